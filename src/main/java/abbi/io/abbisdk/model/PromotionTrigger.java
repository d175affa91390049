package abbi.io.abbisdk.model;

/**
 * Description - Representing all possible trigger values that returned from server
 */

public enum PromotionTrigger {
    /**
     * Values are the server "trigger" integers matched in WMPromotionObject.parseTrigger.
     */
    TRIGGER_API(-1),
    STATIC(1);

    public final int value;

    PromotionTrigger(final int value) {
        this.value = value;
    }

    
    public final int getValue() {
        return value;
    }

    
    public final String getLabel() {
        // Only STATIC has a label; TRIGGER_API reports "Unknown".
        return value == STATIC.value ? "Static" : "Unknown";
    }
}
