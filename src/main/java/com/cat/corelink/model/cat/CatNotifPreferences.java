/*
 * Holds a user's notification settings, with every field except favorites starting from the
 * default constants: fuel and utilization alerts on at thresholds 25 and 5, asset id display on,
 * SOS action on, favorites-only push off and no fault levels. The camelCase fields carry Gson
 * SerializedName keys in snake_case, and the other fields use their own names as keys.
 * pushNotificationsEnabled reduces the alert settings to one flag.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class CatNotifPreferences implements Serializable {
    public static final boolean DEFAULT_DISPLAY_ASSET_ID = true;
    public static final boolean DEFAULT_LOW_FUEL = true;
    public static final int DEFAULT_FUEL_THRESH = 25;
    public static final boolean DEFAULT_LOW_UTIL = true;
    public static final int DEFAULT_UTIL_THRESH = 5;
    public static final boolean DEFAULT_SOS_ACTION_REQUIRED = true;
    public static final boolean DEFAULT_FAVORITE_ONLY_PUSH = false;
    public static final int DEFAULT_FAULT_CODE_LEVEL = 0;

    public boolean low_fuel = DEFAULT_LOW_FUEL; // request fuel notification
    @SerializedName("sos_action_required")
    public boolean sosActionRequired = DEFAULT_SOS_ACTION_REQUIRED;
    public boolean low_utilization = DEFAULT_LOW_UTIL; // request utilization notification
    public int low_utilization_threshold = DEFAULT_UTIL_THRESH;
    public int low_fuel_threshold = DEFAULT_FUEL_THRESH;
    public boolean asset_id_primary = DEFAULT_DISPLAY_ASSET_ID; // use asset id (true) or serial num (false)
    /**
     * There is no initializer, so this stays null until it is assigned.
     */
    public Map<String, Boolean> favorites;
    @SerializedName("push_for_favorites_only") public boolean pushForFavoritesOnly = DEFAULT_FAVORITE_ONLY_PUSH;
    @SerializedName("fault_code_levels") public int faultCodeLevels = DEFAULT_FAULT_CODE_LEVEL; // bit flags of fault code levels

    /**
     * True when either alert toggle is on or any fault-level bit is set, so both toggles false
     * with faultCodeLevels 4 still gives true. sosActionRequired, pushForFavoritesOnly and
     * favorites are not part of this check.
     */
    public boolean pushNotificationsEnabled() {
        return low_fuel
                || low_utilization
                || faultCodeLevels != DEFAULT_FAULT_CODE_LEVEL;
    }
}
