/*
 * Suspending producer: yield passes one value on through a Kotlin continuation.
 */
package o;

import kotlin.coroutines.Continuation;

public abstract class Emitter<T>
{
    public abstract Object yield(final T value, final Continuation<? super UnitValue> continuation);
}
