/*
 * Overlay view that outlines one rect in a red stroke until another colour is set; setRect and
 * setBorderColor both invalidate, so each change is drawn on the next pass.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws a frame of the given width (dp) around a rect, in the overlay's coordinates; the rest
 * stays transparent and untouchable.
 */
public class HighlightView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect;

    public HighlightView(Context context, int strokeWidth) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // The dp width becomes pixels and is halved: a width of 4 at density 2 gives 8 px, so the
        // stroke is 4 px.
        paint.setStrokeWidth(ViewUtils2.dpToPx(strokeWidth) / 2f);
        paint.setColor(Color.RED);
        setClickable(false);
    }

    public RectF getRect() {
        return rect;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
        invalidate();
    }

    public int getColor() {
        return paint.getColor();
    }

    public void setBorderColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a rect is set.
        if (rect != null) {
            canvas.drawRect(rect, paint);
        }
    }
}
