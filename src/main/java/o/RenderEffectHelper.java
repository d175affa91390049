/*
 * Singleton that applies a Compose RenderEffect to a platform View by converting it to the Android
 * RenderEffect.
 */
package o;

import android.view.View;

import androidx.compose.ui.graphics.RenderEffect;

import kotlin.jvm.internal.Intrinsics;

public final class RenderEffectHelper {
    public static final RenderEffectHelper INSTANCE = new RenderEffectHelper();

    private RenderEffectHelper() {}

    public final void setRenderEffect(View view, RenderEffect effect) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A null effect clears the view's current effect.
        view.setRenderEffect(effect == null ? null : effect.asAndroidRenderEffect());
    }
}
