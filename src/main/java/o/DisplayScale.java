/*
 * Builds a Compose Density from the context's display density and its configured font scale, so
 * that dp and sp conversions follow the device settings.
 */
package o;

import android.content.Context;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DensityKt;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayScale {
    public static final Density Density(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return DensityKt.Density(context.getResources().getDisplayMetrics().density, context.getResources().getConfiguration().fontScale);
    }
}
