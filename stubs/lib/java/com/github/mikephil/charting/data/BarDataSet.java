// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The bars of one series with their colors; stacked segments take the colors in order. */
public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = {0xFF8CEAFF};
    private boolean highlightEnabled = true;
    private float barSpacePercent = 15f;
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.entries = yVals != null ? yVals : new ArrayList<>();
        this.label = label;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setBarSpacePercent(float percent) {
        this.barSpacePercent = percent;
    }

    public float getBarSpacePercent() {
        return barSpacePercent;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
