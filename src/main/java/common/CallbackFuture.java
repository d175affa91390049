/*
 * A Future that also accepts a Runnable listener together with an Executor.
 */
package common;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface CallbackFuture<V> extends Future<V>
{
    void addListener(final Runnable p0, final Executor p1);
}
