package abbi.io.abbisdk;

import android.app.Activity;

import abbi.io.abbisdk.api.AbbiSdkApi;

/**
 * Wraps the window callback of the resumed activity so touches, keys and layout changes reach the
 * SDK, and unwraps it on pause. A layout change counts as a view transition once the SDK is up.
 */
public class ActivityTracker implements LayoutChangeWatcher.LayoutCallback {
    public SdkWindowCallbacks windowCallbacks;

    public void start() {
        if (windowCallbacks == null) {
            windowCallbacks = new SdkWindowCallbacks(this);
        }
    }

    public void resume(Activity activity) {
        start();
        windowCallbacks.startWrapping(activity);
    }

    public void pause(Activity activity) {
        if (windowCallbacks != null) {
            windowCallbacks.stopWrapping(activity);
        }
    }

    public void remove(Activity activity) {
        if (windowCallbacks != null) {
            windowCallbacks.detachActivity(activity);
        }
    }

    public void reset() {
        windowCallbacks = null;
    }

    @Override
    public void onLayoutChanged() {
        if (ActivityHolder.getInstance().isInitialized()) {
            AbbiSdkApi.getInstance().onViewTransition();
        }
    }
}
