/*
 * Abstracts creating a Compose Recomposer for a root view; COMPANION.getLifecycleAware() returns
 * the default lifecycle-aware implementation.
 */
package o;

import android.view.View;

import androidx.compose.runtime.Recomposer;

public interface RecomposerFactory {
    public static final Companion COMPANION = Companion.INSTANCE;

    Recomposer createRecomposer(View view);

    public static final class Companion {
        static final Companion INSTANCE = new Companion();
        private static final RecomposerFactory lifecycleAwareFactory = DefaultRecomposerFactory.INSTANCE;

        private Companion() {
        }

        public final RecomposerFactory getLifecycleAware() {
            return lifecycleAwareFactory;
        }
    }
}
