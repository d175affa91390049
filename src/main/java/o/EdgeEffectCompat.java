/*
 * Picks an EdgeEffect path by platform level: API 31 and up use the attribute-aware constructor
 * and the distance calls, older levels fall back to simpler forms. Each API 31 call is wrapped so
 * that a thrown error falls back to the older behaviour, not a crash.
 */
package o;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;
import androidx.core.os.BuildCompat;

final class EdgeEffectHelper {
    public static EdgeEffect create(Context context, AttributeSet attributeSet) {
        // When the two-argument constructor throws, Api31Helper falls back to the context-only
        // constructor.
        if (BuildCompat.isAtLeastS()) {
            return Api31Helper.create(context, attributeSet);
        }
        return new EdgeEffect(context);
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        if (BuildCompat.isAtLeastS()) {
            return Api31Helper.getDistance(edgeEffect);
        }
        // Older platforms do not track a stretch distance, so zero is reported.
        return 0.0f;
    }

    public static void onPull(EdgeEffect edgeEffect, float f, float f2) {
        // The two-argument onPull, which also takes the touch position, is used from Lollipop
        // onward; earlier levels pass only the pull delta.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            edgeEffect.onPull(f, f2);
        } else {
            edgeEffect.onPull(f);
        }
    }

    static class Api31Helper {
        public static EdgeEffect create(Context context, AttributeSet attributeSet) {
            try {
                return new EdgeEffect(context, attributeSet);
            } catch (Throwable th) {
                return new EdgeEffect(context);
            }
        }

        public static float onPullDistance(EdgeEffect edgeEffect, float f, float f2) {
            try {
                // If this throws, the effect still gets a plain pull, and 0 is returned because no
                // distance is known.
                return edgeEffect.onPullDistance(f, f2);
            } catch (Throwable th) {
                edgeEffect.onPull(f, f2);
                return 0.0f;
            }
        }

        public static float getDistance(EdgeEffect edgeEffect) {
            try {
                return edgeEffect.getDistance();
            } catch (Throwable th) {
                return 0.0f;
            }
        }
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float f, float f2) {
        if (BuildCompat.isAtLeastS()) {
            return Api31Helper.onPullDistance(edgeEffect, f, f2);
        }
        // Before API 31 the whole delta is treated as consumed; for example, onPullDistance(e,
        // 0.3f, 0.5f) pulls and returns 0.3f.
        onPull(edgeEffect, f, f2);
        return f;
    }
}
