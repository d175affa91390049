/*
 * A named, serializable set of on/off options tied to an OptionMode. getEnabledCount measures how
 * far the options map departs from the Option enum defaults, the setters overwrite values without
 * adding keys, and equality compares mode, resolved name and map contents.
 */
package o;

import java.io.Serializable;
import java.util.Map;

public class OptionGroup implements Serializable, FeatureOptions
{
    public String customName;
    public OptionMode mode;
    public Map<String, Boolean> options;
    public boolean selected;
    public Object override;
    
    public String getName() {
        // Falls back to the mode's name when AppUtils.checkIfValid yields null for the custom
        // name.
        if (AppUtils.checkIfValid(this.customName) == null) {
            return this.mode.getName();
        }
        return this.customName;
    }
    
    public int getEnabledCount() {
        int count = 0;
        for (final String key : this.options.keySet()) {
            try {
                // A key counts when its value differs from its Option default; a key that names no
                // Option constant makes valueOf throw. A null value fails unboxing with
                // NullPointerException.
                if (this.options.get(key).booleanValue() == Option.valueOf(key).getDefaultState()) {
                    continue;
                }
            }
            catch (IllegalArgumentException ex) {
                // Unknown options count only when switched on
                if (!this.options.get(key).booleanValue()) {
                    continue;
                }
            }
            ++count;
        }
        // In equipment mode a partial selection is counted from the other side
        if (this.mode == FeatureOptions.OptionMode.Equipment && count != 0 && count < this.options.size()) {
            return this.options.size() - count;
        }
        return count;
    }
    
    public boolean isOptionEnabled(final String key) {
        // Any non-null override reports every key as enabled; a key missing from the map reads as
        // false.
        return this.override != null || (this.options.containsKey(key) && this.options.get(key));
    }
    
    public void setAllOptions(final boolean enabled) {
        for (final String key : this.options.keySet()) {
            this.options.put(key, enabled);
        }
    }
    
    public void setAllOptionsDefault() {
        for (final String key : this.options.keySet()) {
            try {
                this.options.put(key, Option.valueOf(key).getDefaultState());
            }
            catch (IllegalArgumentException ex) {
                // Keys with no matching Option constant are reset to off.
                this.options.put(key, false);
            }
        }
    }
    
    public boolean areAllOptionsEnabled() {
        for (final Boolean enabled : this.options.values()) {
            // An empty map returns true.
            if (!enabled) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o instanceof OptionGroup) {
            final OptionGroup optionGroup = (OptionGroup)o;
            // selected and override are ignored, so groups that differ only in those compare
            // equal.
            if (optionGroup.mode.equals(this.mode) && this.getName().equals(optionGroup.getName()) && this.options.equals(optionGroup.options)) {
                return true;
            }
        }
        else if (super.equals(o)) {
            return true;
        }
        return false;
    }
}
