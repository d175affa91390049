/*
 * A single shared continuation whose context is the empty coroutine context. Its resumeWith
 * discards any result, so resuming it has no effect.
 */
package common;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

final class CompletedContinuation implements Continuation<Object> {
    private static final CoroutineContext context;

    public static final CompletedContinuation INSTANCE;

    static {
        CompletedContinuation instance = new CompletedContinuation();
        INSTANCE = instance;
        context = (CoroutineContext) EmptyCoroutineContext.INSTANCE;
    }

    /**
     * Private, so INSTANCE stays the only object of this class.
     */
    private CompletedContinuation() {}

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public final void resumeWith(Object result) {
    }
}
