package o;

/**
 * A source of time.
 */
public interface TimeSource {
    /**
     * The current time in milliseconds.
     */
    long currentTimeMillis();
}
