/*
 * Concrete ViewWrapper that adds nothing, so the generic base can be created directly for a view.
 */
package app;

import android.view.View;

public class SimpleViewWrapper<T> extends ViewWrapper<T> {
    public SimpleViewWrapper(View view) {
        super(view);
    }
}
