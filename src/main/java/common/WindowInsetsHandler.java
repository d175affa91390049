/*
 * Hook that receives a view's window insets and returns the insets to use.
 */
package common;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface WindowInsetsHandler {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
