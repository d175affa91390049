/*
 * Wraps a supplied CoroutineContext as a CoroutineScope, exposing it unchanged through
 * getCoroutineContext and printing it inside toString.
 */
package o;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeImpl implements CoroutineScope {
    /**
     * Set once in the constructor and never replaced, so the scope always reports the context it
     * was built with.
     */
    private final CoroutineContext context;

    public CoroutineScopeImpl(CoroutineContext coroutineContext) {
        this.context = coroutineContext;
    }

    @Override // o.ContextHolder
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + getCoroutineContext() + ')';
    }
}
