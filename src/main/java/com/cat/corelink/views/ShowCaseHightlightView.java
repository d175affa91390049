package com.cat.corelink.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.cat.corelink.R;

import androidx.core.content.ContextCompat;
import o.ShowcaseListener;

/*
    This class serves as overlay for the whole window, it draws a dimmed overlay with the
    highlighted region cut out and intercepts the touch events on that region.
 */
public class ShowCaseHightlightView extends FrameLayout implements View.OnTouchListener {
    /*
        The highlight bounds, which would be the "transparent" region of the screen
     */
    private Rect highlightRect;
    /*
        Whether the current touch started inside the highlighted region
    */
    private boolean pressedInside;
    /*
        The generated bitmap that serves as semi-transparent overlay with the "transparent" region
        cropped out
     */
    private Bitmap overlayBitmap;

    /*
        The listener which is notified about the spotlight press
     */
    private ShowcaseListener listener;

    public ShowCaseHightlightView(Context context) {
        super(context);
    }

    public ShowCaseHightlightView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        this.setOnTouchListener(this);
    }

    public ShowCaseHightlightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if(highlightRect == null){
            return;
        }

        // The overlay is built from the current size and highlightRect. A later setRect clears
        // the bitmap so it is rebuilt for the new rectangle.
        if(overlayBitmap == null){
            createWindowFrame();
        }

        canvas.drawBitmap(overlayBitmap, 0, 0, null);
    }

    /**
     * Width and height must be positive here, which holds once the view has been laid out.
     */
    protected void createWindowFrame() {
        overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlayBitmap);

        RectF outerRectangle = new RectF(0, 0, getWidth(), getHeight());

        Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.showcase_bg));
        canvas.drawRect(outerRectangle, backgroundPaint);

        backgroundPaint.setColor(Color.TRANSPARENT);
        // SRC_OUT with a fully transparent source clears every pixel it covers. This punches a
        // clear hole for the highlight in the dimmed layer.
        backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawRect(highlightRect, backgroundPaint);
    }

    public void setRect(View view, int topOffset, int headerTag) {
        this.setOnTouchListener(ShowCaseHightlightView.this);

        int[] imageLocation = new int[2];
        view.getLocationInWindow(imageLocation);
        int[] rootViewLocation = new int[2];
        this.getLocationInWindow(rootViewLocation);
        // Untagged views get their top measured relative to this overlay. Views tagged under
        // headerTag keep the caller's topOffset.
        if(view.getTag(headerTag) == null) {
            topOffset = imageLocation[1] - rootViewLocation[1];
        }

        // The context must be an Activity, or the cast below fails.
        DisplayMetrics metrics = new DisplayMetrics();

        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The left edge is in window coordinates. It lines up only while this overlay starts at
        // the window's left edge.
        this.highlightRect = new Rect(imageLocation[0],
                topOffset,
                imageLocation[0] + view.getWidth(),
                topOffset + view.getHeight());

        this.overlayBitmap = null;

        this.invalidate();

        // Fades the overlay in over 300 ms and holds full opacity afterwards.
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        alpha.setDuration(300);
        alpha.setFillAfter(true); // Tell it to persist after the animation ends
        this.startAnimation(alpha);

        this.setVisibility(VISIBLE);
    }

    public void setOnEventListener(ShowcaseListener showCaseListener) {
        this.listener = showCaseListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(this.highlightRect != null) {
            // Strict comparisons, so a touch exactly on the border counts as outside.
            boolean targetPressed = event.getY() > highlightRect.top && event.getY() < highlightRect.bottom && event.getX() > highlightRect.left && event.getX() < highlightRect.right;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressedInside = targetPressed;
                    if (targetPressed) {
                        listener.onShowcaseDown();
                    }
                    break;
                // onShowcaseUp fires for any release of a press that began inside.
                // onShowcasePressed fires only if the release is also inside.
                case MotionEvent.ACTION_UP:
                    if (pressedInside) {
                        this.listener.onShowcaseUp();
                    }
                    if (pressedInside && targetPressed) {
                        this.listener.onShowcasePressed();
                    }
            }
        }
        // Always consumes the touch, so nothing under the overlay receives it, even outside the
        // highlight.
        return true;
    }
}
