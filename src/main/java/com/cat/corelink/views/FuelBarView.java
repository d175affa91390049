/*
 * Draws a fuel gauge as an upper arc of 200 degrees with an orange sweep proportional to a level
 * from 0 to 100. onSizeChanged derives the center and radii from the view size, and onDraw
 * rebuilds both bounding rectangles from them on each pass. setLevel clamps the level and triggers
 * a redraw.
 */
package com.cat.corelink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cat.corelink.R;

import androidx.core.content.ContextCompat;

public class FuelBarView extends View {
    private Paint fillPaint;
    private Paint progressPaint;
    private Paint ringPaint;
    private Paint dashPaint;

    /**
     * Percentage from 0 to 100, kept in range by setLevel; it starts at 0, which draws no sweep.
     */
    private int level;
    private float innerRadius;
    private float radius;
    private float centerX;
    private float centerY;

    private RectF arcRect;
    private RectF ovalRect;

    public FuelBarView(Context context) {
        super(context);
        initPaints();
    }

    public FuelBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    private void initPaints() {
        arcRect = new RectF();
        ovalRect = new RectF();

        ringPaint = new Paint();
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.hintLtGray));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(7);
        ringPaint.setAntiAlias(true);

        dashPaint = new Paint();
        dashPaint.setColor(ContextCompat.getColor(getContext(), R.color.app_bg));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(25);
        // Background-colored dashes 35 long with gaps 5 long; drawn over the orange sweep, they
        // let it show only through the gaps.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{35, 5}, 0));
        dashPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.darkOrange));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(25);

        fillPaint = new Paint();
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.darkOrange));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The radius is a quarter of the width, so the arc spans half the width: w = 400 gives
        // radius 100, inner radius 97 and centerX 200.
        this.radius = w / 4f;
        this.innerRadius = radius - 3;
        this.centerX = w / 2f;
        this.centerY = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        ovalRect.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);

        // The full 200-degree arc stands for 100 percent, so level 50 sweeps 100 degrees. Angles
        // run clockwise from three o'clock, so an arc starting at 170 passes twelve o'clock and
        // ends at 10 degrees.
        float levelAngle = (level / 100.0f) * 200;
        canvas.drawArc(arcRect, 170, 200, true, ringPaint);
        canvas.drawArc(arcRect, 170, levelAngle, true, progressPaint);
        canvas.drawArc(arcRect, 170, levelAngle, true, dashPaint);
        // Drawn last, the filled circle hides the wedge lines that useCenter draws to the center,
        // and the inner part of the strokes.
        canvas.drawOval(ovalRect, fillPaint);
    }

    public void setLevel(int level) {
        // Clamps to 0..100: -5 becomes 0 and 150 becomes 100.
        this.level = Math.min(Math.max(0, level), 100);

        invalidate();
    }
}
