/*
 * Flow whose collection simply runs a stored two-argument block with the collector and the
 * continuation.
 */
package app;

final class SuspendingBlock<T> extends BaseFlow<T>
{
    private final TwoArgFunction<ValueCollector<? super T>, CoroutineContinuation<? super UnitValue>, Object> block;
    
    public SuspendingBlock(final TwoArgFunction<? super ValueCollector<? super T>, ? super CoroutineContinuation<? super UnitValue>, ? extends Object> block) {
        // The unchecked cast narrows the wildcard types so the block can be invoked directly with
        // the collector and the continuation.
        this.block = (TwoArgFunction<ValueCollector<? super T>, CoroutineContinuation<? super UnitValue>, Object>)(Object)block;
    }
    
    @Override
    public final Object collectSafely(final ValueCollector<? super T> collector, final CoroutineContinuation<? super UnitValue> continuation) {
        final Object invoke = this.block.invoke(collector, continuation);
        // Propagate suspension to the caller; otherwise the block has completed.
        if (invoke == CoroutineIntrinsics.getCOROUTINE_SUSPENDED()) {
            return invoke;
        }
        // Any result of the block other than the suspension marker is discarded and replaced by
        // the unit value.
        return UnitValue.INSTANCE;
    }
}
