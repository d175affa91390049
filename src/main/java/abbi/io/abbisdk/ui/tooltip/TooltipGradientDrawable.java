/*
 * Draws a tooltip bubble as a rounded rectangle with an optional triangular arrow, filled with
 * either a gradient shader or a solid color chosen in the constructor. setArrow records direction,
 * size and anchor. Both setArrow and onBoundsChange call updateShape, which insets the bounds by
 * the arrow size so the arrow tip can reach into that margin. buildBubblePath places the arrow
 * through computeArrowPoint and clampToBounds, then traces the outline clockwise from the top-left
 * corner. getOutline reports the inset round rect without the arrow.
 */
package abbi.io.abbisdk.ui.tooltip;

import abbi.io.abbisdk.ConfigItem;
import abbi.io.abbisdk.ContextUtils;
import abbi.io.abbisdk.ViewUtils;
import abbi.io.abbisdk.ViewUtils2;
import abbi.io.abbisdk.Logger2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class TooltipGradientDrawable extends Drawable {
    /**
     * arrowWidth is the arrow size divided by this factor and truncated, and it serves as half the
     * arrow's base. An arrow size of 14 gives 10, so the base is 20 wide.
     */
    public final float arrowFactor = 1.4f;
    public final float cornerRadius;
    public final RectF contentRect;
    public final Paint fillPaint;
    public final Paint borderPaint;
    public final Path bubblePath;

    /**
     * Arrow tip offset from the inset rectangle's left and top, rewritten on every path build.
     */
    public final Point arrowPoint = new Point();
    public TooltipSpec.ArrowDirection arrowDirection;
    /**
     * Copy of the point given to setArrow; while null, no arrow is drawn.
     */
    public Point anchorPoint;

    public final Rect outlineBounds = new Rect();

    /**
     * Margin reserved on every side of the bounds for the arrow; it equals the last arrowSize
     * given to setArrow.
     */
    public int inset = 0;
    public int arrowWidth = 0;

    /**
     * A gradient takes precedence. Otherwise a non-transparent color gives a solid paint.
     * Otherwise fillPaint is null and draw paints nothing. If the gradient yields no shader, the
     * paint is kept without one. The shader is built once from params.width and params.height, not
     * from the bounds, so it does not follow later bounds changes.
     */
    public TooltipGradientDrawable(TooltipSpec.TooltipParams params) {


        cornerRadius = params.cornerRadius;
        final int color = params.color;
        contentRect = new RectF();

        if (params.gradient != null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            final Shader shader = createGradientShader(params, params.gradient);
            if (shader != null) {
                fillPaint.setShader(shader);
            }
        } else if (color != Color.TRANSPARENT) {
            // Create fill paint if this drawable has a color.
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(color);
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint = null;
        }

        borderPaint = null;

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
        if (borderPaint != null) {
            borderPaint.setAlpha(alpha);
        }
    }

    @Override public void draw(Canvas canvas) {
        if (fillPaint != null) {
            canvas.drawPath(bubblePath, fillPaint);
        }
        if (borderPaint != null) {
            canvas.drawPath(bubblePath, borderPaint);
        }
    }

    /**
     * The outline has no arrow. Its alpha is zeroed whenever getAlpha is below 255, which includes
     * the 1 returned when there is no fill paint.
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
     * Pins the point inside the rectangle on each axis; a point already inside is left unchanged.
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
        // Example for a top or bottom arrow: left 10, right 210, cornerRadius 20 and arrowWidth 10
        // give cornerLeft 30 and cornerRight 190. For anchor x 175, 175+10+10=195 exceeds 190, so
        // x becomes 170 and the drawn base spans 170 to 190, ending where the corner starts. For x
        // 12, 12 is below 30, so x becomes 30 with base 30 to 50. For x 5, the range check fails
        // and no arrow is drawn. Only that check returns false.
        boolean isLeft = arrowDirection == TooltipSpec.ArrowDirection.LEFT;
        boolean isRight = arrowDirection == TooltipSpec.ArrowDirection.RIGHT;

        targetPoint.set(anchorPoint.x, anchorPoint.y);
        // Every direction other than LEFT and RIGHT, TOP and BOTTOM included, is adjusted along x
        // here.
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
     * Returns null for a missing type or colors, a radial gradient with no position, an unknown
     * type, or any logged exception. The positions array is null, so colors are spread evenly, and
     * CLAMP extends the end colors beyond the gradient.
     */
    public final Shader createGradientShader(TooltipSpec.TooltipParams params, final ConfigItem.Gradient gradient) {
        final int[] offset;
        try {
            if (gradient.getType() == null || gradient.getColors() == null) {
                return null;
            }
            final int[] ints = gradient.getColors();

            if (gradient.getType().equals("linear")) {
                // getRotationInsets supplies the start x, y and end x, y for the angle across the
                // tooltip's width and height.
                offset = ViewUtils2.getRotationInsets(gradient.getAngle(), params.width, params.height);
                return new LinearGradient(offset[0], offset[1], offset[2], offset[3], ints, null, Shader.TileMode.CLAMP);
            }
            if (gradient.getType().equals("radial")) {
                if (gradient.getPosition() == null) {
                    return null;
                }
                offset = ViewUtils2.getGravityOffset(gradient.getPosition(), params.width, params.height);
                // The radius is the shorter side, widened 1.5 times off center. A 200 by 100
                // tooltip gets 100 when centered and 150 otherwise.
                int r = Math.min(params.width, params.height);


                if (gradient.getPosition() != null && gradient.getPosition().equals("center")) {

                    return new RadialGradient(offset[0], offset[1], r, ints, null, Shader.TileMode.CLAMP);
                } else {

                    return new RadialGradient(offset[0], offset[1], (int) (r * 1.5), ints, null, Shader.TileMode.CLAMP);

                }
            }
        } catch (Exception e) {
            Logger2.error("failed to create gradient color " + e.getMessage());

        }

        return null;
    }


    /**
     * Rebuilds only when direction, size or anchor differs, with anchors compared by
     * ContextUtils.equalsSafe. The anchor is copied, so later edits to the caller's Point leave
     * the arrow in place. With empty bounds, the shape waits for onBoundsChange.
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

    public void updateShape(Rect bounds) {
        int left = bounds.left + inset;
        int top = bounds.top + inset;
        int right = bounds.right - inset;
        int bottom = bounds.bottom - inset;
        // Without an anchor or direction, the body is a plain round rect. Otherwise the four
        // corner limits passed on mark where each edge's rounding begins, such as bottom -
        // cornerRadius.
        if (anchorPoint == null || arrowDirection == null) {
            contentRect.set(left, top, right, bottom);
            bubblePath.reset();
            bubblePath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            buildBubblePath(bounds, left, top, right, bottom, bottom - cornerRadius, right - cornerRadius, top + cornerRadius, left + cornerRadius);
        }
    }

    public final void buildBubblePath(Rect bounds, int left, int top, int right, int bottom, float cornerBottom, float cornerRight, float cornerTop, float cornerLeft) {
        // The arrow is false when there is no anchor or the anchor lies outside the body, leaving
        // only the rounded rectangle. clampToBounds runs either way.
        boolean arrow = anchorPoint != null &&
                computeArrowPoint(left, top, right, bottom, cornerBottom, cornerRight, cornerTop, cornerLeft, arrowPoint, anchorPoint, arrowDirection, arrowWidth);
        clampToBounds(left, top, right, bottom, arrowPoint);

        bubblePath.reset();

        bubblePath.moveTo(left + cornerRadius, top);

        // BOTTOM places the notch on the top edge, with its tip on bounds.top, inset pixels above
        // the body.
        if (arrow && arrowDirection == TooltipSpec.ArrowDirection.BOTTOM) {
            bubblePath.lineTo(left + arrowPoint.x - arrowWidth, top);
            bubblePath.lineTo(left + arrowPoint.x, bounds.top);
            bubblePath.lineTo(left + arrowPoint.x + arrowWidth, top);
        }

        bubblePath.lineTo(right - cornerRadius, top);
        // Each corner is a quadratic curve whose control point is the square corner, which
        // approximates a rounding of cornerRadius.
        bubblePath.quadTo(right, top, right, top + cornerRadius);

        // LEFT makes the arrow stick out of the right edge, reaching bounds.right.
        if (arrow && arrowDirection == TooltipSpec.ArrowDirection.LEFT) {
            bubblePath.lineTo(right, top + arrowPoint.y - arrowWidth);
            bubblePath.lineTo(bounds.right, top + arrowPoint.y);
            bubblePath.lineTo(right, top + arrowPoint.y + arrowWidth);
        }

        bubblePath.lineTo(right, bottom - cornerRadius);
        bubblePath.quadTo(right, bottom, right - cornerRadius, bottom);

        // TOP places the notch on the bottom edge, traced right to left because the path runs
        // clockwise.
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
        bubblePath.quadTo(left, top, left + cornerRadius, top);
    }
}
