/*
 * Declares a listener interface for an Animator being paused and resumed.
 */
package o;

import android.animation.Animator;

public final class AnimatorCallbacks {

    public interface PauseResumeListener {
        void onAnimationPause(Animator instance);

        void onAnimationResume(Animator instance);
    }
}
