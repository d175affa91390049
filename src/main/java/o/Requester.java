package o;

/**
 * An interface use to handle request for data.
 */
public interface Requester {
    /**
     * The only method, so a lambda can implement it.
     */
    void request(long nanos);
}
