package app;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * The interface that applies layout parameters to a view inside of a {@link WindowManager}.
 */
public interface ViewLayoutUpdater {
    /**
     * Receives the window manager explicitly rather than holding one.
     */
    void updateViewLayout(WindowManager wm, View view, ViewGroup.LayoutParams layoutParams);
}
