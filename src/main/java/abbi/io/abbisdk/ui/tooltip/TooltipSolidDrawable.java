/*
 * Draws the same arrowed bubble shape as TooltipGradientDrawable, but only as a shadow. Its one
 * paint takes the shadow color plus a shadow layer with the configured blur and offsets. Without a
 * shadow spec there is no paint and draw does nothing. setArrow and onBoundsChange both feed
 * updateShape, which insets the bounds by the arrow size and builds the path through
 * computeArrowPoint and clampToBounds.
 */
package abbi.io.abbisdk.ui.tooltip;

import abbi.io.abbisdk.ContextUtils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class TooltipSolidDrawable extends Drawable {
    public final float arrowFactor = 1.4f;
    public final float cornerRadius;
    public final RectF contentRect;
    public final Paint fillPaint;
    public final Path bubblePath;

    /**
     * Arrow tip offset from the inset rectangle's left and top, rewritten on every path build.
     */
    public final Point arrowPoint = new Point();
    public TooltipSpec.ArrowDirection arrowDirection;
    public Point anchorPoint;

    public final Rect outlineBounds = new Rect();

    /**
     * Margin kept on each side for the arrow; it equals the last arrowSize passed to setArrow.
     */
    public int inset = 0;
    public int arrowWidth = 0;

    /**
     * A null shadow color leaves the paint color unset and gives the shadow layer color 0, which
     * is fully transparent.
     */
    public TooltipSolidDrawable(TooltipSpec.TooltipParams params) {
        cornerRadius = params.cornerRadius;
        contentRect = new RectF();
        if (params.shadow != null) {
            fillPaint = new Paint();
            if (params.shadow.getColor() != null) {
                fillPaint.setColor(params.shadow.getColor());
            }
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setShadowLayer(params.shadow.getBlurRadius(), params.shadow.getOffsetX(), params.shadow.getOffsetY(), params.shadow.getColor() != null ? params.shadow.getColor() : 0);
        } else {
            fillPaint = null;
        }
        bubblePath = new Path();
    }

    @Override public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShape(bounds);
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override public void setAlpha(int alpha) {
        if (fillPaint != null) {
            fillPaint.setAlpha(alpha);
        }
    }

    @Override public void draw(Canvas canvas) {
        if (fillPaint != null) {
            canvas.drawPath(bubblePath, fillPaint);
        }
    }

    /**
     * The outline is the inset round rect without the arrow. Its alpha is zeroed below 255,
     * including the 1 returned when there is no paint.
     */
    @Override public void getOutline(Outline outline) {
        copyBounds(outlineBounds);
        outlineBounds.inset(inset, inset);
        outline.setRoundRect(outlineBounds,
                getCornerRadius());
        if (getAlpha() < 255) {
            outline.setAlpha(0);
        }
    }

    @Override public int getAlpha() {
        return fillPaint != null ? fillPaint.getAlpha() : 1;
    }

    /**
     * Moves the point onto the rectangle's nearest edge on any axis where it lies outside.
     */
    public static void clampToBounds(int left, int top, int right, int bottom, Point targetPoint) {
        if (targetPoint.y < top) {
            targetPoint.y = top;
        } else if (targetPoint.y > bottom) {
            targetPoint.y = bottom;
        }

        if (targetPoint.x < left) {
            targetPoint.x = left;
        }
        if (targetPoint.x > right) {
            targetPoint.x = right;
        }
    }

    // Keeps the arrow clear of the rounded corners; false when the anchor lies outside the bubble
    public static boolean computeArrowPoint(int left, int top, int right, int bottom, float cornerBottom, float cornerRight, float cornerTop, float cornerLeft, final Point targetPoint, Point anchorPoint, TooltipSpec.ArrowDirection arrowDirection, int arrowWidth) {
        // Example for a left or right arrow: top 10, bottom 110, cornerRadius 15 and arrowWidth 10
        // give cornerTop 25 and cornerBottom 95. For anchor y 90, 110 exceeds 95, so y becomes 75
        // with base 75 to 95. For y 20, 20 is below 25, so y becomes 25 with base 25 to 45. For y
        // 5, the range check fails and the arrow is dropped.
        boolean isLeft = arrowDirection == TooltipSpec.ArrowDirection.LEFT;
        boolean isRight = arrowDirection == TooltipSpec.ArrowDirection.RIGHT;

        targetPoint.set(anchorPoint.x, anchorPoint.y);
        if (!(isRight || isLeft)) {
            if ((targetPoint.x < left || targetPoint.x > right)
                    || anchorPoint.x < left || anchorPoint.x > right)
                return false;

            if (anchorPoint.x + left + arrowWidth > cornerRight) {
                targetPoint.x = (int) (cornerRight - arrowWidth - left);
            } else if (anchorPoint.x + left - arrowWidth < cornerLeft) {
                targetPoint.x = (int) (cornerLeft + arrowWidth - left);
            } else {
                return true;
            }
            return true;
        }
        if ((targetPoint.y < top || targetPoint.y > bottom)
                || anchorPoint.y < top || anchorPoint.y > bottom) {
            return false;
        }

        if (anchorPoint.y + top + arrowWidth > cornerBottom) {
            targetPoint.y = (int) (cornerBottom - arrowWidth - top);
        } else if (anchorPoint.y + top - arrowWidth < cornerTop) {
            targetPoint.y = (int) (cornerTop + arrowWidth - top);
        } else {
            return true;
        }

        return true;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Acts only when direction, size or anchor changes. arrowWidth becomes arrowSize / 1.4
     * truncated, and the anchor is stored as a copy. The path is rebuilt now only if bounds
     * already exist.
     */
    public void setArrow(TooltipSpec.ArrowDirection arrowDirection, int arrowSize, Point arrowPoint) {
        if (arrowDirection != this.arrowDirection
                || arrowSize != this.inset
                || !ContextUtils.equalsSafe(this.anchorPoint, arrowPoint)) {
            this.arrowDirection = arrowDirection;
            this.inset = arrowSize;
            this.arrowWidth = (int) (arrowSize / arrowFactor);
            this.anchorPoint = arrowPoint != null ? new Point(arrowPoint) : null;
            if (!getBounds().isEmpty()) {
                updateShape(getBounds());
                invalidateSelf();
            }
        }
    }

    /**
     * Shrinks the bounds by inset. It draws a plain round rect when either anchor or direction is
     * missing; otherwise it passes the corner limits where the edge rounding starts.
     */
    public final void updateShape(Rect bounds) {
        int left = bounds.left + inset;
        int top = bounds.top + inset;
        int right = bounds.right - inset;
        int bottom = bounds.bottom - inset;
        if (anchorPoint == null || arrowDirection == null) {
            contentRect.set(left, top, right, bottom);
            bubblePath.reset();
            bubblePath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            buildBubblePath(bounds, left, top, right, bottom, bottom - cornerRadius, right - cornerRadius, top + cornerRadius, left + cornerRadius, anchorPoint);
        }
    }

    /**
     * Calls computeArrowPoint without a null check on the anchor; updateShape reaches this method
     * only when anchorPoint and arrowDirection are both set.
     */
    public final void buildBubblePath(Rect bounds, int left, int top, int right, int bottom, float cornerBottom, float cornerRight, float cornerTop, float cornerLeft, Point anchorPoint) {

        boolean arrow = computeArrowPoint(left, top, right, bottom, cornerBottom, cornerRight, cornerTop, cornerLeft, arrowPoint, anchorPoint, arrowDirection, arrowWidth);

        clampToBounds(left, top, right, bottom, arrowPoint);

        bubblePath.reset();

        bubblePath.moveTo(left + cornerRadius, top);

        // BOTTOM places the notch on the top edge, with its tip at bounds.top.
        if (arrow && arrowDirection == TooltipSpec.ArrowDirection.BOTTOM) {
            bubblePath.lineTo(left + arrowPoint.x - arrowWidth, top);
            bubblePath.lineTo(left + arrowPoint.x, bounds.top);
            bubblePath.lineTo(left + arrowPoint.x + arrowWidth, top);
        }

        bubblePath.lineTo(right - cornerRadius, top);
        bubblePath.quadTo(right, top, right, top + cornerRadius);

        // LEFT makes the arrow stick out of the right edge to bounds.right.
        if (arrow && arrowDirection == TooltipSpec.ArrowDirection.LEFT) {
            bubblePath.lineTo(right, top + arrowPoint.y - arrowWidth);
            bubblePath.lineTo(bounds.right, top + arrowPoint.y);
            bubblePath.lineTo(right, top + arrowPoint.y + arrowWidth);
        }

        bubblePath.lineTo(right, bottom - cornerRadius);
        bubblePath.quadTo(right, bottom, right - cornerRadius, bottom);

        // TOP places the notch on the bottom edge, traced right to left along the clockwise path.
        if (arrow && arrowDirection == TooltipSpec.ArrowDirection.TOP) {
            bubblePath.lineTo(left + arrowPoint.x + arrowWidth, bottom);
            bubblePath.lineTo(left + arrowPoint.x, bounds.bottom);
            bubblePath.lineTo(left + arrowPoint.x - arrowWidth, bottom);
        }

        bubblePath.lineTo(left + cornerRadius, bottom);
        bubblePath.quadTo(left, bottom, left, bottom - cornerRadius);

        // RIGHT makes the arrow stick out of the left edge, traced bottom to top.
        if (arrow && arrowDirection == TooltipSpec.ArrowDirection.RIGHT)
        {
            bubblePath.lineTo(left, top + arrowPoint.y + arrowWidth);
            bubblePath.lineTo(bounds.left, top + arrowPoint.y);
            bubblePath.lineTo(left, top + arrowPoint.y - arrowWidth);
        }

        bubblePath.lineTo(left, top + cornerRadius);
        // Closes the path back at its starting point through the top-left corner curve.
        bubblePath.quadTo(left, top, left + cornerRadius, top);
    }
}
