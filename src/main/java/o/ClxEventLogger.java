/*
 * Implements colIndexOfKey by forwarding each event name and bundle to the wrapped analytics
 * object, passing "clx" as the first argument.
 */
package o;

import android.os.Bundle;

public class ClxEventLogger implements colIndexOfKey {
    private final is90or270 analytics;

    public ClxEventLogger(is90or270 analytics) {
        this.analytics = analytics;
    }

    @Override // o.colIndexOfKey
    public void logEvent(String str, Bundle bundle) {
        this.analytics.logEvent("clx", str, bundle);
    }
}
