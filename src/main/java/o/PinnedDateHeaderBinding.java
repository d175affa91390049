package o;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of view_pinned_date_section_header, as the layouts that include it hold it:
 * the week subtitle and the empty-state line under it.
 */
public abstract class PinnedDateHeaderBinding extends ViewDataBinding {
    public final View emptyState;
    public final TextView subtitle;

    protected PinnedDateHeaderBinding(Object bindingComponent, View root, int localFieldCount, View emptyState, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.emptyState = emptyState;
        this.subtitle = subtitle;
    }
}
