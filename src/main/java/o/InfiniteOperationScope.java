/*
 * A context entry, looked up by the Companion key, whose onInfiniteOperation runs a block with a
 * continuation and returns an Object result.
 */
package o;

public interface InfiniteOperationScope extends ExecutionContext.Entry {

    /**
     * The private constructor makes INSTANCE the only key object.
     */
    final class Companion implements ExecutionContext.EntryKey<InfiniteOperationScope> {

        static final InfiniteOperationScope.Companion INSTANCE;

        static {
            INSTANCE = new InfiniteOperationScope.Companion();
        }

        private Companion() {}
    }

    static final InfiniteOperationScope.Companion DEFAULT_INSTANCE =
            InfiniteOperationScope.Companion.INSTANCE;

    <R> Object onInfiniteOperation(
                SideEffect<
                        ? super Resumable<? super R>,
                        ? extends Object> block,
                Resumable<? super R> continuation)
            ;
}
