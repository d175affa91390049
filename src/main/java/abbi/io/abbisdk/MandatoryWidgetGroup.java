/*
 * A widget group with a mandatory flag, read from JSON, written back by toJson, and pushed at
 * construction into every OptionsWidget of the group.
 */
package abbi.io.abbisdk;

import org.json.JSONObject;

public class MandatoryWidgetGroup extends WidgetGroup {

    public boolean mandatory;

    public MandatoryWidgetGroup(JSONObject jsonData, String promotionIdString) {
        super(jsonData, promotionIdString);

        // optBoolean yields false when the key is absent or not a boolean.
        mandatory = jsonData.optBoolean("mandatory");

        // Pass the mandatory flag on to every options widget of the group
        if (getWidgets() != null) {
            for (PromotionElement element : getWidgets()) {
                if (element instanceof OptionsWidget) {
                    ((OptionsWidget) element).setValue(mandatory);
                }
            }
        }
    }

    /**
     * Changes only this field; options widgets keep the value they got in the constructor.
     */
    @SuppressWarnings("unused")
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    @Override
    public JSONObject toJson() {
        JSONObject result = super.toJson();

        try {
            result.put("mandatory", mandatory);
        } catch (Exception e){
            Logger2.error(e.getMessage());
        }

        return result;
    }

    public boolean isMandatory() {
        return mandatory;
    }

}
