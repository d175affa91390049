/*
 * Holds a pair of colour strings read from a JSON object's "on-color" and "off-color" fields.
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public class ColorPair {

    public String offColor;
    public String onColor;

    /**
     * A null json leaves both fields null; a present object gives an empty string for each missing
     * key, because optString defaults to "".
     */
    public ColorPair(JSONObject json) {
        if (json != null) {
            onColor = json.optString("on-color");
            offColor = json.optString("off-color");
        }
    }

    public String getOffColor() {
        return offColor;
    }

    public String getOnColor() {
        return onColor;
    }

}
