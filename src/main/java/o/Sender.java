package o;

/**
 * Accepts elements without suspending.
 */
public interface Sender<E> {
    /**
     * Attempts to send [element], returning an object that describes the result of the operation.
     */
    Object trySend(E element);
}
