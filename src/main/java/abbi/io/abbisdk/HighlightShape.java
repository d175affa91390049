/*
 * Measures a target view's on-screen rectangle and draws a highlight for it on a canvas. Position
 * and size come from a given rectangle or from the live view. A fixed chain then derives the
 * circular flag, center, corner radius, bounds and outline padding, using the container size
 * captured at construction. draw refreshes from the view first, then paints a clamped rounded
 * rectangle when the shape is circular and an oval around the center otherwise.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class HighlightShape {

    public RectF bounds = new RectF();
    public Point center = new Point();

    /**
     * Explicit radii in pixels, set through the setters; null makes draw fall back to values
     * derived from cornerRadius.
     */
    public Integer radiusX = null;
    public Integer radiusY = null;

    public WeakReference<Activity> activityRef;
    public int x;
    public int y;
    public int width, height;
    public boolean circular;
    public int outlinePadding;
    public int cornerRadius;
    public int margin;
    public WeakReference<View> viewRef;
    public int containerWidth, containerHeight;

    public HighlightShape(Activity activity, View view, RectF rect) {
        activityRef = new WeakReference<>(activity);
        viewRef = new WeakReference<>(view);

        Point position;

        // Outside an action bar activity, or on devices with a hardware menu key, the point goes
        // through the window conversion; otherwise only the visible frame top is subtracted from
        // y.
        if (!SdkViewHelper.isActionBarActivity(activity) || ViewConfiguration.get(activity.getApplicationContext()).hasPermanentMenuKey())
            position = ViewUtils2.toWindowPoint((int) rect.left, (int) rect.top);
        else
            position = new Point((int) rect.left, (int) rect.top - ViewUtils2.getVisibleFrameTop(activity));

        this.x = position.x;
        this.y = position.y;

        this.width = (int) rect.width();
        this.height = (int) rect.height();
        margin = ViewUtils2.dpToPx(8);

        ViewGroup rootView = (ViewGroup) ViewUtils2.getRootViewOf(activity);

        if (rootView != null) {
            containerWidth = rootView.getWidth();
            containerHeight = rootView.getHeight();
        } else {
            Point p = ViewUtils2.getUsableScreenSize();
            containerWidth = p.x;
            containerHeight = p.y;
        }

        // Order matters: the circular flag and corner radius read width, height, margin and
        // container size, and outline padding reads bounds, so computeBounds must run before it.
        circular = computeCircular();
        center = new Point(x + width / 2, this.y + height / 2);
        cornerRadius = computeCornerRadius();
        bounds = computeBounds();

        outlinePadding = computeOutlinePadding();
    }

    /**
     * Measures from the view itself; if refreshFromView returns early (no view, a WebView, no
     * activity), position, size, margin and derived values keep their defaults, with empty bounds.
     */
    public HighlightShape(Activity activity, View view) {
        activityRef = new WeakReference<>(activity);
        ViewGroup rootView = (ViewGroup) ViewUtils2.getRootViewOf(activity);

        if (rootView != null) {
            containerWidth = rootView.getWidth();
            containerHeight = rootView.getHeight();
        } else {
            Point p = ViewUtils2.getUsableScreenSize();
            containerWidth = p.x;
            containerHeight = p.y;
        }

        viewRef = new WeakReference<>(view);

        refreshFromView();
    }

    public void setRadiusX(Integer radiusX) {
        this.radiusX = radiusX != null ? ViewUtils2.dpToPx(radiusX) : null;
    }

    public void setRadiusY(Integer radiusY) {
        this.radiusY = radiusY != null ? ViewUtils2.dpToPx(radiusY) : null;
    }

    /**
     * Uses the larger half-dimension of bounds times the square root of two, e.g. bounds 100x60
     * gives max(50, 30) = 50, and 50 * 1.414 truncates to 70.
     */
    public final int computeOutlinePadding() {
        //Length of diagonal line inside circle.
        int maxCircleDiameter = Math.max((int) bounds.width() / 2, (int) bounds.height() / 2);

        double aSquare = Math.sqrt(2) / 2;
        return (int) (maxCircleDiameter * aSquare * 2);
    }

    /**
     * One twentieth of the shorter side, never below margin; e.g. a 300x100 view gives 100 / 20 =
     * 5, so margin wins whenever it exceeds 5 pixels.
     */
    public final int computeCornerRadius() {
        int decimalUnit = 20;
        int possibleMin = Math.min(width, height);
        return Math.max(possibleMin / decimalUnit, margin);
    }

    public final boolean computeCircular() {

        int avg = (width + height) / 2;
        // Integer division happens before the multiply, so a 1080-pixel shorter side gives 108 * 4
        // = 432, and a 500x500 target is then circular whatever its proportions.
        int ceilDimen = Math.min(containerHeight, containerWidth) / 10 * 4;

        if (avg > ceilDimen) {
            return true;
        }

        int floorDimen = ViewUtils2.dpToPx(40);

        // Near-square shapes, with each side within 20 percent of the other, are not circular:
        // 100x100 passes since 120 > 100 > 80.
        if ((((double) width) * 1.2 > (double) height) && ((double) height > ((double) width) * .8))
            return false;

        if (((1.2 * (double) height) > (double) width) && ((double) width > ((double) height) * .8))
            return false;

        // Elongated shapes such as 200x50 (average 125) are circular only when the average reaches
        // the 40 dp floor.
        return avg >= floorDimen;

    }

    public final RectF computeBounds() {
        return new RectF(x, y, x + width, y + height);
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }


    public int getContainerHeight() {
        return containerHeight;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Only stores x; center, bounds and padding keep their old values until setY or
     * refreshFromView recomputes them.
     */
    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;

        circular = computeCircular();
        center = new Point(x + width / 2, this.y + height / 2);
        cornerRadius = computeCornerRadius();
        bounds = computeBounds();

        outlinePadding = computeOutlinePadding();
    }

    public View getView() {
        return viewRef.get();
    }

    public Rect getBoundsRect() {
        Rect boundsRect = new Rect();
        bounds.round(boundsRect);
        return boundsRect;
    }

    public RectF getBounds() {
        return bounds;
    }

    public final boolean isCircular() {
        return circular;
    }

    public void draw(Canvas canvas, Paint paint) {

        // Re-measures first so a view that moved or resized since the last frame is drawn where it
        // is now.
        refreshFromView();

        if (isCircular()) {

            int rx = radiusX != null ? radiusX : cornerRadius;
            int ry = radiusY != null ? radiusY : cornerRadius;

            // The shape grows by the radius on a pair of sides only if the grown rectangle stays
            // strictly inside the container at both ends; e.g. x = 10 with rx = 16 gives -6, so
            // left stays at x and width is unchanged.
            boolean enCompas = (x - rx > 0 && x + rx + width < containerWidth);
            boolean enCompasVertical = (y - ry > 0 && y + ry + height < containerHeight);

            int left = !enCompas ? x : x - rx;
            int top = !enCompasVertical ? y : y - ry;

            int right = enCompas ? x + width + rx : left + width;
            int bottom = enCompasVertical ? y + height + ry : top + height;

            if (left < 0)
                left = 0;

            if (top < 0)
                top = 0;

            if (right > containerWidth)
                right = containerWidth;

            if (bottom > containerHeight)
                bottom = containerHeight;

            RectF rectF = new RectF(left, top, right, bottom);
            canvas.drawRoundRect(rectF, rx, ry, paint);

        } else {

            int cx = center.x;
            int cy = center.y;

            // Oval half-axes add outline padding to the explicit radius or half the corner radius,
            // e.g. cornerRadius 16 and padding 70 give 78 pixels either side of the center.
            int radiusX = (this.radiusX != null ? this.radiusX : cornerRadius / 2) + outlinePadding;
            int radiusY = (this.radiusY != null ? this.radiusY : cornerRadius / 2) + outlinePadding;

            //Ellipsis
            RectF ovalRect = new RectF(cx - radiusX, cy - radiusY, cx + radiusX, cy + radiusY);
            canvas.drawOval(ovalRect, paint);
        }
    }

    public void refreshFromView() {
        //Re-draw/update positions
        try {
            if (viewRef.get() == null || viewRef.get() instanceof WebView || activityRef.get() == null)
                return;

            Activity activity = activityRef.get();

            View targetView = viewRef.get();
            int[] location = ViewUtils.getLocationInWindow(targetView);
            Point position;

            // Mirrors the constructor branch, but also takes the window conversion when a dialog
            // is showing. In the action bar case it subtracts the rotated navigation bar offset
            // from x.
            if (!SdkViewHelper.isActionBarActivity(activity) || ViewUtils2.isDialogShowing())
                position = ViewUtils2.toWindowPoint(location[0], location[1]);
            else
                position = new Point(location[0] - ViewUtils2.getRotatedNavBarOffset(targetView.getContext()), location[1] - ViewUtils2.getVisibleFrameTop(activity));

            this.width = targetView.getWidth();
            this.height = targetView.getHeight();
            this.x = position.x;
            this.y = position.y;
            margin = ViewUtils2.dpToPx(8);

            circular = computeCircular();
            center = new Point(x + width / 2, this.y + height / 2);
            cornerRadius = computeCornerRadius();
            bounds = computeBounds();

            outlinePadding = computeOutlinePadding();

        } catch (Exception e) {
            // A failure mid-measurement is logged, and the fields already assigned keep their new
            // values.
            Logger2.error(e.getMessage());
        }
    }

}
