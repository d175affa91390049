package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * Factory class that creates the in-app content elements from their JSON definition.
 */
public class ElementFactory {

    public static PromotionElement create(JSONObject json, String parentId) {
        String type = json.optString("type");
        // optString may return an empty string rather than null for a missing key. Any type other
        // than group or input falls back to a plain PromotionElement.
        if (type == null)
            return null;

        switch (type) {
            case "group":
                String groupType = json.optString("groupType");
                if (groupType == null)
                    return null;
                switch (groupType) {
                    case "carousel":
                        return new IndicatorStyleConfig(json, parentId);
                    case "survey-item":
                        return new MandatoryWidgetGroup(json, parentId);
                    // CompletionProgressAdapter casts items to DoneStyleConfig, and this mapping
                    // is what makes those casts hold.
                    case "onboarding-list-item":
                        return new DoneStyleConfig(json, parentId);
                    default:
                        return new WidgetGroup(json, parentId);
                }
            case "input":
                return new OptionsWidget(json, parentId);
        }

        return new PromotionElement(json, parentId);
    }
}
