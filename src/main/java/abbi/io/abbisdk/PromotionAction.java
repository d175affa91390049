package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * One entry of a campaign's "actions": its type (e.g. post_action), the action (e.g. SAFE_START),
 * its target link and a URL to prefetch. Missing values are null.
 */
public class PromotionAction {
    public final String type;
    public final String action;
    public final String target;
    public final String url;

    public PromotionAction(JSONObject json) {
        this.type = json.optString("type", null);
        this.action = json.optString("action", null);
        this.target = json.optString("target", null);
        this.url = json.optString("url", null);
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The entry as it came, without its null values.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("type", type);
            json.putOpt("action", action);
            json.putOpt("target", target);
            json.putOpt("url", url);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return json;
    }
}
