// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A view that draws bars from its BarData through its renderer. A tap on a bar reports that bar's
 * entry to the value-selected listener.
 */
public class BarChart extends View implements BarDataProvider {
    private static final float LABEL_SPACE = 32f;

    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private BarChartRenderer renderer;
    private BarData data;
    private OnChartValueSelectedListener selectionListener;
    private String description = "";
    private int maxVisibleValueCount = 100;
    /**
     * The border, grid-background, zoom, scale and drag-highlight flags are only stored and
     * nothing in this stub reads them, whereas MPAndroidChart draws borders and a grid background,
     * zooms by pinch or double tap and highlights while dragging as these flags say.
     */
    private boolean drawBorders;
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean scaleEnabled = true;
    private boolean highlightPerDrag = true;

    public BarChart(Context context) {
        super(context);
        renderer = new BarChartRenderer(this, animator, viewPortHandler);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new BarChartRenderer(this, animator, viewPortHandler);
    }

    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return drawValueAboveBar;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * The description is only stored and never drawn, unlike MPAndroidChart, which draws it on the
     * chart.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDrag = enabled;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setRenderer(BarChartRenderer renderer) {
        this.renderer = renderer;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    @Override
    public BarData getBarData() {
        return data;
    }

    public boolean isEmpty() {
        return data == null || data.getDataSet() == null || data.getDataSet().getEntries().isEmpty();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.setChartDimens(w, h, getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + LABEL_SPACE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPortHandler.getContentRect().isEmpty()) {
            viewPortHandler.setChartDimens(getWidth(), getHeight(), getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + LABEL_SPACE);
        }
        if (renderer != null) {
            renderer.drawData(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lifted finger over a bar reports a selection here, and every other gesture goes
        // to View, whereas MPAndroidChart also handles drags and zooms and draws the highlight.
        if (event.getAction() != MotionEvent.ACTION_UP || selectionListener == null || isEmpty()) {
            return super.onTouchEvent(event);
        }
        int slots = Math.max(1, data.getXValCount());
        float slotWidth = viewPortHandler.getContentRect().width() / slots;
        int index = (int) ((event.getX() - viewPortHandler.getContentRect().left) / slotWidth);
        for (BarEntry entry : data.getDataSet().getEntries()) {
            if (entry.getXIndex() == index) {
                selectionListener.onValueSelected(entry, 0, new Highlight(index, 0));
                return true;
            }
        }
        selectionListener.onNothingSelected();
        return true;
    }
}
