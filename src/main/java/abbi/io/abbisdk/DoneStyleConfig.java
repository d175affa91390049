/*
 * Builds a widget group from JSON and, when a "doneStyle" object is present, parses it into a
 * style item; a parse failure is logged and leaves the style null.
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public class DoneStyleConfig extends WidgetGroup {

    public ConfigItem doneStyle;

    public DoneStyleConfig(JSONObject jsonObject, String promotionIdString) {
        super(jsonObject, promotionIdString);
        try {
            JSONObject styleOb = jsonObject.optJSONObject("doneStyle");
            if (styleOb != null)
                doneStyle = StyleParser.parseStyle(styleOb);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public ConfigItem getDoneStyle() {
        return doneStyle;
    }
}
