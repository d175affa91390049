/*
 * A group element parsed from JSON. The constructor reads groupType and builds one child element
 * per entry of the widgets object through ElementFactory, ordered by a comparator on the entry
 * keys. toJson writes the group back with the children re-keyed by position.
 */
package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class WidgetGroup extends PromotionElement {

    /**
     * Stays null when the JSON has no widgets object or an empty one; subclasses such as
     * MandatoryWidgetGroup check for null.
     */
    public List<PromotionElement> widgets;

    public String groupType;

    public WidgetGroup(JSONObject jsonData, String promotionIdString) {
        super(jsonData, promotionIdString);

        groupType = jsonData.optString("groupType");

        JSONObject widgetsJson = jsonData.optJSONObject("widgets");
        if (widgetsJson != null && widgetsJson.length() != 0){

            widgets = new ArrayList<>();

            ArrayList<String> jsonKeys = new ArrayList<>();
            Iterator<?> keys = widgetsJson.keys();
            while( keys.hasNext() ) {
                String key = (String)keys.next();
                if(key!=null) {
                    jsonKeys.add(key);
                }
            }

            // JSON object keys have no set order, so they are sorted with this comparator before
            // the children are created.
            Collections.sort(jsonKeys, ViewUtils2.getNumericStringComparator());

            for (String key: jsonKeys) {
                // A child that fails to parse or build is logged and skipped; the rest are still
                // added.
                try {
                    JSONObject value = widgetsJson.getJSONObject(key);
                    widgets.add(ElementFactory.create(value, promotionIdString));
                } catch (Exception e){
                    Logger2.error("Can't add widget object from JSON - "+e.getMessage());
                }
            }
        }

    }

    @Override
    public JSONObject toJson() {

        JSONObject result = super.toJson();

        try {

            if (widgets != null){
                JSONObject widgetJson = new JSONObject();
                for (int i = 0; i < widgets.size(); i++){
                    // Keys become the list index, so three children are written as 0, 1 and 2,
                    // whatever their original keys were.
                    String name = String.valueOf(i);
                    JSONObject element = widgets.get(i).toJson();
                    widgetJson.put(name, element);
                }

                result.put("widgets", widgetJson);
            }

            result.put("groupType", groupType);
        } catch (Exception e){
            Logger2.error(e.getMessage());
        }

        return result;
    }

    public String getGroupType() {
        return groupType;
    }

    public List<PromotionElement> getWidgets() {
        return widgets;
    }
}
