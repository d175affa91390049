// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): only the members the app calls.
package com.github.mikephil.charting.components;

/** The legend of a chart. */
public class Legend extends ComponentBase {
}
