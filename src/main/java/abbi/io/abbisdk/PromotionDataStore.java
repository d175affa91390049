/*
 * Wraps one JSON payload and reads named sections from it: the "promotions" map keyed by promotion
 * id, "app.elements" and "user.SESSION_CNT". Each accessor catches any JSON exception, logs it and
 * returns a fallback (an empty list, a new empty object or null) instead of throwing. The session
 * count is kept in a field after the first successful read.
 */
package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PromotionDataStore {
    /**
     * Held by reference as passed in, so setPromotionData changes this same object in place.
     */
    public final JSONObject data;
    /**
     * Cache for getSessionCount; null means it has not been read yet or the read failed.
     */
    public String sessionCount;

    public PromotionDataStore(JSONObject data) {
        this.data = data;
    }

    /**
     * Collects the element names referenced by each promotion's filter "expression". The result is
     * filled as the loop goes, so a failure partway keeps the names already gathered.
     */
    public List getPromotionFilters(){
        List result = new ArrayList();
        try {
            JSONObject promotions = data.getJSONObject("promotions");
            Iterator<String> promotionKeys = promotions.keys();
            while (promotionKeys.hasNext()) {
                JSONObject promotion = promotions.optJSONObject(promotionKeys.next());
                JSONObject filter = promotion.optJSONObject("filter");
                if (filter != null){
                    result.addAll(SdkViewHelper.extractInteractedElements(filter.optString("expression")));
                }
            }
        } catch (Exception e) {
            Logger2.error("getPromotionDataById() Exception error: %s", e.getMessage());
        }
        return result;
    }

    public JSONObject getPromotionData(String promotionId) {
        try {
            return data.getJSONObject("promotions").getJSONObject(promotionId);
        } catch (Exception e) {
            Logger2.error("getPromotionDataById() Exception error: %s", e.getMessage());
        }
        // An unknown id or a missing "promotions" returns a fresh empty object, so writes to it
        // never reach data.
        return new JSONObject();
    }

    public void setPromotionData(String promotionId, JSONObject promotionData) {
        try {
            // When "promotions" is absent, nothing is stored and the resulting exception is only
            // logged.
            data.optJSONObject("promotions").put(promotionId, promotionData);
        } catch (Exception e) {
            Logger2.error("failed to set Promotion Data By Id " + e.getMessage());
        }
    }

    public JSONObject getElements() {
        try {
            if (data.getJSONObject("app").optJSONObject("elements") != null) {
                return data.getJSONObject("app").optJSONObject("elements");
            }

        } catch (Exception e) {
            Logger2.error("getElements() Exception error: %s", e.getMessage());
        }
        return null;
    }

    public String getSessionCount() {
        if (sessionCount != null) {
            return sessionCount;
        }
        try {
            // Cached only on success; after a failed read the method returns null and tries again
            // on the next call.
            sessionCount = data.getJSONObject("user").getString("SESSION_CNT");
            return sessionCount;

        } catch (Exception e) {
            Logger2.error("getSessionCNT() Exception error: %s", e.getMessage());
        }
        return null;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
