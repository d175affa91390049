/*
 * Extends Animatable with a nested holder class that wraps itself in one platform Animatable2
 * callback. That callback forwards start and end events to the holder's own overridable methods,
 * which do nothing by default.
 */
package o;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public interface AnimatableCompat extends Animatable {
  abstract class AnimationCallbackHolder {
    Animatable2.AnimationCallback mPlatformCallback;

    public AnimationCallbackHolder() {
    }

    /**
     * The wrapper is built on first call and cached, so later calls return the same object. That
     * lets one object be registered and later unregistered.
     */
    Animatable2.AnimationCallback getPlatformCallback() {
      if (this.mPlatformCallback == null) {
        this.mPlatformCallback = new Animatable2.AnimationCallback() {
          public void onAnimationStart(Drawable drawable) {
            AnimationCallbackHolder.this.onAnimationStart(drawable);
          }

          public void onAnimationEnd(Drawable drawable) {
            AnimationCallbackHolder.this.onAnimationEnd(drawable);
          }
        };
      }
      return this.mPlatformCallback;
    }

    /**
     * Both hooks are empty, so a subclass overrides only the events it needs.
     */
    public void onAnimationStart(Drawable drawable) {
    }

    public void onAnimationEnd(Drawable drawable) {
    }
  }
}
