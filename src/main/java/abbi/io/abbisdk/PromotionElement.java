/*
 * Holds one element of a promotion, built from its JSON form or copied from another element, and
 * can write itself back to JSON. Most fields are plain values from the payload; rich text is
 * decoded on read and base64-encoded on write.
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public class PromotionElement {
    public JSONObject style;
    public String type;
    public String elementId;
    public String text;
    public String url;
    public String uri;
    public String redirectDismissRegex;
    public String cta;
    public long ctaId;
    public JSONObject richText;
    public String tag = "";
    public String uuid;
    public JSONObject translatableFields;

    /**
     * Field-by-field copy that shares the same JSONObject instances with the source rather than
     * duplicating them; uuid is not copied and stays null.
     */
    public PromotionElement(PromotionElement data) {
        this.style = data.getStyle();
        this.type = data.getType();
        this.elementId = data.getElementId();
        this.text = data.getText();
        this.url = data.getUrl();
        this.uri = data.getUri();
        this.redirectDismissRegex = data.getRedirectDismissRegex();
        this.cta = data.getCta();
        this.ctaId = data.getCtaId();
        this.richText = data.getRichText();
        this.tag = data.getTag();
        this.translatableFields = data.getTranslatableFields();
    }

    /**
     * The opt getters never throw: missing strings become "", a missing cta_id becomes 0 and
     * missing objects become null. The tag comes from the uuid argument, not from the JSON.
     */
    public PromotionElement(JSONObject json, String uuid) {
        this.style = json.optJSONObject("style");
        this.type = json.optString("type");
        this.elementId = json.optString("elementid");
        this.text = json.optString("text");
        this.url = json.optString("url");
        this.uri = json.optString("uri");
        this.redirectDismissRegex = json.optString("redirect_dismiss_regex");
        this.cta = json.optString("cta");
        this.ctaId = json.optLong("cta_id");
        // Read from the "richtext" key, but toJson writes it under "rtf".
        this.richText = SdkViewHelper.parseEncodedConfig(json.optString("richtext"));
        this.uuid = json.optString("uuid");
        this.translatableFields = json.optJSONObject("translatableFields");
        this.tag = uuid;
    }

    public void setCtaId(long ctaId) {
        this.ctaId = ctaId;
    }

    public void setTag(String st) {
        tag = st;
    }

    public String getCta() {
        return cta;
    }

    public JSONObject getRichText() {
        return richText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public JSONObject getStyle() {
        return style;
    }

    /**
     * JSONObject.put with a null value removes the key, so a null style or translatableFields is
     * left out of the result; uuid and tag are never written.
     */
    public JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("style", style);
            ret.put("type", type);
            ret.put("elementid", elementId);
            ret.put("text", text);
            ret.put("url", url);
            ret.put("uri", uri);
            ret.put("redirect_dismiss_regex", redirectDismissRegex);
            ret.put("cta", cta);
            ret.put("cta_id", ctaId);
            if (richText != null) {
                ret.put("rtf", SdkViewHelper.base64Encode(richText.toString()));
            }
            ret.put("translatableFields", translatableFields);
        } catch (Exception e) {
            Logger2.error("Exception: " + e.getMessage());
        }

        return ret;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }

    public long getCtaId() {
        return ctaId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getRedirectDismissRegex() {
        return redirectDismissRegex;
    }

    public String getElementId() {
        return elementId;
    }

    public JSONObject getTranslatableFields() {
        return translatableFields;
    }

    /**
     * After clearing, toJson leaves translatableFields out.
     */
    public void clearTranslatableFields() {
        translatableFields = null;
    }
}
