// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): only the members the app calls.
package com.github.mikephil.charting.components;

/** A vertical axis with a fixed or data-driven range and a number of labels. */
public class YAxis extends ComponentBase {
    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;
    private boolean showOnlyMinMax;
    private boolean drawAxisLine = true;
    private int labelCount = 6;

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setShowOnlyMinMax(boolean enabled) {
        this.showOnlyMinMax = enabled;
    }

    public boolean isShowOnlyMinMaxEnabled() {
        return showOnlyMinMax;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }
}
