package o;

import org.json.JSONObject;

/**
 * Receives the library's error objects for a device type.
 */
public interface ErrorCallback {

    void OnErrorReceived(JSONObject error);
}
