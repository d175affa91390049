package com.cat.corelink.barcodescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import o.Preconditions;

/**
 * A view which renders a series of custom graphics to be overlaid on top of an associated preview
 * (i.e., the camera preview). The creator can add graphics objects and clear them, triggering the
 * appropriate drawing and invalidation within the view.<p>
 * <p>
 * Supports scaling and mirroring of the graphics relative the camera's preview properties. The
 * idea is that detection items are expressed in terms of a preview size, but need to be scaled up
 * to the full view size, and also mirrored in the case of the front-facing camera.<p>
 * <p>
 * Associated {@link Graphic} items should use the following methods to convert to view coordinates
 * for the graphics that are drawn:
 * <p>
 * <ol>
 * <li>{@link Graphic#scale(float)} adjusts the size of the supplied value from the preview scale
 * to the view scale.</li>
 * <li>{@link Graphic#translateX(float)} and {@link Graphic#translateY(float)} adjust the
 * coordinate from the preview's coordinate system to the view coordinate system.</li>
 * </ol>
 */
public class GraphicOverlay extends View {
    /**
     * Guards the graphics list and the image source fields, because add, clear and
     * setImageSourceInfo may be called off the UI thread.
     */
    private final Object lock = new Object();
    private int imageWidth;
    private int imageHeight;
    private float scale = 1.0f;
    private float offsetX;
    private float offsetY;
    private boolean mirrorX;
    private final List<Graphic> graphics = new ArrayList<>();
    // Matrix for transforming from image coordinates to overlay view coordinates.
    private final Matrix transformationMatrix = new Matrix();
    /**
     * Both layout changes and new source info set this, so the transform is rebuilt lazily on the
     * next onDraw.
     */
    private boolean needsUpdate = true;

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay. Subclass
     * this and implement the {@link Graphic#draw(Canvas)} method to define the
     * graphics element. Add instances to the overlay using {@link GraphicOverlay#add(Graphic)}.
     */
    public static abstract class Graphic {

        private GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        /**
         * Draw the graphic on the supplied canvas. Drawing should use the following methods to
         * convert to view coordinates for the graphics that are drawn:
         * <ol>
         * <li>{@link Graphic#scale(float)} adjusts the size of the supplied value from
         * the image scale to the view scale.</li>
         * <li>{@link Graphic#translateX(float)} and {@link Graphic#translateY(float)} adjust the
         * coordinate from the image's coordinate system to the view coordinate system.</li>
         * </ol>
         *
         * @param canvas drawing canvas
         */
        public abstract void draw(Canvas canvas);

        /**
         * Adjusts a horizontal value of the supplied value from the image scale to the view
         * scale.
         */
        public float scale(float imagePixel) {
            // One factor serves both axes, since onDraw scales the image uniformly.
            return imagePixel * overlay.scale;
        }

        /**
         * Adjusts the x coordinate from the image's coordinate system to the view coordinate
         * system.
         */
        public float translateX(float x) {
            // Mirroring reflects across the view width after scaling and cropping: width 1080,
            // scaled x 100, offset 0 gives 980.
            if (overlay.mirrorX) {
                return overlay.getWidth() - (scale(x) - overlay.offsetX);
            } else {
                return scale(x) - overlay.offsetX;
            }
        }

        /**
         * Adjusts the y coordinate from the image's coordinate system to the view coordinate
         * system.
         */
        public float translateY(float y) {
            return scale(y) - overlay.offsetY;
        }

        public Matrix getTransformationMatrix() {
            return overlay.transformationMatrix;
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            needsUpdate = true;
        });
    }

    /**
     * Removes all graphics from the overlay.
     */
    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        // postInvalidate works from any thread; add does not redraw, so callers need to invalidate
        // after adding.
        postInvalidate();
    }

    /**
     * Adds a graphic to the overlay.
     */
    public void add(Graphic graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
    }

    /**
     * Sets the camera attributes for size and facing direction, which informs how to transform
     * image coordinates later.
     */
    public void setImageSourceInfo(int imageWidth, int imageHeight, boolean mirrorX) {
        // Zero or negative sizes throw before any state changes.
        Preconditions.checkState(imageWidth > 0, "image width must be positive");
        Preconditions.checkState(imageHeight > 0, "image height must be positive");
        synchronized (lock) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.mirrorX = mirrorX;
            needsUpdate = true;
        }
        postInvalidate();
    }

    /**
     * Draws the overlay with its associated graphic objects.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            // Until source info is set, scale stays 1 and offsets 0, yet graphics are still drawn.
            if (needsUpdate && imageWidth > 0 && imageHeight > 0) {
                float viewAspectRatio = (float) getWidth() / getHeight();
                float imageAspectRatio = (float) imageWidth / imageHeight;
                offsetX = 0;
                offsetY = 0;
                // Fills the view and centre-crops the overflow. View 1080x1920 (0.5625), image
                // 480x640 (0.75): scale = 1920/640 = 3, offsetX = (1920*0.75 - 1080)/2 = 180, so
                // 180 px are cut from each side.
                if (viewAspectRatio > imageAspectRatio) {
                    // The image needs to be vertically cropped to be displayed in this view.
                    scale = (float) getWidth() / imageWidth;
                    offsetY = (getWidth() / imageAspectRatio - getHeight()) / 2;
                } else {
                    // The image needs to be horizontally cropped to be displayed in this view.
                    scale = (float) getHeight() / imageHeight;
                    offsetX = (getHeight() * imageAspectRatio - getWidth()) / 2;
                }
                // Order matters: scale, then shift by the crop offsets, then mirror about the view
                // centre, which gives the same result as translateX.
                transformationMatrix.reset();
                transformationMatrix.setScale(scale, scale);
                transformationMatrix.postTranslate(-offsetX, -offsetY);
                if (mirrorX) {
                    transformationMatrix.postScale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
                }
                needsUpdate = false;
            }
            // Drawing holds the lock, so add and clear wait until the frame is done.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
