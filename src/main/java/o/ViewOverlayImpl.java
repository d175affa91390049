/*
 * Contract for adding Drawable objects to an overlay and removing them.
 */
package o;

import android.graphics.drawable.Drawable;

public interface ViewOverlayImpl {

  public void add(Drawable drawable);

  public void remove(Drawable drawable);
}
