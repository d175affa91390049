// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): only the members the app calls.
package com.github.mikephil.charting.components;

/** The horizontal axis: where its labels go and how many are skipped between two drawn ones. */
public class XAxis extends ComponentBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int labelsToSkip;
    private boolean drawGridLines = true;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelsToSkip(int count) {
        this.labelsToSkip = count;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
