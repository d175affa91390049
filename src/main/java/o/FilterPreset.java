/*
 * Defines the notification filter presets, each pairing a string resource label with a group, a
 * FilterType and a fixed list of selectable values. Presets built without explicit values get a
 * single NO_OPTION entry, so none of the shown constants has an empty option list, and
 * hasMultipleOptions is true only for FAULT_CODES. FilterValue supplies each value's label and
 * whether it starts out selected.
 */
package o;

import com.cat.corelink.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum FilterPreset {
    FAVORITE_ASSET(R.string.notif_filter_favorites_title, FilterGroup.BY_ASSET, FilterType.SINGLE_CHOICE),
    ASSETS_NEAR_ME(R.string.notif_fitler_near_me_title, FilterGroup.BY_ASSET, FilterType.VALUE),
    LOW_UTILIZATION(R.string.low_utilization, FilterGroup.BY_TYPE, FilterType.SINGLE_CHOICE),
    LOW_FUEL_LEVEL(R.string.notif_filters_low_fuel_header, FilterGroup.BY_TYPE, FilterType.SINGLE_CHOICE),
    /**
     * FAULT_CODES is the only preset with explicit values, kept in the order HIGH, MEDIUM, LOW,
     * which is the order getOptions returns.
     */
    FAULT_CODES(R.string.general_fault_codes_lbl, FilterGroup.BY_TYPE, FilterType.MULTIPLE_CHOICE, FilterValue.HIGH, FilterValue.MEDIUM, FilterValue.LOW);
    
    private final int labelResId;
    private final List<FilterValue> options;
    private final FilterGroup filterGroup;
    private final FilterType filterType;

    public enum FilterGroup {
        BY_ASSET,
        BY_TYPE
    }

    public enum FilterValue {
        /**
         * NO_OPTION carries label id 0 rather than a string resource, and it is the sole option of
         * every preset built by the three-argument constructor.
         */
        NO_OPTION(0, false),
        /**
         * The severity levels and ANY_DISTANCE default to true; every fixed mile or kilometre
         * distance defaults to false.
         */
        LOW(R.string.general_low_lbl, true),
        MEDIUM(R.string.general_med_lbl, true),
        HIGH(R.string.general_high_lbl, true),
        ANY_DISTANCE(R.string.filter_any_distance_lbl, true),
        _1_MI(R.string.general_one_mile, false),
        _5_MI(R.string.general_five_miles, false),
        _25_MI(R.string.general_twentyfive_miles, false),
        _50_MI(R.string.general_fifty_miles, false),
        _1_KM(R.string.general_one_kilometer, false),
        _5_KM(R.string.general_five_kilometer, false),
        _25_KM(R.string.general_twentyfive_kilometers, false),
        _50_KM(R.string.general_fifty_kilometers, false);
        
        private final boolean defaultValue;
        private final int labelResId;

        private FilterValue(int labelResId, boolean defaultValue) {
            this.labelResId = labelResId;
            this.defaultValue = defaultValue;
        }

        public final int getLabelResId() {
            return this.labelResId;
        }

        /**
         * Boxes the flag with Boolean.valueOf, so the result is never null.
         */
        public final Boolean getDefaultValue() {
            return Boolean.valueOf(this.defaultValue);
        }
    }

    private FilterPreset(int labelResId, FilterGroup filterGroup, FilterType filterType) {
        this.labelResId = labelResId;
        this.filterGroup = filterGroup;
        // singletonList is immutable and holds one element, so these presets always report exactly
        // one option and hasMultipleOptions returns false for them.
        this.options = Collections.singletonList(FilterValue.NO_OPTION);
        this.filterType = filterType;
    }

    private FilterPreset(int labelResId, FilterGroup filterGroup, FilterType filterType, FilterValue... options) {
        this.labelResId = labelResId;
        this.filterGroup = filterGroup;
        // Arrays.asList wraps the varargs array in a fixed-size list; FAULT_CODES passes three
        // values, so its list has size 3.
        this.options = Arrays.asList(options);
        this.filterType = filterType;
    }

    public final int getLabelResId() {
        return this.labelResId;
    }

    public final List<FilterValue> getOptions() {
        return this.options;
    }

    public final boolean hasMultipleOptions() {
        // The test is size above one: the one-element NO_OPTION list gives false, and the three
        // FAULT_CODES values give true.
        return this.options.size() > 1;
    }

    public final FilterGroup getFilterGroup() {
        return this.filterGroup;
    }

    public final FilterType getFilterType() {
        return this.filterType;
    }
}
