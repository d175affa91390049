/*
 * Models one screen of a promotion as a style JSON object, an order and an ordered list of
 * PromotionElement widgets. It can be built from server JSON, copied from another ScreenConfig, or
 * assembled directly. In server JSON the widgets sit under numeric string keys, which are sorted
 * and converted through ElementFactory. toJson writes them back under keys "0", "1", … by list
 * position.
 */
package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ScreenConfig {
    public JSONObject style;
    public int order;
    public List<PromotionElement> widgets; // serialized under numeric string keys: "0", "1", "2"...

    /**
     * Each widget is copied with PromotionElement's copy constructor, but the style object is the
     * same reference as the source's. Null source widgets give an empty list.
     */
    public ScreenConfig(ScreenConfig tmp) {
        style = tmp.getStyle();
        order = tmp.order;
        widgets = new ArrayList<>();
        if( tmp.getWidgets()!=null) {
            for( int i = 0 ; i < tmp.getWidgets().size() ; i++) {
                PromotionElement webWidget = tmp.getWidgets().get(i);
                PromotionElement tmpWidget = new PromotionElement(webWidget);
                widgets.add(tmpWidget);
            }
        }
    }

    public ScreenConfig(JSONObject screenConfig, String deltaId, String order) {
        // A non-numeric order string throws NumberFormatException out of the constructor.
        this.order = Integer.parseInt(order);
        style = screenConfig.optJSONObject("style");
        widgets = new ArrayList<>();
        JSONObject widgetsJson = screenConfig.optJSONObject("widgets");
        if (widgetsJson!=null && widgetsJson.length()!=0) {
            ArrayList<String> keyList = new ArrayList<>();
            String key;
            Iterator<String> keys = widgetsJson.keys();
            while (keys.hasNext()){
                key = keys.next();
                if (key!=null){
                    keyList.add(key);
                }
            }
            // Sorting with getNumericStringComparator makes widget order follow the keys rather
            // than the JSON iteration order.
            Collections.sort(keyList, ViewUtils2.getNumericStringComparator());
            for (String sortedKey : keyList) {
                try {
                    // A widget that fails to convert is logged and skipped, so the widgets after
                    // it move down one position and later get different keys in toJson.
                    widgets.add(ElementFactory.create(widgetsJson.getJSONObject(sortedKey), deltaId));
                } catch (Exception e) {
                    Logger2.error("Can't add widget object from JSON - " + e.getMessage());
                }
            }
        }
    }

    /**
     * The list is kept as given, not copied, so later changes by the caller show up here.
     */
    public ScreenConfig(JSONObject style, List<PromotionElement> widgets, int order) {
        this.style = style;
        this.widgets = widgets;
        this.order = order;
    }

    public JSONObject getStyle() {
        return this.style;
    }

    public List<PromotionElement> getWidgets() {
        return this.widgets;
    }

    public JSONObject toJson() {
        JSONObject tmp = new JSONObject();
        try {
            tmp.put("style", style);
            // Null widgets leave no "widgets" key, and org.json drops "style" when style is null.
            if (widgets != null) {
                JSONObject tmpWidgets = new JSONObject();
                for (int i = 0; i < widgets.size(); i++) {
                    PromotionElement widget = widgets.get(i);
                    tmpWidgets.put(String.valueOf(i), widget.toJson());
                }
                tmp.put("widgets", tmpWidgets);
            }
        } catch (Exception e) {
            Logger2.error("Exception: " + e.getMessage());
        }
        return tmp;
    }
}
