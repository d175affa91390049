package o;

import android.app.Activity;

public class FilterManagerProvider {
    public FilterManager provideFilterManager(Activity context) {
        // The activity must be a CoreLinkView, or the cast throws.
        return FilterManager.getInstance((CoreLinkView) context);
    }
}
