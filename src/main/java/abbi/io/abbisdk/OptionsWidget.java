/*
 * Holds the settings of an options-type form field read from its JSON definition, plus the current
 * answer that an input widget such as CheckBoxWidget pushes in through setValue.
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public class OptionsWidget extends MandatoryWidgetGroup {
    public String inputType;
    public String placeholder;
    public int minOptions;
    public int maxOptions;
    public Object value;
    public String ratingType;

    public OptionsWidget(JSONObject json, String promotionIdString) {
        super(json, promotionIdString);
        // Missing keys fall back to org.json defaults: empty strings, and zero for the option
        // counts.
        this.inputType = json.optString("inputType");
        this.placeholder = json.optString("placeholder");
        this.minOptions = json.optInt("minOptions");
        this.maxOptions = json.optInt("maxOptions");
        this.ratingType = json.optString("ratingType");
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            object.put("inputType", inputType);
            object.put("placeholder", placeholder);
            object.put("minOptions", minOptions);
            object.put("maxOptions", maxOptions);
            object.put("ratingType", ratingType);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return object;
    }

    public String getInputType() {
        return inputType;
    }

    public int getMaxOptions() {
        return maxOptions;
    }

    public int getMinOptions() {
        return minOptions;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getRatingType() {
        return ratingType;
    }

    public Object getValue() {
        return value;
    }
}
