package abbi.io.abbisdk;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/**
 * Receives a bitmap loaded by ImageCache for one target (a view or a BitmapHolder). The target is
 * held weakly: once it is gone, getTarget returns null and the bitmap is dropped by the subclass.
 */
public abstract class ImageTarget<T> {
    public final WeakReference<T> targetRef;

    public ImageTarget(T target) {
        this.targetRef = new WeakReference<T>(target);
    }

    public T getTarget() {
        return targetRef.get();
    }

    public void onBitmapReady(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
    }

    public abstract void onBitmapLoaded(Bitmap bitmap);
}
