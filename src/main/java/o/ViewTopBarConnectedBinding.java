/*
 * Binds the connected top bar with a single mapped slot, the root, and finds the back button,
 * title and subtitle by id. A rebind changes only the dirty flag, and no variable is accepted.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cat.corelink.R;

/**
 * Binding of view_top_bar_connected; no view of it is bound. Screens set its back button, title
 * and subtitle themselves.
 */
public final class ViewTopBarConnectedBinding extends ConnectedHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1L;
    public final ImageView backButton;
    public final TextView title;
    public final TextView subtitle;

    public ViewTopBarConnectedBinding(DataBindingComponent bindingComponent, View root) {
        // One slot only, the root, because no id map is supplied.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ViewTopBarConnectedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ConnectedHeaderBinding receives no views here; the lookups below fill this class's own
        // fields.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        // findViewById returns null when the id is not in the inflated layout, so any of these
        // three fields is null if the layout lacks that view.
        this.backButton = root.findViewById(R.id.top_bar_back_button);
        this.title = root.findViewById(R.id.top_bar_title);
        this.subtitle = root.findViewById(R.id.top_bar_subtitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int changeId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
