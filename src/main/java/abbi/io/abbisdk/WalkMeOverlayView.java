/*
 * An overlay container that animates itself, an optional content view and an optional frame in
 * when shown, and out when hidden. It detaches itself from its parent once an exit animation ends.
 * The transition config passed to show is kept so that hide reuses it for the content view.
 */
package abbi.io.abbisdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class WalkMeOverlayView extends RelativeLayout {
    public FrameLayout frameView;
    public PromotionContainer contentView;
    public Callback3 listener;
    public RelativeLayout.LayoutParams layoutParams;
    public TransitionConfig animationConfig;


    /**
     * The same params object is set on the view first and then gets CENTER_IN_PARENT added, so the
     * centering rule lives in those shared params.
     */
    public WalkMeOverlayView(Context context, RelativeLayout.LayoutParams params) {
        super(context);

        this.setLayoutParams(params);

        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.layoutParams = params;

        this.setTag("WALKME_VIEW");
    }

    /**
     * The overlay itself animates with a null config. The frame animates only when the content
     * view is also set.
     */
    public void show(TransitionConfig transitionConfig) {
        this.animationConfig = transitionConfig;
        animateIn(this, null);

        if (contentView != null) {
            animateIn(contentView, transitionConfig);
            if (frameView != null) {
                animateIn(frameView, transitionConfig);
            }
        }
    }

    public void animateIn(View overlayView, TransitionConfig transitionConfig) {
        try {
            ObjectAnimator animator = TooltipAnimations.createAnimator(overlayView, transitionConfig, true);
            if (animator != null) {
                animator.start();
            }
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
        }
    }

    /**
     * Removal waits for the animation's end listener. With no animator, or if creating one throws,
     * the view is removed at once.
     */
    public final void animateOut(View overlayView, TransitionConfig transitionConfig) {
        try {
            ObjectAnimator animator = TooltipAnimations.createAnimator(overlayView, transitionConfig, false);

            if (animator != null) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeFromParent();
                    }
                });

                animator.start();
            } else {
                removeFromParent();
            }
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
            removeFromParent();
        }
    }

    /**
     * Detaches this overlay; an existing parent is cast to ViewGroup.
     */
    public final void removeFromParent() {
        try {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
        }
    }

    /**
     * Each animateOut call removes this whole overlay, including the one made for the content
     * view. So whichever exit animation ends first detaches everything, and the later call finds
     * no parent.
     */
    public void hide() {
        if (contentView != null) {
            animateOut(contentView, animationConfig);
        }
        animateOut(this, null);

    }

    /**
     * Does nothing here; subclasses can override it.
     */
    public void update() {}

    // Called when the campaign pauses its views (e.g. the app goes to the background).
    public void onHidden() {}

    /**
     * The listener is stored but not read in this class.
     */
    public void setListener(Callback3 listener) {
        this.listener = listener;
    }
}
