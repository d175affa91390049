/*
 * Describes one on-screen element of a promotion (tooltip, mask, backcover or promotion) with its
 * id, canvas id, tap-to-hide flag and visibility. It is built either from plain values or from a
 * JSON object. toJson writes the fields back under the keys the JSON constructor reads, except the
 * visibility flag.
 */
package abbi.io.abbisdk.model;

import abbi.io.abbisdk.Logger2;

import org.json.JSONObject;

public class PromotionElement {

    public long elementId;
    public ElementType type;
    public int canvasId;
    public boolean hideOnTap;
    public boolean visible = true;


    public PromotionElement(long elementId, ElementType type, int canvasId, boolean hideOnTap) {
        this.elementId = elementId;
        this.type = type;
        this.canvasId = canvasId;
        this.hideOnTap = hideOnTap;

    }

    public PromotionElement(JSONObject jsonObject){
        // Missing numeric keys become 0 and a missing hideOnTap becomes false, through the opt*
        // defaults.
        this.elementId= jsonObject.optLong("elementid");
        this.type= parseType(jsonObject.optString("type"));
        this.canvasId = jsonObject.optInt("canvasid");
        this.hideOnTap = jsonObject.optBoolean("hideOnTap");
        // Visibility defaults to true when "isVisible" is absent, matching the field initializer
        // used by the other constructor.
        this.visible = jsonObject.optBoolean("isVisible", true);
    }




    public enum ElementType{
        COMPONENT_TYPE_TOOLTIP("tooltip"),
        COMPONENT_TYPE_MASK("mask"),
        COMPONENT_TYPE_BACKCOVER("backcover"),
        COMPONENT_TYPE_PROMOTION("promotion");

        public final String value;

        ElementType(String value){
            this.value = value;
        }

        public final String getValue(){
            return this.value;
        }
    }


    public int getCanvasId() {
        return canvasId;
    }

    /**
     * A missing "type" reaches here as an empty string from optString; it and any unknown value
     * fall through to COMPONENT_TYPE_PROMOTION, so the result is never null.
     */
    public final ElementType parseType(String value){

        switch (value) {
            case "mask":
                return ElementType.COMPONENT_TYPE_MASK;
            case "tooltip":
                return ElementType.COMPONENT_TYPE_TOOLTIP;
            case "backcover":
                return ElementType.COMPONENT_TYPE_BACKCOVER;
            case "promotion":
                return ElementType.COMPONENT_TYPE_PROMOTION;
        }
        return ElementType.COMPONENT_TYPE_PROMOTION;
    }

    public ElementType getType() {
        return type;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isHideOnTap() {
        return hideOnTap;
    }

    /**
     * Because "isVisible" is not written, reading this JSON back through the JSON constructor sets
     * visible to true.
     */
    public JSONObject toJson(){
        final JSONObject result = new JSONObject();
        try {
            result.put("elementid",elementId);
            result.put("type",type.getValue());
            result.put("canvasid",canvasId);
            result.put("hideOnTap",hideOnTap);
        } catch (Exception ex){
            Logger2.error("Exception: " + ex.getMessage());
        }
        return result;
    }
}
