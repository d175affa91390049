/*
 * Completion handler that, when invoked with any throwable, resumes the stored continuation
 * successfully with the unit value and ignores the throwable itself.
 */
package app;

final class ResumeOnFailure extends CompletionHandlerBase
{
    private final CoroutineContinuation<UnitValue> continuation;
    
    public ResumeOnFailure(final CoroutineContinuation<? super UnitValue> continuation) {
        this.continuation = (CoroutineContinuation<UnitValue>)(Object)continuation;
    }
    
    @Override
    public final Object invoke(final Object o) {
        // The generic entry point casts its argument to Throwable and forwards it.
        invoke((Throwable) o);
        return UnitValue.INSTANCE;
    }
    
    @Override
    public final void invoke(final Throwable t) {
        final CoroutineContinuation<UnitValue> continuation = this.continuation;
        final UnitValue unit = UnitValue.INSTANCE;
        final ResultValue.Companion companion = ResultValue.COMPANION;
        continuation.resumeWith(ResultValue.wrap(unit));
    }
}
