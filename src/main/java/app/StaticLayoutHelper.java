/*
 * Singleton that passes the fallback line-spacing flag to a StaticLayout.Builder after checking
 * that the builder is not null.
 */
package app;

import android.text.StaticLayout;
import kotlin.jvm.internal.Intrinsics;

final class StaticLayoutHelper {
    public static final StaticLayoutHelper INSTANCE = new StaticLayoutHelper();

    private StaticLayoutHelper() {
    }

    public final void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean z) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        builder.setUseLineSpacingFromFallbacks(z);
    }
}
