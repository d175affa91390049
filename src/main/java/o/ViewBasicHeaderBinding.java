/*
 * Data binding for a header layout. The constructor finds the root and three child views by ID,
 * passes the children to ItemBinding and starts with everything marked dirty. executeBindings only
 * clears the flags, and the view model is the only accepted variable.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cat.corelink.R;
import common.BaseViewModel;

public final class ViewBasicHeaderBinding extends ItemBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Numbers are slots in the array that mapBindings fills; slot 0 is the root, so four slots
        // are requested.
        sparseIntArray.put(R.id.header_layout, 1);
        sparseIntArray.put(R.id.btn_back, 2);
        sparseIntArray.put(R.id.pinned_id_0582, 3);
    }

    public ViewBasicHeaderBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includedLayouts, sViewsWithIds));
    }

    private ViewBasicHeaderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are cast by position (2 to ImageView, 1 to RelativeLayout, 3 to TextView); a
        // layout with other view types throws ClassCastException here.
        super(bindingComponent, view, 0, (ImageView) bindings[2], (RelativeLayout) bindings[1], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        if (1 == i) {
            // Only variable ID 1 is handled; any other ID returns false.
            setViewModel((BaseViewModel<?>) obj);
        } else {
            return false;
        }
        return true;
    }

    public final void setViewModel(BaseViewModel<?> itemViewModel) {
        // Stores the model without changing dirtyFlags or calling requestRebind.
        this.viewModel = itemViewModel;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No views are updated; clearing the flags makes hasPendingBindings return false until
            // the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
