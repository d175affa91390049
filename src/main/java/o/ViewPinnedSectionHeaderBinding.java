/*
 * Binds a pinned section header that exposes only its label view. It takes no variables, and a
 * rebind only clears the dirty flag.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of view_pinned_section_header: a section header with its label.
 */
public final class ViewPinnedSectionHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings can fill slot 1 only from the layout's own binding tags; the
     * constructor casts that slot to TextView.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1L;

    public final TextView label;

    public ViewPinnedSectionHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ViewPinnedSectionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        ((View) bindings[0]).setTag(null);
        // setRootTag ties the root view to this binding after the mapped views' tags have been
        // cleared.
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
        // Returns false for every id, so no variable is ever accepted.
        return false;
    }
}
