/*
 * Hands nine views of the parts-action-required layout to the superclass as typed fields and
 * strips their binding tags, then keeps one dirty bit so the data binding rebind cycle can run and
 * finish. It declares no variables and observes no fields, so after the first pass it stays idle
 * until invalidateAll is called again.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of activity_generic_parts_action_required. The screen fills and drives every view itself,
 * so nothing is bound here.
 */
public final class ActivityGenericPartsActionRequiredBinding
        extends common.ActivityGenericPartsActionRequiredBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1L;

    public ActivityGenericPartsActionRequiredBinding(DataBindingComponent bindingComponent, View root) {
        // With no includes and no id map, all nine slots are found only through the tags the
        // layout carries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityGenericPartsActionRequiredBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable can be registered for this binding.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (View) bindings[1], (TextView) bindings[2],
                (Button) bindings[3], (RecyclerView) bindings[4], (View) bindings[5], (Button) bindings[6],
                (Button) bindings[7], (Button) bindings[8]);
        // Clears the tags mapBindings used to find slots 1 to 8.
        for (int i = 1; i < 9; i++) {
            ((View) bindings[i]).setTag(null);
        }
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the bit is the whole pass; it lets hasPendingBindings report false
            // afterwards.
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
