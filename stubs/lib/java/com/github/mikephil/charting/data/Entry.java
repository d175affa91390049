// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): only the members the app calls.
package com.github.mikephil.charting.data;

/** One value of a chart at an x index, with optional attached data. */
public class Entry {
    private float val;
    private int xIndex;
    private Object data;

    public Entry(float val, int xIndex, Object data) {
        this.val = val;
        this.xIndex = xIndex;
        this.data = data;
    }

    public float getVal() {
        return val;
    }

    protected void setVal(float val) {
        this.val = val;
    }

    public int getXIndex() {
        return xIndex;
    }

    public void setXIndex(int xIndex) {
        this.xIndex = xIndex;
    }

    public Object getData() {
        return data;
    }
}
