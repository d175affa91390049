package o;

import android.content.Context;

public final class DisplayScale {
    /**
     * Combines display density and the user's font scale from the context.
     */
    public static final ScreenDensity Density(Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        return DensityFactory.Density(context.getResources().getDisplayMetrics().density, context.getResources().getConfiguration().fontScale);
    }
}
