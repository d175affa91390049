package shared;

/**
 * Supplies the current time, so callers need not read the system clock directly.
 */
public interface Clock {

    /**
     * Returns the current time in milliseconds.
     */
    long getCurrentTimeMillis();
}
