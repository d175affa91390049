/*
 * Adapts a View's ViewOverlay to OverlayDelegate, forwarding each added or removed drawable so it
 * is drawn over the view's content.
 */
package o;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

class OverlayItem implements OverlayDelegate {
    private final ViewOverlay overlay;

    OverlayItem(View view) {
        overlay = view.getOverlay();
    }

    @Override
    public void add(Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void remove(Drawable drawable) {
        overlay.remove(drawable);
    }
}
