/*
 * Data binding for the parts-replacement confirmation screen, which wires a more-details view to
 * the view model's confirm action. The constructor maps five view slots, including the included
 * top bar and section header, and triggers a full rebind. A long bit mask records pending work:
 * bits 1 and 2 for the two observed fields, bit 4 for the view model and bit 8 for a full rebind.
 * executeBindings takes and clears that mask, attaches the click listener and then binds both
 * included layouts. A click calls onConfirmPressed on whichever view model is current at that
 * moment.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.R;

import app.ActivityPartsConfirmationBinding;
import app.PartsConfirmationViewModel;

public final class ActivityGenericPartsReplacementConfirmationBinding extends ActivityPartsConfirmationBinding implements OnClickCallback.Listener {
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    private static final SparseIntArray VIEW_ID_MAP;
    private long dirtyFlags;
    private final View.OnClickListener onClickListener;

    static {
        // Five slots in all: the two included layouts go into slots 2 and 3, and the more_notice
        // id is mapped to slot 4.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        INCLUDED_LAYOUTS = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"view_top_bar_connected", "view_pinned_section_header"}, new int[]{2, 3}, new int[]{R.layout.view_top_bar_connected, R.layout.view_pinned_section_header});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_MAP = sparseIntArray;
        sparseIntArray.put(R.id.more_notice, 4);
    }

    public ActivityGenericPartsReplacementConfirmationBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private ActivityGenericPartsReplacementConfirmationBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots: 0 container, 1 moreDetails, 2 topBar, 3 header, 4 list.
        super(bindingComponent, view, 2, (TextView) objArr[1], (ConstraintLayout) objArr[0], (ViewPinnedSectionHeaderBinding) objArr[3], (RecyclerView) objArr[4], (ViewTopBarConnectedBinding) objArr[2]);
        // This starting value is overwritten at once, because invalidateAll below sets the mask to
        // the full-rebind bit 8.
        this.dirtyFlags = -1;
        this.moreDetails.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.header);
        setContainedBinding(this.topBar);
        setRootTag(view);
        // Callback id 1 goes back to _internalCallbackOnClick, which ignores the id because this
        // is the binding's only listener.
        this.onClickListener = new OnClickCallback(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // The mask is replaced rather than OR-ed, because bit 8 asks for every binding to run
            // again. The children are then invalidated too, so they rebind along with this layout.
            this.dirtyFlags = 8;
        }
        this.topBar.invalidateAll();
        this.header.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The binding counts as pending if its own mask is non-zero or if either included
            // layout still has work waiting.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.topBar.hasPendingBindings()) {
            return true;
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        // Only variable id 1, the view model, is accepted, and any other id returns false. A value
        // of the wrong type fails at the cast.
        if (1 != i) {
            return false;
        }
        setViewModel((PartsConfirmationViewModel) obj);
        return true;
    }

    public final void setViewModel(PartsConfirmationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The flag is set under the same lock that executeBindings uses to read and clear the
            // mask, so no change is lost between passes.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topBar.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 sets bit 1 and local field 1 sets bit 2, which matches the field count of
        // 2 passed to the super constructor. Any other field id is ignored.
        if (i == 0) {
            return onFirstFieldChange(i2);
        }
        if (i != 1) {
            return false;
        }
        return onSecondFieldChange(i2);
    }

    private boolean onFirstFieldChange(int i) {
        // Only property id 0 marks the field dirty, and any other property id returns false. The
        // same rule holds in onSecondFieldChange.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onSecondFieldChange(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // The mask is copied and reset under the lock, so a flag set while binding runs is
            // kept for the next pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener is attached only after a full invalidate, for example on the first bind,
        // and not on a view-model change alone (bit 4).
        if ((j & 8) != 0) {
            this.moreDetails.setOnClickListener(this.onClickListener);
        }
        executeBindingsOn(this.topBar);
        executeBindingsOn(this.header);
    }

    @Override // o.OnClickCallback.Listener
    public final void _internalCallbackOnClick(int i, View view) {
        // The field is read once into a local, so a view model cleared during the click cannot be
        // dereferenced after the null check.
        PartsConfirmationViewModel viewModel = this.viewModel;
        boolean z = viewModel != null;
        if (z) {
            viewModel.onConfirmPressed();
        }
    }
}
