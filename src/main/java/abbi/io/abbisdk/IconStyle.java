/*
 * Holds the icon settings read from one JSON style object: placement direction, image URL, size,
 * left and right padding, and accessibility label.
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public class IconStyle {

    public String direction = "left";
    public String url;
    public int size;
    public int paddingLeft;
    public int paddingRight;
    public String accessibilityLabel;

    /**
     * Missing keys give "left" for direction, "" for the other strings and 0 for the ints. A null
     * object throws on the first read, which is caught and logged, leaving direction "left", the
     * other strings null and the ints 0.
     */
    public IconStyle(JSONObject iconStyleJSON) {
        try {
            this.direction = iconStyleJSON.optString("direction", "left");
            this.url = iconStyleJSON.optString("url");
            this.size = iconStyleJSON.optInt("size");
            this.paddingLeft = iconStyleJSON.optInt("padding-left");
            this.paddingRight = iconStyleJSON.optInt("padding-right");
            this.accessibilityLabel = iconStyleJSON.optString("accessibilityLabel");
        } catch (Exception e) {
            Logger2.error(e.getMessage() + "");
        }
    }

    public String getAccessibilityLabel() {
        return accessibilityLabel;
    }

    public String getDirection() {
        return direction;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }
}
