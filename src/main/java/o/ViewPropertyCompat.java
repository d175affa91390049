/*
 * Static helpers that route view transition operations through an implementation picked once by
 * Android SDK level. It also exposes Property objects for animating transition alpha and clip
 * bounds.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public final class ViewPropertyCompat {
    /**
     * Assigned once in the static block and shared by every static delegate below; it is never
     * reassigned afterwards.
     */
    private static ViewImpl IMPL;
    public static final Property<View, Rect> CLIP_BOUNDS;
    public static final Property<View, Float> TRANSLATION_ALPHA;

    static {
        // Checks run from the newest level down, so the first match wins: SDK 25 fails the 29
        // test, passes 23 and gets ViewImplApi23; anything below 19 falls back to the base
        // ViewImpl.
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new ViewImplApi29();
        } else if (Build.VERSION.SDK_INT >= 23) {
            IMPL = new ViewImplApi23();
        } else if (Build.VERSION.SDK_INT >= 22) {
            IMPL = new ViewImplApi22();
        } else if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new ViewImplApi21();
        } else if (Build.VERSION.SDK_INT >= 19) {
            IMPL = new ViewImplApi19();
        } else {
            IMPL = new ViewImpl();
        }
        // Its getter and setter go through getTransitionAlpha and setTransitionAlpha, so they use
        // whichever IMPL the block above chose.
        TRANSLATION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override // android.util.Property
            public final Float get(View view) {
                return Float.valueOf(ViewPropertyCompat.getTransitionAlpha(view));
            }

            @Override // android.util.Property
            public final void set(View view, Float f) {
                // The Float is unboxed here, so setting a null value throws a
                // NullPointerException.
                ViewPropertyCompat.setTransitionAlpha(view, f.floatValue());
            }
        };
        // Reads and writes go through ViewCompat instead of IMPL.
        CLIP_BOUNDS = new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override // android.util.Property
            public final Rect get(View view) {
                return ViewCompat.getClipBounds(view);
            }

            @Override // android.util.Property
            public final void set(View view, Rect rect) {
                ViewCompat.setClipBounds(view, rect);
            }
        };
    }

    /**
     * From SDK 18 the overlay wraps the view itself; below that the legacy factory builds it.
     */
    public static ViewOverlay getOverlay(View view) {
        if (Build.VERSION.SDK_INT >= 18) {
            return new ViewOverlayApi18(view);
        }
        return ViewOverlayLegacy.create(view);
    }

    /**
     * Below SDK 18 the proxy is built from the view's window token alone, not the view.
     */
    public static WindowViewProxy getWindowViewProxy(View view) {
        if (Build.VERSION.SDK_INT >= 18) {
            return new WindowViewProxyApi18(view);
        }
        return new WindowViewProxyLegacy(view.getWindowToken());
    }

    public static void setTransitionAlpha(View view, float f) {
        IMPL.setTransitionAlpha(view, f);
    }

    public static float getTransitionAlpha(View view) {
        return IMPL.getTransitionAlpha(view);
    }

    public static void saveNonTransitionAlpha(View view) {
        IMPL.saveNonTransitionAlpha(view);
    }

    public static void clearNonTransitionAlpha(View view) {
        IMPL.clearNonTransitionAlpha(view);
    }

    public static void setTransitionVisibility(View view, int i) {
        IMPL.setTransitionVisibility(view, i);
    }

    public static void transformMatrixToGlobal(View view, Matrix matrix) {
        IMPL.transformMatrixToGlobal(view, matrix);
    }

    public static void transformMatrixToLocal(View view, Matrix matrix) {
        IMPL.transformMatrixToLocal(view, matrix);
    }

    public static void setAnimationMatrix(View view, Matrix matrix) {
        IMPL.setAnimationMatrix(view, matrix);
    }

    /**
     * The four ints are passed as left, top, right, bottom, in that order, unchanged.
     */
    public static void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        IMPL.setLeftTopRightBottom(view, i, i2, i3, i4);
    }
}
