package o;

/**
 * A background worker handed out by a worker provider.
 */
public interface Worker {
}
