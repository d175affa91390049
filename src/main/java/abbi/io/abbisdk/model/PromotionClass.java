/*
 * Maps each promotion class to the string key the server sends in "cls"; WMPromotionObject parses
 * that key back to a constant and writes getKey() in its toJson, while getDisplayName turns a key
 * into a user-facing label.
 */
package abbi.io.abbisdk.model;

/**
 * Description - Representing all possible promotion clses that returned from server
 */
public enum  PromotionClass {
    PROMOTION("PROMOTION_BUILDER"),
    WALKTHROUGH("WALKTHROUGH"),
    SWT("SWT"),
    SPLIT("SWT_SPLIT"),
    PENDING("SWT_PENDING"),
    SURVEY("SURVEY"),
    LAUNCHER("LAUNCHER"),
    NATIVE_SURVEY("NATIVE_SURVEY"),
    WAIT_FOR("WAIT_FOR"),
    DATA("WM_DATA"),
    CONNECTED("SWT_CONNECTED"),
    SWT_ACTION("SWT_ACTION"),
    NATIVE_RATE_US("NATIVE_RATE_US");

    public final String key;

    PromotionClass(final String key) {
        this.key = key;
    }

    
    public final String getKey() { return key; }

    
    public final String getDisplayName() {
        // Switches on the key string, not the constant; SPLIT, PENDING, WAIT_FOR, DATA, CONNECTED
        // and SWT_ACTION fall to the default and return an empty string, and both survey kinds
        // share the label "Survey".
        switch (getKey()) {
            case "PROMOTION_BUILDER":
                return "ShoutOut";
            case "WALKTHROUGH":
                return "Walk-Thru";
            case "SWT":
                return "Smart Walk-Thru";
            case "SURVEY":
            case "NATIVE_SURVEY":
                return "Survey";
            case "LAUNCHER":
                return "Launcher";
            case "NATIVE_RATE_US" :
                return "NATIVE_RATE_US";
            default:
                return "";
        }
    }

}
