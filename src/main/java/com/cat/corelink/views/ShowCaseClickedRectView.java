/*
 * Fills the rectangle passed to setRect with the transparent2 color, in this view's own
 * coordinates, and setRect redraws at once.
 */
package com.cat.corelink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.cat.corelink.R;

import androidx.core.content.ContextCompat;

public class ShowCaseClickedRectView extends View {
    private Paint paint = new Paint();
    private Rect rect;

    public ShowCaseClickedRectView(Context context) {
        super(context);
    }

    public ShowCaseClickedRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowCaseClickedRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The paint keeps its default fill style, so the rectangle is filled, not outlined.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.transparent2));

        canvas.drawRect(rect, paint);
    }

    public void setRect(Rect rect) {
        // The rectangle is kept by reference, not copied, so later changes to the caller's Rect
        // show on the next redraw.
        this.rect = rect;

        this.invalidate();
    }
}
