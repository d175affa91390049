/*
 * Static helpers that find an Activity behind a Context, test rectangle containment with a margin,
 * and compare two values when either may be null.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;

public final class ContextUtils {

    /**
     * Follows getBaseContext through ContextWrapper layers until an Activity appears. A Context
     * that is not a wrapper, or a null base, ends with null.
     */
    public static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Shrinks rect by inset on each side before testing: rect (0,0,100,100) with inset 10 must fit
     * as (10,10,90,90). A negative inset enlarges it.
     */
    public static boolean rectContainsInset(Rect container, Rect rect, int inset) {
        return container.contains(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset);
    }

    public static boolean equalsSafe(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
