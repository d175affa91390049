package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import o.align_KFBX0sM;

public class ScreenConfig {
    public align_KFBX0sM style;
    public int order;
    public List<ElementDefinition> widgets; // serialized under numeric string keys: "0", "1", "2"...

    /**
     * Each widget is copied through its copy constructor, but style is the same object as the
     * source's. A source with null widgets yields an empty list.
     */
    public ScreenConfig(ScreenConfig tmp) {
        style = tmp.getStyle();
        order = tmp.order;
        widgets = new ArrayList<>();
        if( tmp.getWidgets()!=null) {
            for( int i = 0 ; i < tmp.getWidgets().size() ; i++) {
                ElementDefinition webWidget = tmp.getWidgets().get(i);
                ElementDefinition tmpWidget = new ElementDefinition(webWidget);
                widgets.add(tmpWidget);
            }
        }
    }

    public ScreenConfig(align_KFBX0sM screenConfig, String deltaId, String order) {
        // Integer.parseInt throws NumberFormatException for a non-numeric order.
        this.order = Integer.parseInt(order);
        style = screenConfig.optJSONObject("style");
        widgets = new ArrayList<>();
        align_KFBX0sM widgetsJson = screenConfig.optJSONObject("widgets");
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
            // Keys are sorted so widgets are added in key order rather than iteration order.
            Collections.sort(keyList, ViewUtils2.getNumericComparator());
            for (String sortedKey : keyList) {
                try {
                    widgets.add(ElementFactory.create(widgetsJson.getJSONObject(sortedKey), deltaId));
                } catch (Exception e) {
                    // A widget that fails to build is skipped, so later widgets move down one list
                    // position.
                    SdkLog.error("Can't add widget object from JSON - " + e.getMessage());
                }
            }
        }
    }

    public ScreenConfig(align_KFBX0sM style, List<ElementDefinition> widgets, int order) {
        this.style = style;
        // Keeps the caller's list itself; later changes to it show here.
        this.widgets = widgets;
        this.order = order;
    }

    public align_KFBX0sM getStyle() {
        return this.style;
    }

    public List<ElementDefinition> getWidgets() {
        return this.widgets;
    }

    /**
     * Widget keys are rewritten as "0".."n-1" by list position, which closes gaps left by skipped
     * widgets. order is not written.
     */
    public align_KFBX0sM toJson() {
        align_KFBX0sM tmp = new align_KFBX0sM();
        try {
            tmp.put("style", style);
            if (widgets != null) {
                align_KFBX0sM tmpWidgets = new align_KFBX0sM();
                for (int i = 0; i < widgets.size(); i++) {
                    ElementDefinition widget = widgets.get(i);
                    tmpWidgets.put(String.valueOf(i), widget.toJson());
                }
                tmp.put("widgets", tmpWidgets);
            }
        } catch (Exception e) {
            SdkLog.error("Exception: " + e.getMessage());
        }
        return tmp;
    }
}
