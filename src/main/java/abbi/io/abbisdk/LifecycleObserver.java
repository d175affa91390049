/*
 * Forwards each of the seven activity lifecycle callbacks of the application to the current
 * sdkCore, with the same arguments. The constructor registers the observer itself, so events start
 * arriving as soon as it is built. Any event that comes while sdkCore is null is dropped and never
 * replayed, including those before setSdkCore is first called.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered on the application when the SDK starts; passes the activity lifecycle on to the SDK
 * core once one is set, and drops the events while none is.
 */
public class LifecycleObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * Read on every callback, so setting it back to null stops forwarding without unregistering
     * the observer.
     */
    public ActivityHolder sdkCore;

    public LifecycleObserver(Application app) {
        // Registering here publishes the observer before any core is set, which is why every
        // callback checks for null.
        app.registerActivityLifecycleCallbacks(this);
    }

    public void setSdkCore(ActivityHolder sdkCore) {
        this.sdkCore = sdkCore;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (sdkCore != null) {
            sdkCore.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (sdkCore != null) {
            sdkCore.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (sdkCore != null) {
            sdkCore.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (sdkCore != null) {
            sdkCore.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (sdkCore != null) {
            sdkCore.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (sdkCore != null) {
            sdkCore.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (sdkCore != null) {
            sdkCore.onActivityDestroyed(activity);
        }
    }
}
