/*
 * Wraps a View's ViewPropertyAnimator behind a weak reference, so every chained setter, start and
 * cancel does nothing once the view has been garbage-collected. setListener adapts a
 * ViewAnimationListener to Android's AnimatorListener. Below API 16 it instead stores the listener
 * in a view tag and installs AnimationListenerBridge. The bridge applies the layerType,
 * startAction and endAction held in this builder's package-visible fields before forwarding to the
 * tagged listener. setUpdateListener only takes effect from API 19.
 */
package common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import java.lang.ref.WeakReference;

public final class ViewAnimationBuilder {
    /**
     * Run once by AnimationListenerBridge when the animation starts, then cleared.
     */
    Runnable startAction = null;
    /**
     * Run once by AnimationListenerBridge when the animation ends, then cleared.
     */
    Runnable endAction = null;
    /**
     * Layer type restored by the bridge when the animation ends; -1 means nothing is saved.
     */
    int layerType = -1;
    /**
     * Weak, so this builder does not keep a detached view alive.
     */
    private WeakReference<View> viewRef;
    
    ViewAnimationBuilder(final View referent) {
        this.viewRef = new WeakReference<View>(referent);
    }
    
    public final ViewAnimationBuilder setDuration(final long duration) {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }
    
    public final ViewAnimationBuilder alpha(final float alpha) {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }
        return this;
    }
    
    public final ViewAnimationBuilder translationY(final float translationY) {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().translationY(translationY);
        }
        return this;
    }

    public final long getDuration() {
        final View view = this.viewRef.get();
        if (view != null) {
            return view.animate().getDuration();
        }
        // With the view gone there is no animator, so the duration reads as 0.
        return 0;
    }
    
    public final ViewAnimationBuilder setInterpolator(final Interpolator interpolator) {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().setInterpolator(interpolator);
        }
        return this;
    }
    
    public final ViewAnimationBuilder setStartDelay(final long startDelay) {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().setStartDelay(startDelay);
        }
        return this;
    }
    
    public final void cancel() {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }
    
    public final void start() {
        final View view = this.viewRef.get();
        if (view != null) {
            view.animate().start();
        }
    }
    
    public final ViewAnimationBuilder setListener(final ViewAnimationListener listener) {
        final View view = this.viewRef.get();
        if (view != null) {
            // From API 16 the listener is attached directly, and the builder's actions and layer
            // type are not applied by this path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.applyListener(view, listener);
            }
            else {
                // the caller's listener is kept in a view tag and invoked by the bridge
                view.setTag(2113929216, (Object)listener);
                // The bridge reads the tag at each callback, so a later setListener call replaces
                // the listener it forwards to.
                this.applyListener(view, new AnimationListenerBridge(this));
            }
        }
        return this;
    }
    
    private void applyListener(final View view, final ViewAnimationListener listener) {
        // Each AnimatorListener callback is forwarded with the View rather than with the Animator.
        if (listener != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(final Animator animator) {
                    listener.onAnimationCancel(view);
                }
                
                @Override
                public void onAnimationEnd(final Animator animator) {
                    listener.onAnimationEnd(view);
                }
                
                @Override
                public void onAnimationStart(final Animator animator) {
                    listener.onAnimationStart(view);
                }
            });
            return;
        }
        // A null listener clears any listener previously set on the animator.
        view.animate().setListener((Animator.AnimatorListener)null);
    }
    
    public final ViewAnimationBuilder setUpdateListener(final ViewPropertyAnimatorUpdateListener listener) {
        final View view = this.viewRef.get();
        // Below API 19 the update listener is dropped without any error.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ValueAnimator.AnimatorUpdateListener animatorUpdateListener;
            if (listener != null) {
                animatorUpdateListener = (ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                        listener.onAnimationUpdate(view);
                    }
                };
            }
            else {
                // Passing null clears an existing update listener.
                animatorUpdateListener = null;
            }
            view.animate().setUpdateListener(animatorUpdateListener);
        }
        return this;
    }
    
    static class AnimationListenerBridge implements ViewAnimationListener
    {
        ViewAnimationBuilder owner;
        /**
         * Set after the first end handling and reset on start, so end work runs once per
         * animation.
         */
        boolean endHandled;
        
        AnimationListenerBridge(final ViewAnimationBuilder owner) {
            this.owner = owner;
        }
        
        @Override
        public void onAnimationStart(final View view) {
            this.endHandled = false;
            if (this.owner.layerType >= 0) {
                // The hardware layer stays on only until onAnimationEnd restores
                // the saved type.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            if (this.owner.startAction != null) {
                final Runnable startAction = this.owner.startAction;
                // The field is cleared before running, so the action runs at most once.
                this.owner.startAction = null;
                startAction.run();
            }
            final Object tag = view.getTag(2113929216);
            ViewAnimationListener listener = null;
            if (tag instanceof ViewAnimationListener) {
                listener = (ViewAnimationListener)tag;
            }
            if (listener != null) {
                listener.onAnimationStart(view);
            }
        }
        
        @Override
        public void onAnimationEnd(final View view) {
            // The saved layer type is restored and reset to -1, so a later animation does not
            // reuse it.
            if (this.owner.layerType >= 0) {
                view.setLayerType(this.owner.layerType, null);
                this.owner.layerType = -1;
            }
            // When the bridge is installed by setListener, which only happens below API 16, the
            // version check is false and endHandled alone guards against a repeated end.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN || !this.endHandled) {
                if (this.owner.endAction != null) {
                    final Runnable endAction = this.owner.endAction;
                    this.owner.endAction = null;
                    endAction.run();
                }
                final Object tag = view.getTag(2113929216);
                ViewAnimationListener listener = null;
                if (tag instanceof ViewAnimationListener) {
                    listener = (ViewAnimationListener)tag;
                }
                if (listener != null) {
                    listener.onAnimationEnd(view);
                }
                this.endHandled = true;
            }
        }
        
        @Override
        public void onAnimationCancel(final View view) {
            // Cancel only forwards to the tagged listener; restoring the layer type and running
            // endAction are left to onAnimationEnd.
            final Object tag = view.getTag(2113929216);
            ViewAnimationListener listener = null;
            if (tag instanceof ViewAnimationListener) {
                listener = (ViewAnimationListener)tag;
            }
            if (listener != null) {
                listener.onAnimationCancel(view);
            }
        }
    }
}
