/*
 * Dims the screen except for a clear hole over a target rectangle. Each draw refills an offscreen
 * bitmap with the backdrop color at the current animated alpha, erases the hole with a CLEAR paint
 * and copies the bitmap onto the view. animateIn raises that alpha from 0 to opacity over 500 ms,
 * redrawing on every frame. The constructor decides once whether the hole is a padded rounded
 * rectangle or an oval, and the style can override the radii and the color.
 */
package abbi.io.abbisdk;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class SpotlightView extends View {

    public int targetWidth;
    public int targetHeight;
    public int minRadius = ViewUtils2.dpToPx(8);
    public int defaultRadius;
    public int padding;
    public int screenWidth;
    public int screenHeight;
    public boolean spotlightEnabled;

    public Rect targetRect;
    public boolean isRounded;
    public Integer radiusX = null;
    public Integer radiusY = null;
    public Paint clearPaint;
    public Bitmap bitmap;
    public Canvas maskCanvas;

    public float animatedValue = 0f;
    public float opacity;
    public String backCoverColorHex;
    public String opacityText;

    public SpotlightView(Context context, Rect rect, int rootW, int rootH, ConfigItem promotionStyle, boolean isEnabled) {
        super(context);
        this.spotlightEnabled = isEnabled;

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Point screenSizes=ViewUtils2.getUsableScreenSize();
        screenWidth = screenSizes.x;
        screenHeight = screenSizes.y;
        targetRect = rect;
        // The mask matches the root size passed in, while the hole's fit checks use the usable
        // screen size.
        bitmap = Bitmap.createBitmap(rootW, rootH, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(bitmap);

        targetWidth = targetRect.right - targetRect.left;
        targetHeight = targetRect.bottom - targetRect.top;
        isRounded = isRoundShape(targetWidth, targetHeight, screenWidth, screenHeight);
        defaultRadius = computeMinRadius(targetWidth, targetHeight);
        // padding is the base half-axis of the oval hole.
        padding = computeRadius(new RectF(targetRect.left, targetRect.top, targetRect.right, targetRect.bottom));

        if (promotionStyle != null) {
            this.radiusX = promotionStyle.getPriority();
            this.radiusY = promotionStyle.getMinHeight();
            this.backCoverColorHex = promotionStyle.getSecondaryText();
            this.opacityText = promotionStyle.getPrimaryText();
        }
        this.opacity = this.opacityText != null ? Float.parseFloat(this.opacityText) : 0.2f;
    }

    /**
     * Compute the minimum radius.
     * <p>
     * - min radius
     * - (1/20) * min of W & H
     */
    public final int computeMinRadius(int width, int height) {
        // Example: a 400 by 100 target gives 5, which is raised to the 8dp floor.
        int min = Math.min(width, height);
        int radius = min / 20;
        return (radius < minRadius) ? minRadius : radius;
    }

    public final int computeRadius(RectF targetRect) {
        int w = (int) (targetRect.width());
        int h = (int) (targetRect.height());
        // In effect, the larger half side times the square root of two: 200 by 100 gives 100 times
        // 1.414, so 141.
        int max = Math.max(w / 2, h / 2);
        // Hypotenuse of half width and half height;
        return (int) (max * (Math.sqrt(2) / 2) * 2);
    }

    public void animateIn()  {
        // Only a style color is faded in; without a back cover color, onDraw uses the theme
        // overlay whatever the animated value.
        animateTo(0, opacity);
    }

    public final void animateTo(float fromAlpha, float toAlpha) {
        ValueAnimator animator = ObjectAnimator.ofFloat(new float[]{fromAlpha, toAlpha});
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public final boolean isRoundShape(int targetW, int targetH, int rootW, int rootH) {
        int averageSize = (targetW + targetH) / 2;
        // The division happens first: a smaller screen side of 1080 gives 108 times 4, which is
        // 432.
        int critical = (Math.min(rootH, rootW) / 10 * 4);
        if (averageSize > critical) {
            // If the average size larger then 40% of the view
            return true;
        }
        boolean isRound;
        int criticalSmall = ViewUtils2.dpToPx(40);
        // Targets whose sides lie within 20% of each other, such as 100 by 110, get the oval.
        // Other targets get the rounded rectangle only when their average size is at least 40dp.
        if (one_point_two_times(targetW, targetH) ||
                one_point_two_times(targetH, targetW)) {
            isRound = false;
        } else {
            isRound = averageSize >= criticalSmall;
        }
        return isRound;
    }

    private boolean one_point_two_times(int higherNumber, int lowerNumber) {
        return 1.2d * higherNumber > lowerNumber && lowerNumber > higherNumber * 0.8d;
    }

    /**
     * Uses the full opacity, whereas onDraw uses the animated alpha.
     */
    public int getBackCoverColor() {
        int backColor = SdkTheme.colorOverlay;
        if (this.backCoverColorHex != null) {
            try {
                backColor = ViewUtils2.scaleColorAlpha(Color.parseColor(this.backCoverColorHex), opacity);
            } catch (Exception e) {
            }
        }
        return backColor;
    }

    public Rect getRect() {
        return targetRect;
    }

    // OVERRIDES
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!spotlightEnabled) return;

        // The bitmap is reused across draws, so without this clear the old hole would remain and a
        // translucent color would build up.
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        int backColor = SdkTheme.colorOverlay;
        if (this.backCoverColorHex != null) {
            try {
                backColor = ViewUtils2.scaleColorAlpha(Color.parseColor(this.backCoverColorHex), animatedValue);
            } catch (Exception e) {
            }
        }
        maskCanvas.drawColor(backColor);


        if (isRounded) {
            int radiusX = this.radiusX != null ? this.radiusX : defaultRadius;
            int radiusY = this.radiusY != null ? this.radiusY : defaultRadius;

            // The hole grows by the radii only along an axis where the grown rectangle still fits
            // inside the screen; otherwise it keeps the target's size on that axis, starting from
            // a position clamped at 0.
            boolean toRight = targetRect.left - radiusX > 0 && targetRect.left + radiusX + targetWidth < screenWidth;
            boolean toTop = targetRect.top - radiusY > 0 && targetRect.top + radiusY + targetHeight < screenHeight;

            // position of the clear area (transparent)
            int left = toRight ? targetRect.left - radiusX : targetRect.left;
            left = left < 0 ? 0 : left;
            int top = toTop ? targetRect.top - radiusY : targetRect.top;
            top = top < 0 ? 0 : top;
            int right = toRight ? targetRect.left + targetWidth + radiusX : left + targetWidth;
            int down = toTop ? targetRect.top + targetHeight + radiusY : top + targetHeight;
            RectF clearArea = new RectF(left, top, right, down);

            maskCanvas.drawRoundRect(clearArea, radiusX, radiusY, clearPaint);
            Logger2.debug("Spotlight: Left: " + left + "; Top: " + top + "; Right: " + right + "; Bottom: " + down);
        } else {
            int x = targetRect.centerX();
            int y = targetRect.centerY();

            // circle radius
            int r = padding;
            // Each half-axis is padding plus the style radius, or plus half the default radius:
            // padding 141 with a default radius of 10 gives 146.
            int rx = r + (this.radiusX != null ? (int) this.radiusX : defaultRadius / 2);
            int ry = r + (this.radiusY != null ? (int) this.radiusY : defaultRadius / 2);

            RectF circleRect = new RectF(x - rx, y - ry, x + rx, y + ry);

            // background transparent circle
            maskCanvas.drawOval(circleRect, clearPaint);
        }

        if (canvas != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

}
