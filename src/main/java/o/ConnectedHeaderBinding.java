package o;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of view_top_bar_connected, as the layouts that include it hold it.
 */
public abstract class ConnectedHeaderBinding extends ViewDataBinding {

    protected ConnectedHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
