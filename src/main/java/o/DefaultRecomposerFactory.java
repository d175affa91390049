/*
 * Creates Compose recomposers for a root view by handing it to the window-recomposer helper. The
 * single shared INSTANCE is what RecomposerFactory.Companion returns as its lifecycle-aware
 * factory.
 */
package o;

import android.view.View;

import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.platform.WindowRecomposer_androidKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

final class DefaultRecomposerFactory implements RecomposerFactory {
    public static final DefaultRecomposerFactory INSTANCE = new DefaultRecomposerFactory();

    @Override
    public final Recomposer createRecomposer(View view) {
        Intrinsics.checkNotNullParameter(view, "rootView");
        // The empty coroutine context adds no extra elements to the recomposer's context, and the
        // third argument is passed as null.
        return WindowRecomposer_androidKt.createLifecycleAwareWindowRecomposer(view, EmptyCoroutineContext.INSTANCE, null);
    }
}
