/*
 * Observer that runs a stored action when its source completes and sends any error, wrapped in
 * OnErrorNotImplementedException, to rememberedValue.onError. The object is itself the atomic
 * reference that holds the upstream disposable: onSubscribe stores it through setOnce, dispose
 * clears it, and both terminal callbacks end by lazily setting the DISPOSED marker.
 */
package o;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;

import java.util.concurrent.atomic.AtomicReference;

public final class ActionErrorObserver extends AtomicReference<addRipple_KOepWvA>
        implements rememberUpdatedRippleInstance_942rkJo, addRipple_KOepWvA, defaultRippleColor_5vOe2sY<Throwable> {
    private static final long serialVersionUID = -4361286194466301354L;
    // Errors are handled by this observer's own accept.
    final defaultRippleColor_5vOe2sY<? super Throwable> onErrorConsumer = this;
    final rememberRipple_9IZ8Weo onComplete;

    public ActionErrorObserver(rememberRipple_9IZ8Weo action) {
        this.onComplete = action;
    }

    @Override
    public final void accept(Throwable e) {
        rememberedValue.onError(new OnErrorNotImplementedException(e));
    }

    @Override
    public final void onComplete() {
        try {
            this.onComplete.run();
        } catch (Throwable e) {
            // An exception from the action is not rethrown to the source. After throwIfFatal it
            // goes to rememberedValue.onError, and the marker is still set afterwards.
            updateRippleProperties_biQXAtU.throwIfFatal(e);
            rememberedValue.onError(e);
        }
        lazySet(access$getLightThemeHighContrastRippleAlpha$p.DISPOSED);
    }

    @Override
    public final void onError(Throwable e) {
        try {
            // Because onErrorConsumer is this, the catch below runs only if accept itself throws.
            this.onErrorConsumer.accept(e);
        } catch (Throwable inner) {
            updateRippleProperties_biQXAtU.throwIfFatal(inner);
            rememberedValue.onError(inner);
        }
        lazySet(access$getLightThemeHighContrastRippleAlpha$p.DISPOSED);
    }

    @Override
    public final void onSubscribe(addRipple_KOepWvA disposable) {
        access$getLightThemeHighContrastRippleAlpha$p.setOnce(this, disposable);
    }

    @Override
    public final void dispose() {
        access$getLightThemeHighContrastRippleAlpha$p.dispose(this);
    }
}
