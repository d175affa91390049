/*
 * Lets a running task be disposed through the Future it runs under. The atomic reference itself
 * holds the state: null, the real future, or one of two sentinel tasks. setFuture and dispose race
 * through compareAndSet, so a dispose that comes before the future is attached is applied when the
 * future arrives.
 */
package o;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

abstract class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {
    private static final long serialVersionUID = 1811839108042568751L;
    /**
     * The sentinels are compared by identity only. FINISHED makes both methods return without
     * acting, and INTERRUPTED records a dispose.
     */
    protected static final FutureTask<Void> FINISHED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);
    protected static final FutureTask<Void> INTERRUPTED = new FutureTask<>(Functions.EMPTY_RUNNABLE, null);
    protected Thread runner;
    protected final Runnable runnable;

    FutureDisposable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final void dispose() {
        Future<?> future = get();
        // When no future is attached yet (null), the CAS still stores INTERRUPTED, so a later
        // setFuture cancels the incoming future.
        if (future != FINISHED && future != INTERRUPTED && compareAndSet(future, INTERRUPTED) && future != null) {
            // Interruption is requested only when another thread disposes, so a task that disposes
            // itself is not interrupted mid-run.
            future.cancel(this.runner != Thread.currentThread());
        }
    }

    public final void setFuture(Future<?> future) {
        Future<?> future2;
        // Retries until the future is swapped in, unless a sentinel appears first.
        do {
            future2 = get();
            if (future2 == FINISHED) {
                return;
            }
            if (future2 == INTERRUPTED) {
                future.cancel(this.runner != Thread.currentThread());
                return;
            }
        } while (!compareAndSet(future2, future));
    }
}
