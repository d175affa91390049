package o;

import android.app.Activity;

public class FilterManagerProvider {
    public FilterManager provideFilterManager(Activity context) {
        // The activity must be a getThumbOffset, or the cast throws.
        return FilterManager.getInstance((getThumbOffset) context);
    }
}
