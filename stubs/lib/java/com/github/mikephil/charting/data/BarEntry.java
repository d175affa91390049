// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): only the members the app calls.
package com.github.mikephil.charting.data;

/** A bar; a stacked bar holds one value per stack segment, bottom first. */
public class BarEntry extends Entry {
    private final float[] vals;

    public BarEntry(float[] vals, int xIndex, Object data) {
        super(sum(vals), xIndex, data);
        this.vals = vals;
    }

    public float[] getVals() {
        return vals;
    }

    public boolean isStacked() {
        return vals != null && vals.length > 1;
    }

    private static float sum(float[] vals) {
        float total = 0;
        if (vals != null) {
            for (float v : vals) {
                total += v;
            }
        }
        return total;
    }
}
