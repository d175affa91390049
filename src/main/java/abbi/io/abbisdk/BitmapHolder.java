package abbi.io.abbisdk;

import android.graphics.Bitmap;

/**
 * Keeps a loaded bitmap until a menu item or a drawing pass asks for it.
 */
public class BitmapHolder {
    public Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
