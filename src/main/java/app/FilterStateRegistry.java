/*
 * Tracks filter state per preset: the constructor builds one FilterState for each preset, seeding
 * every option with that option's default value. Callers change state through the registry or
 * through the FilterState returned by getStateForFilter. The active queries compare current option
 * values against their defaults. A state counts as active when its explicit flag is set or any
 * option differs from its default.
 */
package app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.FilterPreset;

public class FilterStateRegistry {
    /**
     * Keyed by preset, so lookups depend on FilterPreset's equals and hashCode; each preset passed
     * to the public constructor gets an entry.
     */
    private final Map<FilterPreset, FilterState> filterStateMap;

    public static class FilterState {
        private final FilterPreset filter;
        /**
         * Selection per option; setFilterSelected can add a NO_OPTION entry beyond the preset's
         * own options.
         */
        private final Map<FilterPreset.FilterValue, Boolean> optionStates;
        /**
         * Explicit active flag, kept apart from option changes.
         */
        private boolean filterActive;
        private Object value;

        public FilterState(FilterPreset filter) {
            this.filter = filter;
            this.optionStates = new HashMap<>();

            for(FilterPreset.FilterValue option : filter.getOptions()) {
                this.optionStates.put(option, option.getDefaultValue());
            }
        }

        /**
         * Used only by clone; filterActive and value start at false and null instead of being
         * copied.
         */
        private FilterState(FilterPreset filter, Map<FilterPreset.FilterValue, Boolean> optionStates) {
            this.filter = filter;
            this.optionStates = optionStates;
        }

        public FilterPreset getFilter() {
            return this.filter;
        }

        public boolean isFilterActive() {
            // For example, an option defaulting to false that is set to true makes this true, and
            // setting it back to false clears it unless the flag is set.
            return this.filterActive || this.getActiveOptions().size() > 0;
        }

        public void setFilterActive(boolean filterActive) {
            this.filterActive = filterActive;
        }

        // The selection of the filter itself is stored under the NO_OPTION key.
        public void setFilterSelected(boolean selected) {
            this.optionStates.put(FilterPreset.FilterValue.NO_OPTION, selected);
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return this.value;
        }

        public void setOptionSelected(FilterPreset.FilterValue option, boolean selected) {
            this.optionStates.put(option, selected);
        }

        public boolean isOptionSelected(FilterPreset.FilterValue option) {
            // The option must have an entry, since a missing key returns null and unboxing it
            // throws NullPointerException.
            return this.optionStates.get(option);
        }

        public List<FilterPreset.FilterValue> getActiveOptions() {
            List<FilterPreset.FilterValue> activeOptions = new ArrayList<>();

            for(Map.Entry<FilterPreset.FilterValue, Boolean> boolEntry : this.optionStates.entrySet()) {
                if (boolEntry.getValue() != boolEntry.getKey().getDefaultValue()) {
                    activeOptions.add(boolEntry.getKey());
                }
            }

            return activeOptions;
        }

        public List<FilterPreset.FilterValue> getSelectedOptions() {
            List<FilterPreset.FilterValue> base  = new ArrayList<>();

            for(Map.Entry<FilterPreset.FilterValue, Boolean> boolEntry : this.optionStates.entrySet()) {
                if (boolEntry.getValue()) {
                    base.add(boolEntry.getKey());
                }
            }

            return base;
        }

        /**
         * Restores every stored option, including any NO_OPTION entry, and clears the value, but
         * keeps filterActive, so isFilterActive can still return true afterwards.
         */
        public void resetToDefaultState() {
            this.value = null;

            for(Map.Entry<FilterPreset.FilterValue, Boolean> boolEntry : this.optionStates.entrySet()) {
                boolEntry.setValue(boolEntry.getKey().getDefaultValue());
            }
        }

        public boolean areAllOptionsSelected() {
            // Counts against every map entry, so a NO_OPTION entry added by setFilterSelected must
            // also be selected for this to hold.
            return this.getSelectedOptions().size() == this.optionStates.size();
        }

        public boolean areAllOptionsDeselected() {
            return this.getSelectedOptions().size() == 0;
        }

        /**
         * FilterState does not implement Cloneable, so super.clone throws and the catch branch
         * builds the copy.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            try {
                return super.clone();
            } catch (CloneNotSupportedException e) {
                // Fall back to a copy with its own option map.
                return new FilterState(this.filter, new HashMap<>(this.optionStates));
            }
        }
    }

    public FilterStateRegistry(List<FilterPreset> filterRegistry) {
        this.filterStateMap = new HashMap<>();

        for(FilterPreset filter : filterRegistry) {
            this.filterStateMap.put(filter, new FilterState(filter));
        }
    }

    private FilterStateRegistry(Map<FilterPreset, FilterState> filterStateMap) {
        this.filterStateMap = filterStateMap;
    }

    /**
     * Returns the live map, so changes through it alter this registry.
     */
    public Map<FilterPreset, FilterState> getFilterStateMap() {
        return this.filterStateMap;
    }

    public FilterState getStateForFilter(FilterPreset filter) {
        return this.filterStateMap.get(filter);
    }

    /**
     * The preset must be registered, or the lookup returns null and this throws
     * NullPointerException.
     */
    public void setFilterSelected(FilterPreset filterToSet, boolean isSelected) {
        FilterState existingFilterState = this.getStateForFilter(filterToSet);
        existingFilterState.setFilterSelected(isSelected);
    }

    public List<FilterState> getActiveFilterStates() {
        List<FilterState> base = new ArrayList<>();
        for(FilterState filterState: this.getFilterStateMap().values()) {
            if(filterState.isFilterActive()) {
                base.add(filterState);
            }
        }

        return base;
    }

    public boolean hasActiveFilters() {
        for(FilterState filterState: this.getFilterStateMap().values()) {
            if(filterState.isFilterActive()) {
                return true;
            }
        }

        return false;
    }

    /**
     * The registry is not Cloneable either, so the copy always shares this map and its FilterState
     * objects.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Fall back to a registry sharing the same state map.
            return new FilterStateRegistry(this.filterStateMap);
        }
    }
}
