/*
 * Reads indicator and swipe settings from the promotion's style JSON on top of what WidgetGroup
 * parses, and exposes them alongside a level that is set separately.
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public class IndicatorStyleConfig extends WidgetGroup {
    public boolean showIndicators;
    public String indicatorColor;
    public boolean enableSwipe;
    public int level = 0;

    public IndicatorStyleConfig(JSONObject json, String promotionIdString) {
        super(json, promotionIdString);
        try {
            // Without a style object nothing here is set, so enableSwipe stays false instead of
            // taking the true default used below.
            JSONObject styleJson = json.optJSONObject("style");
            if (styleJson != null) {
                JSONObject indicatorsJson = styleJson.optJSONObject("indicators");
                if (indicatorsJson != null) {
                    showIndicators = indicatorsJson.optBoolean("show");
                    // optString yields an empty string for a missing color, so indicatorColor is
                    // null only when the indicators object is absent.
                    indicatorColor = indicatorsJson.optString("color");
                }
                enableSwipe = styleJson.optBoolean("enableSwipe", true);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public Integer getIndicatorColorValue() {
        // Trims the stored color and parses it at full alpha; returns null when no color string
        // was read.
        return indicatorColor != null ? ViewUtils2.parseColorWithAlpha(indicatorColor.trim(), 1.0f) : null;
    }

    public boolean isSwipeEnabled() {
        return enableSwipe;
    }

    public boolean isShowIndicators() {
        return showIndicators;
    }
}
