/*
 * Builds ObjectAnimators that show and hide views: plain fades, full-screen slides, and short
 * slide-plus-fade moves for tooltip views. createAnimator is the entry point. A null config means
 * a default TransitionConfig; type 0 fades, type 1 slides, and any other type gives null. For
 * slides, the auto direction is resolved from screen geometry for ordinary views and from the
 * arrow direction for tooltips. Entering animators use FastOutLinearIn and exiting ones
 * LinearOutSlowIn; none are started here.
 */
package abbi.io.abbisdk;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import abbi.io.abbisdk.ui.tooltip.TooltipSpec;

// Directions: 0 left, 1 top, 2 right, 3 bottom, 4 auto. Transition types: 0 fade, 1 slide.
public class TooltipAnimations {

    public static ObjectAnimator fadeIn(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f));
        // Tooltips fade in over 700 ms and other views over 200 ms, while fadeOut uses 100 ms for
        // every view.
        if (view instanceof TooltipSpec.TooltipView) {
            animator.setDuration(700);
        } else {
            animator.setDuration(200);
        }
        animator.setInterpolator(new FastOutLinearInInterpolator());
        return animator;
    }

    public static ObjectAnimator slideIn(View view, int direction) {
        Point screenRect = ViewUtils2.getUsableScreenSize();
        // The distance is one whole usable screen dimension, so the view starts fully off screen.
        // On a 1080x1920 screen, direction 0 moves translationX from -1080 to its current value.
        return animateSlideIn(view, direction, 300L, isHorizontal(direction) ? screenRect.x : screenRect.y, false);
    }

    public static ObjectAnimator animateSlideIn(View view, int direction, long duration, float distance, boolean withFade) {
        PropertyValuesHolder slide;
        switch (direction) {
            case 0:
                // Each slide ends at the view's current translation, so an offset the view already
                // has is kept.
                slide = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -distance, view.getTranslationX());
                break;
            case 1:
                slide = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -distance, view.getTranslationY());
                break;
            case 2:
                slide = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, distance, view.getTranslationX());
                break;
            case 3:
                slide = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, distance, view.getTranslationY());
                break;
            // Any other value, including auto (4), slides in along X from the positive side, like
            // 2.
            default:
                slide = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, distance, view.getTranslationX());
                break;
        }

        ObjectAnimator animator;
        if (withFade) {
            // The fade runs in the same animator, so it shares the slide's duration and
            // interpolator.
            animator = ObjectAnimator.ofPropertyValuesHolder(view, slide,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f));
        } else {
            animator = ObjectAnimator.ofPropertyValuesHolder(view, slide);
        }

        animator.setDuration(duration);
        animator.setInterpolator(new FastOutLinearInInterpolator());
        return animator;
    }

    public static ObjectAnimator createAnimator(View view, TransitionConfig config, boolean isEntering) {
        if (view == null) {
            return null;
        }

        // Use the default config
        if (config == null) {
            config = new TransitionConfig();
        }

        switch (config.getType()) {
            case 0:
                return isEntering ? fadeIn(view) : fadeOut(view);

            case 1:
                // Tooltips move 100 px with a fade; other views slide a whole screen dimension
                // with no fade.
                if (view instanceof TooltipSpec.TooltipView) {
                    int side = resolveTooltipSide(view, config.getDirection());
                    return isEntering ? slideInWithFade(view, side) : slideOutWithFade(view, side);
                }

                int placement = resolveTooltipPlacement(view, config.getDirection());
                return isEntering ? slideIn(view, placement) : slideOut(view, placement);

            default:
                return null;
        }
    }

    public static boolean isHorizontal(int direction) {
        return direction == 0 || direction == 2;
    }

    public static boolean isVerticalPlacement(TransitionConfig config) {
        // Auto (4) gives false here even when it would resolve to a vertical slide.
        return config.getType() == 1
            && (config.getDirection() == 1 || config.getDirection() == 3);
    }

    public static ObjectAnimator fadeOut(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f));
        animator.setDuration(100);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        return animator;
    }

    public static ObjectAnimator slideOut(View view, int direction) {
        Point screenRect = ViewUtils2.getUsableScreenSize();
        return animateSlideOut(view, direction, 250L, isHorizontal(direction) ? screenRect.x : screenRect.y, false);
    }

    /**
     * Unlike animateSlideIn, the slide starts from translation 0, not from the view's current
     * translation. For direction 3 with distance 1920, translationY goes from 0 to 1920.
     */
    public static ObjectAnimator animateSlideOut(View view, int direction, long duration, float distance, boolean withFade) {
        PropertyValuesHolder slide;
        switch (direction) {
            case 0:
                slide = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, -distance);
                break;
            case 1:
                slide = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, -distance);
                break;
            case 2:
                slide = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, distance);
                break;
            case 3:
                slide = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, distance);
                break;
            default:
                slide = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, distance);
                break;
        }

        ObjectAnimator animator;
        if (withFade) {
            animator = ObjectAnimator.ofPropertyValuesHolder(view, slide,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f));
        } else {
            animator = ObjectAnimator.ofPropertyValuesHolder(view, slide);
        }

        animator.setDuration(duration);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        return animator;
    }

    public static ObjectAnimator slideInWithFade(View view, int direction) {
        // Both fade-slides use a fixed 100 px offset: 250 ms going in, 200 ms going out.
        return animateSlideIn(view, direction, 250L, 100.0f, true);
    }

    public static ObjectAnimator slideOutWithFade(View view, int direction) {
        return animateSlideOut(view, direction, 200L, 100.0f, true);
    }

    /** Picks a slide direction for a view when the direction is auto (4). */
    public static int resolveTooltipPlacement(View view, int direction) {
        if (direction != 4) {
            return direction;
        }

        Point screenRect = ViewUtils2.getUsableScreenSize();
        // Compares the spare room across with the spare room down; a narrower horizontal margin
        // gives a vertical slide. On a 1080x1920 screen, a 1000x300 view has 80 < 1620, and with
        // getY() at 1200 (above 960) it gets 3. Unmeasured views and wider margins get 0.
        if (view.getWidth() > 0 && view.getHeight() > 0
            && screenRect.x - view.getWidth() < screenRect.y - view.getHeight()) {
            return view.getY() > screenRect.y / 2 ? 3 : 1;
        }
        return 0;
    }

    /** Picks the slide direction for a tooltip from its arrow direction when the direction is auto (4). */
    public static int resolveTooltipSide(View view, int direction) {
        if (direction != 4) {
            return direction;
        }

        // The cast holds because createAnimator calls this only for TooltipView instances.
        TooltipSpec.TooltipView tooltip = (TooltipSpec.TooltipView) view;
        TooltipSpec.ArrowDirection arrowDir = tooltip.getArrowDirection();
        if (arrowDir != null) {
            switch (arrowDir) {
                case LEFT:
                    return 2;
                case TOP:
                    return 3;
                case BOTTOM:
                    return 1;
                default:
                    return 0;
            }
        }
        // With no arrow direction, 4 is returned, which the slide builders treat as their default
        // X slide.
        return direction;
    }
}
