/*
 * Receives a changed style as JSON through onStyleChanged and a plain refresh signal through
 * onRefresh.
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public interface StyleListener {
    void onStyleChanged(JSONObject style);

    void onRefresh();
}
