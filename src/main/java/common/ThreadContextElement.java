/*
 * A context element that pairs updateThreadContext, which returns a state S, with
 * restoreThreadContext, which accepts an S as oldState.
 */
package common;

import kotlin.coroutines.CoroutineContext;

public interface ThreadContextElement<S> extends CoroutineContext.Element {
    void restoreThreadContext(CoroutineContext context, S oldState);
    S updateThreadContext(CoroutineContext context);
}
