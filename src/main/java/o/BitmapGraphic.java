/*
 * Draws one fixed bitmap onto the overlay's canvas through the overlay's transformation matrix,
 * with no Paint given.
 */
package o;

import android.graphics.Bitmap;

import com.cat.corelink.barcodescanner.GraphicOverlay;

public final class BitmapGraphic extends GraphicOverlay.Graphic {

    private final Bitmap bitmap;

    public BitmapGraphic(GraphicOverlay overlay, Bitmap bitmap) {
        super(overlay);
        this.bitmap = bitmap;
    }

    @Override
    public final void draw(android.graphics.Canvas canvas) {
        canvas.drawBitmap(bitmap, getTransformationMatrix(), null);
    }

}
