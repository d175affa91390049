/*
 * Binds a ConstraintLayout root holding an included top-bar layout, a FrameLayout and a warning
 * TextView through Android data binding. The constructor maps views into slots and calls
 * invalidateAll. After that, invalidation, pending checks, the lifecycle owner and execution are
 * each passed on to the included binding. mDirtyFlags is read and written under a lock on this,
 * and marks whether a rebind is owed.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class TopBarConnectedBinding extends DataBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray VIEW_IDS;
    private long mDirtyFlags = -1;

    static {
        // Slot 1 holds the binding of the layout included at root index 0, and the two mapped ids
        // fill slots 2 and 3, so the slot array needs 4 entries.
        INCLUDES.setIncludes(0, new String[]{"view_top_bar_connected"}, new int[]{1}, new int[]{R.layout.view_top_bar_connected});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.flConnectedToolbar, 2);
        VIEW_IDS.put(R.id.tvWarning, 3);
    }

    public TopBarConnectedBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private TopBarConnectedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the tables above: 0 is the root, 1 the included binding, and 2 and 3 the
        // id-mapped views.
        super(bindingComponent, root, 1, (FrameLayout) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[3], (TopBarView) bindings[1]);
        this.rootLayout.setTag(null);
        setContainedBinding(this.includedTopBarConnected);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings resets
            // it to 0.
            this.mDirtyFlags = 4;
        }
        this.includedTopBarConnected.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedTopBarConnected.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (1 != variableId) {
            return false;
        }
        setViewModel((TopBarViewModel) variable);
        return true;
    }

    public final void setViewModel(TopBarViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedTopBarConnected.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChange0(fieldId);
            default:
                return false;
        }
    }

    private boolean onFieldChange0(int fieldId) {
        // Only field 0 of local field 0 sets bit 1 and reports the change as handled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.includedTopBarConnected);
    }
}
