// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): only the members the app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the bars of a bar chart into the content area: one slot per x label, a bar per entry,
 * stacked entries as segments from the bottom up, scaled to the left axis range, and the x
 * labels below the bars.
 */
public class BarChartRenderer {
    protected final BarDataProvider chart;
    protected final ChartAnimator animator;
    protected final ViewPortHandler viewPortHandler;
    protected final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint gridPaint = new Paint();

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.chart = chart;
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
        barPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(24f);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(1f);
    }

    /**
     * MPAndroidChart's bar renderer draws only bars here and leaves values, highlights, grid lines
     * and x labels to its other methods and renderers, while this one draws grid lines and labels
     * itself but never values or highlights.
     */
    public void drawData(Canvas canvas) {
        BarData data = chart.getBarData();
        if (data == null || data.getDataSet() == null) {
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        BarDataSet set = data.getDataSet();
        int slots = Math.max(data.getXValCount(), maxIndex(set) + 1);
        if (slots <= 0 || content.width() <= 0 || content.height() <= 0) {
            return;
        }
        YAxis axis = chart.getAxisLeft();
        float min = Float.isNaN(axis.getAxisMinValue()) ? 0f : axis.getAxisMinValue();
        float max = Float.isNaN(axis.getAxisMaxValue()) ? maxValue(set) : axis.getAxisMaxValue();
        if (max <= min) {
            max = min + 1f;
        }
        float slotWidth = content.width() / slots;
        float space = slotWidth * set.getBarSpacePercent() / 100f;
        XAxis xAxis = chart.getXAxis();
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (int i = 0; i <= slots; i++) {
                float x = content.left + i * slotWidth;
                canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
            }
        }
        for (BarEntry entry : set.getEntries()) {
            float left = content.left + entry.getXIndex() * slotWidth + space / 2f;
            float right = left + slotWidth - space;
            float[] vals = entry.getVals() != null ? entry.getVals() : new float[]{entry.getVal()};
            float base = 0f;
            for (int s = 0; s < vals.length; s++) {
                float bottom = yFor(base, min, max, content);
                // Negative segment values add no height here, where MPAndroidChart draws them
                // below the zero line, and the phase is always 1 in this stub, so nothing
                // animates.
                base += Math.max(0f, vals[s]) * animator.getPhaseY();
                float top = yFor(base, min, max, content);
                barPaint.setColor(set.getColor(s));
                canvas.drawRect(left, top, right, bottom, barPaint);
            }
        }
        if (xAxis.isEnabled() && data.getXVals() != null) {
            int step = xAxis.getLabelsToSkip() + 1;
            labelPaint.setTextSize(Math.min(24f, slotWidth / 3f));
            for (int i = 0; i < data.getXValCount(); i += step) {
                float x = content.left + i * slotWidth + slotWidth / 2f;
                canvas.drawText(data.getXVals().get(i), x, content.bottom + labelPaint.getTextSize(), labelPaint);
            }
        }
    }

    private static float yFor(float value, float min, float max, RectF content) {
        float clamped = Math.max(min, Math.min(max, value));
        return content.bottom - (clamped - min) / (max - min) * content.height();
    }

    private static int maxIndex(BarDataSet set) {
        int max = -1;
        for (BarEntry entry : set.getEntries()) {
            max = Math.max(max, entry.getXIndex());
        }
        return max;
    }

    private static float maxValue(BarDataSet set) {
        float max = 0f;
        for (BarEntry entry : set.getEntries()) {
            max = Math.max(max, entry.getVal());
        }
        return max;
    }
}
