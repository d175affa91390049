package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * A listener set through WMStartOptions is held weakly, so callers must keep a strong reference.
 */
public class WMListeners {
    /**
     * WMAnalyticsListener is an interface for receiving analytics events.
     */
    public interface WMAnalyticsListener {

        /**
         * Callback for analytics events.
         *
         * @param event String: the event name.
         * @param properties the event properties.
         */
        void onSendAnalyticsEvent(String event, JSONObject properties);
    }
}
