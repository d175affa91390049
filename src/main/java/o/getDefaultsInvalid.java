/*
 * Funnels events from possibly concurrent callers into one downstream observer. The first caller
 * that finds emitting false delivers directly, while callers arriving during an emission queue
 * notification objects for the emitting thread to replay. disposed also acts as the terminal flag,
 * so later events are dropped, and late errors go to rememberedValue.onError. delayError chooses
 * whether a queued error is appended with add or stored with setFirst.
 */
package o;

public final class getDefaultsInvalid<T> implements access$getAnimatedRadiusPercent$p<T>, addRipple_KOepWvA {
    /**
     * volatile so the unlocked early checks in onNext, onError and onComplete see a dispose or
     * terminal event from another thread.
     */
    volatile boolean disposed;
    final access$getAnimatedRadiusPercent$p<? super T> downstream;
    final boolean delayError;
    // Events that arrive while another thread is emitting are queued here
    endRestartGroup<Object> queue;
    /**
     * True while one thread owns delivery to downstream; it is only read and written under the
     * lock on this.
     */
    boolean emitting;
    addRipple_KOepWvA upstream;

    public getDefaultsInvalid(access$getAnimatedRadiusPercent$p<? super T> actual) {
        this(actual, false);
    }

    public getDefaultsInvalid(access$getAnimatedRadiusPercent$p<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

    @Override
    public final void onSubscribe(addRipple_KOepWvA upstream) {
        // Only an upstream that validate accepts is stored, and downstream gets this wrapper, not
        // the raw upstream.
        if (access$getLightThemeHighContrastRippleAlpha$p.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void dispose() {
        disposed = true;
        upstream.dispose();
    }

    @Override
    public final void onNext(T value) {
        if (disposed) {
            return;
        }

        // A null item ends the stream by disposing upstream and routing an error through onError,
        // which serializes it like any other event.
        if (value == null) {
            upstream.dispose();
            onError(getInserting.createNullPointerException("onNext called with a null value."));
            return;
        }

        synchronized (this) {
            if (disposed) {
                return;
            }
            if (emitting) {
                endRestartGroup<Object> q = queue;
                if (q == null) {
                    q = new endRestartGroup<>(4);
                    queue = q;
                }
                q.add(getCompoundKeyHash.next(value));
                return;
            }
            emitting = true;
        }

        // Delivered outside the lock, so other producers queue instead of waiting on a slow
        // downstream.
        downstream.onNext(value);

        // Takes the whole queue under the lock and replays it unlocked. emitting is cleared only
        // once the queue is found empty, so items added during a replay are not left behind.
        for (; ; ) {
            endRestartGroup<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            if (q.accept(downstream)) {
                return;
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        if (disposed) {
            rememberedValue.onError(t);
            return;
        }
        boolean report;
        synchronized (this) {
            if (disposed) {
                report = true;
            } else {
                // Another thread is emitting: mark the stream terminal now and leave the error for
                // that thread's drain loop.
                if (emitting) {
                    disposed = true;
                    endRestartGroup<Object> q = queue;
                    if (q == null) {
                        q = new endRestartGroup<>(4);
                        queue = q;
                    }
                    Object err = getCompoundKeyHash.error(t);
                    if (delayError) {
                        q.add(err);
                    } else {
                        q.setFirst(err);
                    }
                    return;
                }

                disposed = true;
                emitting = true;
                report = false;
            }
        }

        if (report) {
            rememberedValue.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public final void onComplete() {
        if (disposed) {
            return;
        }
        synchronized (this) {
            if (disposed) {
                return;
            }
            if (emitting) {
                endRestartGroup<Object> q = queue;
                if (q == null) {
                    q = new endRestartGroup<>(4);
                    queue = q;
                }
                q.add(getCompoundKeyHash.complete());
                return;
            }
            disposed = true;
            emitting = true;
        }

        downstream.onComplete();
    }
}
