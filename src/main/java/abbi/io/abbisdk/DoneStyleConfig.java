package abbi.io.abbisdk;

import o.align_KFBX0sM;

public class DoneStyleConfig extends WidgetGroup {

    public PromotionStyle2 doneStyle;

    /**
     * A missing or unparsable "doneStyle" leaves doneStyle null. The error is logged and
     * construction continues.
     */
    public DoneStyleConfig(align_KFBX0sM jsonObject, String contentString) {
        super(jsonObject, contentString);
        try {
            align_KFBX0sM styleOb = jsonObject.optJSONObject("doneStyle");
            if (styleOb != null)
                doneStyle = StyleParser.parseStyle(styleOb);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public PromotionStyle2 getDoneStyle() {
        return doneStyle;
    }
}
