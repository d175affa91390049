/*
 * Binds a layout holding a SwipeRefreshListView, a RecyclerView and a TextView into
 * ListScreenBinding's fields, with no data variables or expressions. The public constructor has
 * mapBindings fill a three-slot view array. The private constructor casts those slots into the
 * superclass fields, tags the root and calls invalidateAll to request a first rebind.
 * executeBindings only clears the dirty flag.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.R;
import com.cat.corelink.views.SwipeRefreshListView;

public final class SwipeRefreshListViewBinding extends ListScreenBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    /**
     * Starts at -1 so every bit reads dirty until invalidateAll sets it to 1; any nonzero value
     * counts as pending.
     */
    private long mDirtyFlags = -1L;

    // View ids mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.pinned_id_02fd, 1);
        sViewsWithIds.put(R.id.list_empty_text, 2);
    }
    
    public SwipeRefreshListViewBinding(final DataBindingComponent bindingComponent, final View root) {
        // Three slots: index 0 holds the root itself, and indexes 1 and 2 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, SwipeRefreshListViewBinding.sViewsWithIds));
    }
    
    private SwipeRefreshListViewBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Argument order differs from slot order: slot 0, the root, is passed last as the
        // SwipeRefreshListView, so the root must be that view type or the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0, (RecyclerView)array[1], (TextView)array[2], (SwipeRefreshListView)array[0]);
        // Clears the root's tag before setRootTag stores this binding on it.
        this.swipeRefreshListView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate, so clearing the flag is all that is needed to make
            // hasPendingBindings return false.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Reports any variable id as accepted while storing nothing.
        return true;
    }
}
