package o;

import android.view.View;

final class DefaultRecomposerFactory implements RecomposerFactory {
    public static final DefaultRecomposerFactory INSTANCE = new DefaultRecomposerFactory();

    @Override
    public final ViewRecomposer createRecomposer(View view) {
        // Rejects a null root view before building its lifecycle-aware recomposer.
        ParameterChecks.checkNotNullParameter(view, "rootView");
        return WindowRecomposerSupport.access$createLifecycleAwareViewTreeRecomposer(view);
    }
}
