package o;

import org.json.JSONObject;

/**
 * Told when the link to a device of a type comes up or goes down; error is null or the library's
 * error object.
 */
public interface ConnectionCallback {

    void OnConnectionStateChanged(String deviceName, ConnectionState state, JSONObject error);
}
