/*
 * Draws a filled rounded rectangle in one color picked from a ColorStateList, optionally tinted,
 * and reports a matching rounded outline. Bounds flow from onBoundsChange into updateBounds, which
 * fills boundsF for drawing and boundsRect for the outline, shrinking both by corner-based insets
 * when useCompatPadding is set. Color, tint and tint mode are resolved against the current
 * drawable state whenever they or the state change. draw applies the tint filter only for one
 * call, and only when no other color filter is on the paint. Callers that change padding, radius
 * or the two flags directly must call updateBounds themselves, since no code here refreshes the
 * bounds for them.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

final class RoundRectDrawable extends Drawable {
    private ColorStateList color;
    /**
     * Only used by updateBounds, and only while useCompatPadding is true.
     */
    float padding;
    private ColorStateList tint;
    /**
     * Built from tint and tintMode at the current state; it is null when either is null, and then
     * draw uses the paint unchanged.
     */
    private PorterDuffColorFilter tintFilter;
    boolean useCompatPadding;
    boolean preventCornerOverlap;
    private final Paint paint;
    /**
     * The area draw fills; after updateBounds it always equals boundsRect.
     */
    private final RectF boundsF;
    /**
     * Integer copy of the drawn area, used by getOutline so the outline matches what is painted.
     */
    private final Rect boundsRect;
    float radius;
    private PorterDuff.Mode tintMode;

    RoundRectDrawable(ColorStateList colorStateList, float f) {
        useCompatPadding = false;
        preventCornerOverlap = true;
        tintMode = PorterDuff.Mode.SRC_IN;
        radius = f;
        // 5 is ANTI_ALIAS_FLAG (1) plus DITHER_FLAG (4), so the curved corners are smoothed.
        paint = new Paint(5);
        // Must come after the paint is created, since setColorInternal sets the paint's color.
        setColorInternal(colorStateList);
        boundsF = new RectF();
        boundsRect = new Rect();
    }

    private void setColorInternal(ColorStateList colorStateList) {
        if (colorStateList == null) {
            // A null list becomes a fully transparent color 0, so color and getColor are never
            // null afterwards.
            colorStateList = ColorStateList.valueOf(0);
        }
        color = colorStateList;
        paint.setColor(color.getColorForState(getState(), color.getDefaultColor()));
    }

    @Override
    public final void draw(android.graphics.Canvas canvas) {
        boolean z;
        Paint paint = this.paint;
        // An explicit color filter set through setColorFilter takes precedence over the tint; the
        // tint is removed after drawing so it never stays on the paint.
        if (tintFilter != null && paint.getColorFilter() == null) {
            paint.setColorFilter(tintFilter);
            z = true;
        } else {
            z = false;
        }
        RectF rectF = boundsF;
        float f = radius;
        canvas.drawRoundRect(rectF, f, f, paint);
        if (z) {
            paint.setColorFilter(null);
        }
    }

    final void updateBounds(Rect rect) {
        if (rect == null) {
            // A null rect falls back to the drawable's current bounds.
            rect = getBounds();
        }
        boundsF.set(rect.left, rect.top, rect.right, rect.bottom);
        boundsRect.set(rect);
        if (useCompatPadding) {
            // Shrink the drawn area by the padding computed for the corners
            float vInset = getCampaignId.ABBI(padding, radius, preventCornerOverlap);
            float hInset = getCampaignId.restart(padding, radius, preventCornerOverlap);
            // Insets are rounded up to whole pixels: helpers returning 4.1 horizontally and 2.3
            // vertically shrink a 100x60 rect by 5 per side horizontally and 3 per side
            // vertically, giving 90x54. boundsF is then reset from boundsRect so the two agree.
            boundsRect.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            boundsF.set(boundsRect);
        }
    }

    @Override
    protected final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        updateBounds(rect);
    }

    @Override
    public final void getOutline(Outline outline) {
        // Uses boundsRect, so the compat inset also applies to the outline.
        outline.setRoundRect(boundsRect, radius);
    }

    @Override
    public final void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the corners leave transparent pixels.
        return -3;
    }

    public final float getRadius() {
        return radius;
    }

    public final void setColor(ColorStateList colorStateList) {
        setColorInternal(colorStateList);
        // invalidateSelf makes the new color appear on the next draw.
        invalidateSelf();
    }

    public final ColorStateList getColor() {
        return color;
    }

    @Override
    public final void setTintList(ColorStateList colorStateList) {
        tint = colorStateList;
        PorterDuff.Mode mode = tintMode;
        // The tint color is taken for the current state, with 0 when the state has no entry.
        android.graphics.PorterDuffColorFilter porterDuffColorFilter = (colorStateList == null || mode == null) ? null : new PorterDuffColorFilter(colorStateList.getColorForState(getState(), 0), mode);
        tintFilter = porterDuffColorFilter;
        invalidateSelf();
    }

    @Override
    public final void setTintMode(PorterDuff.Mode mode) {
        tintMode = mode;
        ColorStateList colorStateList = tint;
        android.graphics.PorterDuffColorFilter porterDuffColorFilter = (colorStateList == null || mode == null) ? null : new PorterDuffColorFilter(colorStateList.getColorForState(getState(), 0), mode);
        tintFilter = porterDuffColorFilter;
        invalidateSelf();
    }

    @Override
    protected final boolean onStateChange(int[] iArr) {
        // Falls back to the list's default color when the new state has no entry.
        int colorForState = color.getColorForState(iArr, color.getDefaultColor());
        boolean z = colorForState != paint.getColor();
        if (z) {
            paint.setColor(colorForState);
        }
        if (tint == null || tintMode == null) {
            return z;
        }
        android.graphics.PorterDuffColorFilter porterDuffColorFilter = (tint == null || tintMode == null) ? null : new PorterDuffColorFilter(tint.getColorForState(getState(), 0), tintMode);
        tintFilter = porterDuffColorFilter;
        // With a tint present the filter is rebuilt and true is returned even if nothing changed,
        // which asks for a redraw.
        return true;
    }

    @Override
    public final boolean isStateful() {
        // True when the tint or color lists vary by state, or the superclass says so; state
        // changes reach onStateChange only for stateful drawables.
        ColorStateList colorStateList = tint;
        if (colorStateList != null && colorStateList.isStateful()) {
            return true;
        }
        colorStateList = color;
        if ((colorStateList == null || !colorStateList.isStateful()) && !super.isStateful()) {
            return false;
        }
        return true;
    }
}
