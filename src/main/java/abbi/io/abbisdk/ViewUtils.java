package abbi.io.abbisdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import androidx.core.view.ViewCompat;
import com.cat.corelink.R;

/**
 * Helper class for common methods that manipulate views and viewGroups
 */
public class ViewUtils {
    /**
     * Twenty values laid out as the 4x5 row-major matrix that ColorMatrixColorFilter expects. The
     * array is public, so changing it affects every later invert filter.
     */
    public static final float INVERT_MATRIX[] = {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0};

    /**
     * Looks at direct children only. Returns 0 for an empty group or when no child is above 0.
     */
    public static float maxElevation(ViewGroup vg) {
        float maxElevation = 0;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View view = vg.getChildAt(i);
            if (ViewCompat.getElevation(view) > maxElevation)
                maxElevation = ViewCompat.getElevation(view);
        }
        return maxElevation;
    }

    /** Create a context wrapped with the AppCompat DayNight theme */
    public static Context getThemedContext(Context c) {
        Resources.Theme theme = c.getResources().newTheme();
        //Set the theme according to the DayNight mode
        theme.applyStyle(R.style.Theme_AppCompat_DayNight, true);
        return new androidx.appcompat.view.ContextThemeWrapper(c, theme);
    }

    /**
     * Returns the visible rect of the specified view. If the view is attached outside of the
     * visible display bounds, it returns an empty Rect. This function also returns an empty rect
     * in case an error has occurred.
     */
    public static Rect getVisibleRect(View rootView) {
        Rect globalVisibleRect = new Rect();
        try {
            rootView.getGlobalVisibleRect(globalVisibleRect);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return globalVisibleRect;
    }

    /**
     * Apply a filter that inverts the drawable's colors
     */
    public static void applyInvertFilter(Drawable drawable) {
        drawable.setColorFilter(new ColorMatrixColorFilter(INVERT_MATRIX));
    }

    /**
     * Return the view location in the window, or {0, 0} if the view is gone
     */
    public static int[] getWindowLocation(WeakReference<? extends View> weakView) {
        if (weakView == null || weakView.get() == null)
            return new int[]{0, 0};

        return getLocationInWindow(weakView.get());
    }

    /**
     * Return the visible display bounds, even if they are not within the window bounds,
     * for example if there is a small Activity in the center of the screen
     */
    public static Rect getVisibleDisplayBounds(View rootView) {
        Rect visibleDisplayBounds = new Rect();
        try {
            rootView.getWindowVisibleDisplayFrame(visibleDisplayBounds);

            // Fixes for out of bounds cases
            Point displaySize = ViewUtils2.getScreenSize();
            // Clamps to the screen. A negative left becomes 0, a negative top becomes the status
            // bar height, and right and bottom are capped at the screen size.
            if (visibleDisplayBounds.left < 0)
                visibleDisplayBounds.left = 0;

            if (visibleDisplayBounds.top < 0)
                visibleDisplayBounds.top = ViewUtils2.getStatusBarHeight(rootView.getContext());

            if (visibleDisplayBounds.right > displaySize.x)
                visibleDisplayBounds.right = displaySize.x;

            if (visibleDisplayBounds.bottom > displaySize.y)
                visibleDisplayBounds.bottom = displaySize.y;
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return visibleDisplayBounds;
    }

    public static boolean isAttached(View view) {
        if (view == null) {
            return false;
        }

        // View.isAttachedToWindow exists only from KITKAT (API 19). Older versions go through
        // ViewCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        } else {
            return ViewCompat.isAttachedToWindow(view);
        }
    }

    /**
     * @return Coordinates of the specified view within the window in a two-element array
     */
    public static int[] getLocationInWindow(View view)
    {
        int[] locationInWindow = new int[2];
        view.getLocationInWindow(locationInWindow);
        return locationInWindow;
    }

    /**
     * Retrieve the coordinates of the specified view on the screen in a two-element array
     */
    public static int[] getLocationOnScreen(View view) {
        int[] locationOnScreen = new int[2];
        view.getLocationOnScreen(locationOnScreen);
        return locationOnScreen;
    }
}
