package o;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Adds two execute forms to SupportSQLiteProgram: executeInsert returns a long and
 * executeUpdateDelete returns an int.
 */
public interface ExecutableStatement extends SupportSQLiteProgram
{
    long executeInsert();
    
    int executeUpdateDelete();
}
