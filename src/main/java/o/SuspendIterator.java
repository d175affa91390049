package o;

public interface SuspendIterator<E> {
    /**
     * hasNext takes a continuation and returns Object, not a plain boolean.
     */
    Object hasNext(getPendingInvalidScopes$runtime_release<? super Boolean> continuation);

    E next();
}
