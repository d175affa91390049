package o;

import android.graphics.Bitmap;

/**
 * Shows a bitmap on a target and reports through the callback.
 */
public abstract interface ImageDisplayer
{
  public abstract void display(Bitmap paramBitmap, ImageTarget paramImageTarget, ImageCallback paramImageCallback);
}
