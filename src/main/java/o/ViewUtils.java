package o;

import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;

/**
 * Utils for creating custom ShapeDrawables for
 * creating rounded background for views.
 */
public abstract class ViewUtils {
    ViewUtils() {}

    /**
     * Mode 0 rounds all four corners, 1 the left corners, 2 the right corners. The color argument
     * goes to Paint.setColor as is, so pass a resolved color int.
     */
    public static ShapeDrawable createRoundedBackground(Resources resources, int color,
            int backgroundMode) {
        float[] radius;

        // The radius is read in whole pixels from a dimension resource.
        final float roundRectCorner = resources
                .getDimensionPixelSize(R.dimen.com_auth0_lock_widget_corner_radius);

        // RoundRectShape takes eight radii as x/y pairs clockwise from top-left. Indices 2 to 5
        // are the right corners and 0, 1, 6 and 7 are the left.
        switch (backgroundMode) {
            case 2:
                // Right corners rounded
                radius = new float[] { 0, 0, roundRectCorner, roundRectCorner, roundRectCorner,
                                roundRectCorner, 0, 0 };
                break;
            case 1:
                // Left corners rounded
                radius = new float[] { roundRectCorner, roundRectCorner, 0, 0, 0, 0,
                            roundRectCorner, roundRectCorner };
                break;
            case 0:
                radius = new float[] { roundRectCorner, roundRectCorner, roundRectCorner,
                                roundRectCorner, roundRectCorner, roundRectCorner, roundRectCorner,
                        roundRectCorner };
                break;
            default:
                // Any other mode gets no radii
                radius = new float[0];
                break;
        }

        RoundRectShape roundRect = new RoundRectShape(radius, null, null);
        ShapeDrawable rr = new ShapeDrawable(roundRect);
        rr.getPaint().setColor(color);

        return rr;
    }

    /**
     * Measure the visibleHeight of a view
     *
     * @param view the view in question, may be null
     *
     * @return the view's measured height including margins and padding, or zero if the view is null or not shown.
     */
    public static int measureVisibleHeight(View view) {
        int height = 0;
        if (view != null) {
            // isShown is false if the view or any ancestor is not visible, so a hidden parent
            // gives 0.
            if (view.isShown()) {
                // The layout params must be MarginLayoutParams, or this cast throws
                // ClassCastException.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                height = view.getMeasuredHeight()
                        + layoutParams.topMargin + layoutParams.bottomMargin;
            }
        }
        return height;
    }
}
