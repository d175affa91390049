package abbi.io.abbisdk;

import o.JsonMap;

public class MandatoryWidgetGroup extends WidgetGroup {

    public boolean mandatory;

    public MandatoryWidgetGroup(JsonMap jsonData, String promotionIdString) {
        super(jsonData, promotionIdString);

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

    @SuppressWarnings("unused")
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    @Override
    public JsonMap toJson() {
        JsonMap result = super.toJson();

        try {
            result.put("mandatory", mandatory);
        } catch (Exception e){
            SdkLog.error(e.getMessage());
        }

        return result;
    }

    public boolean isMandatory() {
        return mandatory;
    }

}
