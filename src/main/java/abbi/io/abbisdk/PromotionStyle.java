/*
 * Reads a promotion element's visibility and color from JSON. With null JSON, show stays false;
 * otherwise show defaults to true and color falls back to the light theme color.
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public class PromotionStyle {

    public boolean show;
    public String color = SdkTheme.colorLight;

    public PromotionStyle(JSONObject styleJson) {
        if (styleJson != null) {
            this.show = styleJson.optBoolean("show", true);
            this.color = styleJson.optString("color", SdkTheme.colorLight);
        }
    }

    public boolean isShow() {
        return show;
    }

    public String getColor() {
        return color;
    }
}
