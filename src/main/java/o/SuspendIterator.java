/*
 * Iterator whose hasNext suspends through a Kotlin continuation while next stays synchronous.
 */
package o;

import kotlin.coroutines.Continuation;

public interface SuspendIterator<E> {
    Object hasNext(Continuation<? super Boolean> continuation);

    E next();
}
