/*
 * Injects a lifecycle ReportFragment into each activity created after install, by registering one
 * activity lifecycle callback on the application. install is idempotent. The atomic flag lets only
 * the first call register, so repeated calls cannot stack duplicate callbacks.
 */
package o;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ReportFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ReportFragmentInjector {

    private static AtomicBoolean initialized = new AtomicBoolean(false);


    public static void install(Context context) {
        if (initialized.getAndSet(true)) {
            return;
        }
        // The application context is cast to Application, so it must be one or the cast throws.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }


    static final class LifecycleCallbacks extends AppCompatDelegateImpl$PanelFeatureState {

        LifecycleCallbacks() {
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ReportFragment.injectIfNeededIn(activity);
        }

        @Override
        public final void onActivityStopped(Activity activity) {}

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    }
}
