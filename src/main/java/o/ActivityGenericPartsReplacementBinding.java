/*
 * Binds an activity layout whose root is a ConstraintLayout, with an included top-bar binding and
 * a FrameLayout container for fragments. The constructor maps the views, hands them to
 * ContentBinding, attaches the top bar as a contained binding and marks everything dirty. A bit
 * mask guarded by the object's lock records pending work. invalidateAll sets it, field-change
 * callbacks OR bits into it, hasPendingBindings reads it together with the top bar, and
 * executeBindings clears it before rebinding the top bar.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cat.corelink.R;

import app.PartsReplacementViewModel;

public final class ActivityGenericPartsReplacementBinding extends ContentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three mapped slots: index 0 is the root layout, 1 the included top bar, and 2 the view
        // with the root_fragment id. The constructor casts the bindings array in that order.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"view_top_bar_connected"},
            new int[] {1}, 
            new int[] {R.layout.view_top_bar_connected});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_fragment, 2);
    }
    private long mDirtyFlags = -1L;

    @SuppressWarnings("ConstantConditions")
    public ActivityGenericPartsReplacementBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityGenericPartsReplacementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed field, id 0, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (ViewTopBarConnectedBinding) bindings[1]
            );
        this.rootLayout.setTag(null);
        setContainedBinding(this.topBar);
        setRootTag(root);
        
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits are replaced by 0x4.
                mDirtyFlags = 0x4L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's own mask is clear, it reports pending work while the included
        // top bar has any.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false so callers can tell the
        // variable was not set.
        if (1 == variableId) {
            setViewModel((PartsReplacementViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(PartsReplacementViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(topBar);
    }
}
