/*
 * Draws a ripple at a center point as two circles, one filled and one stroked. Both grow from
 * startRadius to endRadius while fading from opaque to transparent over 600 ms. startAnimation
 * runs two animators at once that differ only in their easing. Each update stores a radius and
 * alpha in the fields and invalidates the view. onDraw paints each circle once its radius has left
 * the -1 marker.
 */
package abbi.io.abbisdk;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * A view that renders a ripple animation of two expanding, fading circles
 */
public class RippleView extends View {
    /**
     * The radii are converted from dp once, when the class loads.
     */
    public static int startRadius = ViewUtils2.dpToPx(3);
    public static int endRadius = ViewUtils2.dpToPx(40);

    public Paint fillPaint, strokePaint;
    public int centerX;
    public int centerY;

    // Radius for the ripple animation types
    public int fillRadius = -1;
    /**
     * Both radii stay at -1 until their animator's first update, so onDraw paints nothing before
     * startAnimation.
     */
    public int strokeRadius = -1;

    public RippleView(Context context, int x, int y) {
        super(context);
        // Filling the parent keeps circles centered anywhere in the parent within this view's
        // bounds.
        this.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Center position
        this.centerX = x;
        this.centerY = y;

        // Fill
        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#3393D2"));
        fillPaint.setStyle(Paint.Style.FILL);

        //Stroke
        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#3393D2"));
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is in pixels, not dp.
        strokePaint.setStrokeWidth(4);
    }

    /**
     * Start ripple animation
     */
    public void startAnimation()
    {
        try {
            // Fill animation
            PropertyValuesHolder opacityFillHolder = PropertyValuesHolder.ofInt("opacity", 255, 0);
            PropertyValuesHolder radiusFillHolder = PropertyValuesHolder.ofInt("radius",
                    startRadius, endRadius);
            // Linear-out-slow-in makes the fill expand quickly and then settle.
            TimeInterpolator decelerateInterpolator = new LinearOutSlowInInterpolator();

            ValueAnimator rippleFillAnimator = ObjectAnimator.ofPropertyValuesHolder(opacityFillHolder,
                    radiusFillHolder);
            rippleFillAnimator.setInterpolator(decelerateInterpolator);
            // Both animators last 600 ms and start back to back, so the two circles grow together.
            rippleFillAnimator.setDuration(600);
            rippleFillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // The names read here must match the holder names above.
                    fillRadius = (int) animator.getAnimatedValue("radius");
                    fillPaint.setAlpha((int) animator.getAnimatedValue("opacity"));
                    invalidate();
                }
            });
            rippleFillAnimator.start();

            // Stroke animation
            PropertyValuesHolder opacityStrokeHolder = PropertyValuesHolder.ofInt("opacity",
                    255, 0);
            PropertyValuesHolder radiusStrokeHolder = PropertyValuesHolder.ofInt("radius",
                    startRadius, endRadius);
            // Fast-out-linear-in makes the stroke start slowly, so the ring lags behind the fill
            // early and catches up by the end.
            TimeInterpolator accelerateInterpolator = new FastOutLinearInInterpolator();

            ValueAnimator rippleStrokeAnimator = ObjectAnimator.ofPropertyValuesHolder(opacityStrokeHolder,
                    radiusStrokeHolder);

            rippleStrokeAnimator.setInterpolator(accelerateInterpolator);
            rippleStrokeAnimator.setDuration(600);
            rippleStrokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    strokeRadius = (int) animator.getAnimatedValue("radius");
                    strokePaint.setAlpha((int) animator.getAnimatedValue("opacity"));
                    invalidate();
                }
            });
            rippleStrokeAnimator.start();
        }
        catch(Exception ex)
        {
            // A failure while building or starting either animator is logged, and the ripple may
            // play only in part or not at all.
            Logger2.error(ex.getMessage());
        }
    }

    /**
     * Change animation center
     * @param x the center X-axis
     * @param y the center Y-axis
     */
    public void setCenter(int x, int y)
    {
        // A new center shows only on the next redraw, since this method does not invalidate.
        this.centerX = x;
        this.centerY = y;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When the animations end, both circles stay at endRadius with alpha 0, so nothing visible
        // remains.
        if(fillRadius != -1)
            canvas.drawCircle(centerX, centerY, fillRadius, fillPaint);

        if(strokeRadius != -1)
            canvas.drawCircle(centerX, centerY, strokeRadius, strokePaint);
    }

}
