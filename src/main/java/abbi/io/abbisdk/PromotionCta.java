/*
 * Wraps a promotion JSON object and adds its call-to-action text from "cta" and numeric id from
 * "cta_id", both read once in the constructor.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import org.json.JSONObject;

public class PromotionCta extends WMPromotionObject {

    public String ctaText;
    public long ctaId;

    public PromotionCta(JSONObject data, int position) {
        super(data);
        // optString yields an empty string and optLong yields 0 when the key is missing.
        this.ctaText = data.optString("cta");
        this.ctaId = data.optLong("cta_id");
    }

    public String getCtaText() {
        return ctaText;
    }

    public long getCtaId() {
        return ctaId;
    }
}
