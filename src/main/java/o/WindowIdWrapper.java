/*
 * Wraps a view's WindowId, captured once at construction, so two wrappers compare equal and hash
 * alike when they hold equal window ids.
 */
package o;

import android.view.View;
import android.view.WindowId;

class WindowIdWrapper implements WindowKey {
    private final WindowId windowId;

    WindowIdWrapper(View view) {
        windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowIdWrapper && ((WindowIdWrapper) o).windowId.equals(windowId);
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }
}
