// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): only the members the app calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

/** What a bar renderer reads from its chart. */
public interface BarDataProvider {
    BarData getBarData();

    YAxis getAxisLeft();

    XAxis getXAxis();

    boolean isDrawValueAboveBarEnabled();
}
