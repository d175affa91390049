package common;

import android.view.View;

public interface WindowInsetsHandler {
    /**
     * Returns the insets to pass on, changed or unchanged.
     */
    WindowInsetsValue onApplyWindowInsets(View view, WindowInsetsValue insets);
}
