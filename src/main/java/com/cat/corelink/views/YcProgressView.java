/*
 * Draws an indeterminate spinner as one stroked arc on a ProgressBar that redraws itself every
 * frame. Each onDraw call moves the arc's start angle, shrinks or grows its sweep, steps the paint
 * color toward the current color stop, then invalidates to schedule the next frame. The color
 * table is picked once, at construction, from a styled attribute. The arc's bounds come from the
 * latest size change.
 */
package com.cat.corelink.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ProgressBar;

import java.util.Arrays;

import com.cat.corelink.R;

public class YcProgressView extends ProgressBar
{
    Paint arcPaint;
    int strokeWidthDp;


    float sweepAngle = 0;
    /**
     * Upper bound in degrees for the arc sweep; arcLength runs from here down to 0 and back, and
     * the drawn sweep is sizeLimit minus arcLength.
     */
    float sizeLimit = 320;
    float arcLength = sizeLimit;
    RectF arcBounds;

    // adding color animations
    int[] currentColor = {0, 0, 0};

    // hold colors as multi-dimensional array
    // orange = {255, 187, 63}; and colorIndex changes to properly animate

    boolean growing = false;
    /**
     * Index of the color stop that currentColor is moving toward; it cycles through 0 to 3.
     */
    int colorIndex = 1;

    final int[][] orangeColors = {
            {255, 187, 63},
            {255, 187, 63},
            {255, 187, 63},
            {255, 187, 63},
    };

    final int[][] grayColors = {
            {100,100,100},
            {100,100,100},
            {100,100,100},
            {100,100,100},
    };

    int[][] colorStops;
    int colorScheme = 0; // 0 = orange, otherwise gray


    public YcProgressView(Context context)
    {
        super(context);
        initPaint();
    }

    public YcProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YcProgress);
        // Reads index 1 of the YcProgress attributes, defaulting to 0 (orange); this must come
        // before initPaint, which picks colorStops from colorScheme.
        colorScheme = a.getInteger(1, 0);
        a.recycle();
        initPaint();
    }

    public YcProgressView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YcProgress);
        colorScheme = a.getInteger(1, 0);
        a.recycle();
        initPaint();
    }

    private void initPaint()
    {
        arcPaint = new Paint();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A width of 0 falls back to 3dp, which is then scaled to pixels by the display density.
        if (strokeWidthDp == 0)
            strokeWidthDp = 3;
        float strokeInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidthDp, dm);
        arcPaint.setStrokeWidth(strokeInPixels);
        arcPaint.setStrokeCap(Paint.Cap.SQUARE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        colorStops = (colorScheme == 0) ? orangeColors : grayColors;
        arcPaint.setColor(Color.argb(255, colorStops[0][0], colorStops[0][1], colorStops[0][2]));
        // Copies the first stop so that stepChannel changes currentColor and not a row of the
        // shared stop table.
        currentColor = Arrays.copyOf(colorStops[0], colorStops[0].length);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        int padding = 5;
        // Insets the arc by 5 pixels on each side of the new view size.
        arcBounds = new RectF(padding, padding, w - padding, h - padding);
    }


    @Override
    protected void onDraw(Canvas c)
    {
        if (growing) {
            sweepAngle += 15;
        } else {
            sweepAngle += 5;
        }
        if (sweepAngle == 360){
            // start over
            sweepAngle = 1;
        }

        if (!growing) {
            // Starting at 320, it takes 40 frames of 8 to reach 0, where growing flips; the drawn
            // sweep therefore goes from 8 up to 320 degrees and back.
            arcLength -= 8;
        } else {
            arcLength += 8;
        }
        if (arcLength == 0 ||
                arcLength == sizeLimit) {
            growing = !growing;
        }


        // Animating rbg values
        // Do it one channel at a time....
        stepChannel(0);
        stepChannel(1);
        stepChannel(2);
        if (currentColor[0] == colorStops[colorIndex][0] &&
                currentColor[1] == colorStops[colorIndex][1] &&
                currentColor[2] == colorStops[colorIndex][2]) {
            // Have reached value of this stop...  Go to next one
            if (colorIndex == 3) {
                colorIndex = 0;
            } else {
                colorIndex++;
            }
        }

        arcPaint.setColor(Color.argb(255, currentColor[0], currentColor[1], currentColor[2]));
        c.drawArc(arcBounds, sweepAngle, sizeLimit - arcLength, false, arcPaint);

        // Requests another draw at once, so each frame advances the animation state again.
        invalidate();
    }

    private void stepChannel(int rgb) {
        // Moves one channel by 1 toward the target stop, or leaves it as is when it already
        // matches.
        if (currentColor[rgb] > colorStops[colorIndex][rgb])
            currentColor[rgb]--;

        if (currentColor[rgb] < colorStops[colorIndex][rgb])
            currentColor[rgb]++;

    }
}
