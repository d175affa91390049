/*
 * Mutable holder of a promotion's event attributes: key, count, rank, kind, role, label, tag and a
 * skippable flag, set and read through plain accessors. WMPromotionObject creates one per
 * promotion, stores the JSON "key" in it and sets the kind from the trigger value. Each kind and
 * role carries the value reported for it. getRoleValue lets the skippable flag override whatever
 * role was set.
 */
package abbi.io.abbisdk.model;

public class PromotionEventsData {

    public String key;
    public int count = 0;
    public boolean skippable = false;
    public int rank = 0;
    public PromotionKind kind = PromotionKind.DEFAULT;
    public PromotionRole role = PromotionRole.DEFAULT;
    public String label = "";
    public String tag;

    // region kind
    public enum PromotionKind {
        /**
         * Each kind carries its string form; DEFAULT is "auto", the same string getKindName
         * returns for a null kind.
         */
        DEFAULT("auto"),
        LINKED_PROMOTION("linked"),
        TRIGGER_API("trigger_API"),
        LAUNCHER("launcher"),
        STATIC("static"),
        SAFE_START("safe_start"),
        CONNECT_TO_CAMPAIGN("connected");

        public final String value;

        PromotionKind(final String value) { this.value = value; }

        
        public final String getValue() {
            return value;
        }
    }

    // region role
    public enum PromotionRole {
        /**
         * Numeric role codes run from 0 to 5 in declaration order.
         */
        DEFAULT(0),
        GROUP_STEP(1),
        SKIPPABLE(2),
        RELEVANT(3),
        SELECTED_STEP(4),
        AUTOMATE_STEP(5);

        public final int value;

        PromotionRole(final int value) {
            this.value = value;
        }

        
        public final int getValue() {
            return value;
        }
    }
    // endregion

    
    public void setCount(int count) {
        this.count = count;
    }

    
    public void setRole(PromotionRole role) {
        this.role = role;
    }

    
    public void setKind(PromotionKind kind) {
        this.kind = kind;
    }

    
    public void setKey(String key) {
        this.key = key;
    }

    
    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    
    public boolean isSkippable() {
        return skippable;
    }

    
    public int getRoleValue() {
        // Overwrites the stored role, not just the returned value: with role GROUP_STEP and
        // skippable true this returns 2, and role stays SKIPPABLE even after a later
        // setSkippable(false).
        if (isSkippable()) {
            role = PromotionRole.SKIPPABLE;
        }
        return role.getValue();
    }

    
    public void setRank(int rank) {
        this.rank = rank;
    }

    
    public void setLabel(String label) {
        this.label = label;
    }

    
    public int getCount() {
        return count;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getRank(){
        return rank;
    }

    public String getKey() {
        return key;
    }

    public PromotionKind getKind() {
        return kind;
    }

    
    public String getKindName() {
        // A null kind can only come from setKind(null); it is reported as "auto", like DEFAULT.
        return kind == null ? "auto" : kind.getValue();
    }

    
    public String getLabel() {
        return label;
    }

    
    public String getTag() {
        return tag;
    }

    
    public boolean isTriggerApi() {
        // WMPromotionObject sets this kind when the JSON trigger is -1.
        return kind == PromotionKind.TRIGGER_API;
    }

    
    public boolean isStartKind() {
        // Exactly four kinds count as start kinds; DEFAULT, TRIGGER_API and STATIC do not.
        return kind == PromotionKind.SAFE_START || kind == PromotionKind.LINKED_PROMOTION || kind == PromotionKind.CONNECT_TO_CAMPAIGN || kind == PromotionKind.LAUNCHER;
    }
}
