// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): only the members the app calls.
package com.github.mikephil.charting.components;

/** A part of a chart that can be switched off. */
public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
