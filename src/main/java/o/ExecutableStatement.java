package o;

/**
 * Adds two execute forms to BaseStatement: executeInsert returns a long and executeUpdateDelete
 * returns an int.
 */
public interface ExecutableStatement extends BaseStatement
{
    long executeInsert();
    
    int executeUpdateDelete();
}
