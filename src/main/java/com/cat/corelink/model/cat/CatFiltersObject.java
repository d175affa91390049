/*
 * Serializable filter that maps option keys to on/off flags under a filter mode and an optional
 * label. Options can be set all at once or reset to each Option constant's default, and
 * getEnabledCount reports how many differ from those defaults.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;
import java.util.Map;

import o.FeatureOptions;
import o.Option;
import o.AppUtils;

public class CatFiltersObject implements Serializable, FeatureOptions {
    public FeatureOptions.OptionMode filter;
    public String label;
    public Map<String, Boolean> options;

    public String getName() {
        // Falls back to the filter mode's name when checkIfValid returns null for the label.
        if (AppUtils.checkIfValid(this.label) == null) {
            return this.filter.getName();
        }
        return this.label;
    }

    /**
     * Only existing keys are overwritten, so the key set never changes and the loop is not
     * disturbed.
     */
    public void setAllOptions(boolean isEnabled) {
        for (String key : this.options.keySet()) {
            this.options.put(key, Boolean.valueOf(isEnabled));
        }
    }

    public void setAllOptionsDefault() {
        for (String key : this.options.keySet()) {
            try {
                // Keys that are not constants of Option make valueOf throw
                // and default to false.
                boolean defaultState = Option.valueOf(key).getDefaultState();
                this.options.put(key, Boolean.valueOf(defaultState));
            } catch (IllegalArgumentException e) {
                this.options.put(key, false);
            }
        }
    }

    /**
     * Counts keys whose value differs from their Option default, or, for keys with no Option
     * constant, that are true. Example: an Equipment filter with 5 options of which 2 differ gives
     * ctr 2, so 3 is returned; a ctr of 0 or 5 is returned as is.
     */
    public int getEnabledCount() {
        int ctr = 0;
        for (String key : this.options.keySet()) {
            try {
                if (this.options.get(key).booleanValue() != Option.valueOf(key).getDefaultState()) {
                    ctr++;
                }
            } catch (IllegalArgumentException e) {
                if (this.options.get(key).booleanValue()) {
                    ctr++;
                }
            }
        }
        // Equipment filters with a partial change report the count of the other options
        if (this.filter == FeatureOptions.OptionMode.Equipment && ctr != 0 && ctr < this.options.size()) {
            return this.options.size() - ctr;
        }
        return ctr;
    }

    public boolean isOptionEnabled(String key) {
        // A missing key counts as disabled.
        return this.options.containsKey(key) && this.options.get(key).booleanValue();
    }

    public boolean areAllOptionsEnabled() {
        // An empty map counts as all enabled.
        for (Boolean isOptionEnabled : this.options.values()) {
            if (!isOptionEnabled.booleanValue()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Other types fall back to Object.equals, which compares identity.
        if (!(obj instanceof CatFiltersObject)) {
            return super.equals(obj);
        }
        CatFiltersObject other = (CatFiltersObject) obj;
        return other.filter.equals(this.filter) && getName().equals(other.getName()) && this.options.equals(other.options);
    }
}
