/*
 * Callback pair for a request: a JSON response with its headers, or an error.
 */
package abbi.io.abbisdk;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface ResponseListener {
    void onResponse(JSONObject response, Map<String, List<String>> headers);

    void onError(JSONObject errorResponse, Error error);
}
