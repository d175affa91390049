/*
 * Re-delivers a Single source's result on a chosen scheduler. subscribeActual wraps the downstream
 * observer in an ObserveOnSingleObserver. That observer stores the success value or error and
 * schedules itself as a Runnable, and run then forwards the stored outcome downstream. The
 * observer's own AtomicReference holds the current Disposable, first the upstream one and later
 * the scheduled task, so dispose reaches whichever is current.
 */
package app;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserveOn<T> extends Single<T> {
    final SingleSource<T> source;
    final Scheduler scheduler;

    public SingleObserveOn(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        this.source.subscribe(new ObserveOnSingleObserver<>(observer, this.scheduler));
    }

    static final class ObserveOnSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable, Runnable {
        private static final long serialVersionUID = 3528003840217436037L;
        final SingleObserver<? super T> downstream;
        final Scheduler scheduler;
        Throwable error;
        T value;

        ObserveOnSingleObserver(SingleObserver<? super T> observer, Scheduler scheduler) {
            this.downstream = observer;
            this.scheduler = scheduler;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // Only the first upstream Disposable is accepted. Downstream receives this wrapper, so
            // cancelling it reaches both upstream and any scheduled task.
            if (DisposableHelper.setOnce(this, d)) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T value) {
            this.value = value;
            // The scheduled task is swapped in as the current Disposable, so a later dispose
            // cancels the pending delivery.
            DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
        }

        @Override
        public final void onError(Throwable e) {
            this.error = e;
            DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
        }

        @Override
        public final void run() {
            // The error is checked first, so the value is read only when no error was stored.
            Throwable th = this.error;
            if (th != null) {
                this.downstream.onError(th);
            } else {
                this.downstream.onSuccess(this.value);
            }
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }
    }
}
