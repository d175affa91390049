package o;

/**
 * Supplies the signed-in user's data.
 */
public interface UserAgent {
    Object get();
}
