// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): only the members the app calls.
package com.github.mikephil.charting.animation;

/** Animation phase of a chart; 1 means fully drawn. */
public class ChartAnimator {
    public float getPhaseY() {
        return 1f;
    }

    public float getPhaseX() {
        return 1f;
    }
}
