/*
 * Contract for uniform text auto-sizing, with a constant that is true on API 27 or later.
 */
package o;

import android.os.Build;

public interface AutoSizeDelegate {
    boolean IS_O_MR1_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;

    void setAutoSizeTextTypeUniformWithConfiguration(int minTextSize, int maxTextSize, int stepGranularity, int unit) throws IllegalArgumentException;
}
