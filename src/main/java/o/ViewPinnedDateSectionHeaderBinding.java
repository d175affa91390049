/*
 * Binds the pinned date section header and hands its subtitle and empty-state views to the parent
 * binding. It declares no variables and writes nothing on a rebind.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cat.corelink.R;

/**
 * Binding of view_pinned_date_section_header: its subtitle and empty-state views.
 */
public final class ViewPinnedDateSectionHeaderBinding extends PinnedDateHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks every bit dirty until invalidateAll in the constructor narrows it to the single
     * flag.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the constructor's casts: empty_state goes to slot 1 as a View
        // and subtitle to slot 2 as a TextView. Slot 0 is the root, so mapBindings is asked for 3
        // slots.
        sViewsWithIds.put(R.id.empty_state, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
    }

    public ViewPinnedDateSectionHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ViewPinnedDateSectionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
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
        // Every variable id is refused, so setting any variable through the generic API has no
        // effect.
        return false;
    }
}
