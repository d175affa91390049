/*
 * Extends a promotion step with drag and dismiss settings from the step's JSON: the docking value
 * comes from its "draggable" object and the dismiss action from its "dismissible" object. The
 * offsets start as null and are set through the setters.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;

import org.json.JSONObject;

public class DraggablePromotion extends PromotionStep {

    /**
     * Null means no offset has been set yet.
     */
    public Float offsetX = null;
    public Float offsetY = null;

    public String docking;
    public String dismissAction;

    public DraggablePromotion(JSONObject json, int flags, String qid) {
        super(json, flags, qid);
        // Each object is read in its own try block, so a failure in one still lets the other be
        // read. optString gives an empty string for a missing key, and the field stays null when
        // the whole object is absent.
        try {
            JSONObject draggable = json.optJSONObject("draggable");
            if (draggable != null) {
                this.docking = draggable.optString("docking");
            }
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
        }
        try {
            JSONObject dismissible = json.optJSONObject("dismissible");
            if (dismissible != null) {
                this.dismissAction = dismissible.optString("action");
            }
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
        }
    }

    public String getDismissAction() {
        return dismissAction;
    }

    public String getDocking() {
        return docking;
    }

    public Float getOffsetX() {
        return offsetX;
    }

    public Float getOffsetY() {
        return offsetY;
    }

    public void setOffsetX(Float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(Float offsetY) {
        this.offsetY = offsetY;
    }
}
