/*
 * Fills the SOS result details screen from a SosResultDetailsViewModel: nine text views receive
 * the model's header and value strings, and an included top bar runs its own binding. setViewModel
 * and field changes raise bits in mDirtyFlags and request a rebind. executeBindings snapshots and
 * clears those bits, reads all nine strings when bit 2 or 4 is set, and writes them together
 * before running the top bar binding. The screen has no click handlers.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.cat.corelink.R;
import common.SosResultDetailsViewModel;

/**
 * Dirty bits: 1 for observed field 0, 2 for a new view model, 4 for a full invalidate.
 */
public final class ContentInsetRightBinding extends ContentInsetLeftBinding {

    /**
     * Thirteen slots; the root (0) includes view_top_bar_connected as slot 10.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(13);

    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES.setIncludes(0, new String[]{"view_top_bar_connected"}, new int[]{10}, new int[]{R.layout.view_top_bar_connected});
        // The banner (11) and the scroll view (12) are found by id instead of by a binding tag.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.no_network_banner, 11);
        VIEW_IDS.put(R.id.pinned_id_0442, 12);
    }

    /**
     * All bits are set until invalidateAll in the constructor replaces them with 4.
     */
    private long mDirtyFlags = -1L;

    public ContentInsetRightBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_IDS));
    }

    private ContentInsetRightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot; each cast has to match the view found at that slot.
        super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[11], (android.widget.LinearLayout) bindings[0], (android.widget.ScrollView) bindings[12], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[3], (ViewTopBarConnectedBinding) bindings[10]);
        // Clears binding markers on the tagged views; the banner and scroll view came from the id
        // map and carry none.
        this.labNumberHeader.setTag(null);
        this.rootLayout.setTag(null);
        this.component.setTag(null);
        this.componentHeader.setTag(null);
        this.interpretiveText.setTag(null);
        this.interpretiveTextHeader.setTag(null);
        this.labNumber.setTag(null);
        this.meterReading.setTag(null);
        this.meterReadingHeader.setTag(null);
        this.overallBadge.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: bit 4 alone is enough because mask 6 includes it.
            mDirtyFlags = 4L;
        }
        // The top bar keeps its own dirty state and must be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the view model; other ids return false.
        if (1 == variableId) {
            setViewModel((SosResultDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final void setViewModel(SosResultDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 2 makes the next pass re-read every string.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; it sets bit 1.
        switch (localFieldId) {
            case 0:
                return onChangeField0(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeField0(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change made during the pass schedules
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SosResultDetailsViewModel viewModel = mViewModel;
        String viewModelInterpretiveText = null;
        String viewModelRating = null;
        String viewModelComponentHeader = null;
        String viewModelLabNumberHeader = null;
        String viewModelMeterReadingHeader = null;
        String viewModelInterpretiveTextHeader = null;
        String viewModelLabNumber = null;
        String viewModelMeterReading = null;
        String viewModelComponent = null;
        // 6 = 4 | 2: strings are read on a full refresh or a new model. Example: setViewModel
        // leaves the flags at 2, and 2 & 6 = 2, so all nine getters run. With a null model every
        // variable stays null and each view is given null text.
        if ((dirtyFlags & 6L) != 0) {
            if (viewModel != null) {
                viewModelInterpretiveText = viewModel.getInterpretiveText();
                viewModelRating = viewModel.getRating();
                viewModelComponentHeader = viewModel.getComponentHeader();
                viewModelLabNumberHeader = viewModel.getLabNumberHeader();
                viewModelMeterReadingHeader = viewModel.getMeterReadingHeader();
                viewModelInterpretiveTextHeader = viewModel.getInterpretiveTextHeader();
                viewModelLabNumber = viewModel.getLabNumber();
                viewModelMeterReading = viewModel.getMeterReading();
                viewModelComponent = viewModel.getComponent();
            }
        }
        if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.labNumberHeader, viewModelLabNumberHeader);
            TextViewBindingAdapter.setText(this.component, viewModelComponent);
            TextViewBindingAdapter.setText(this.componentHeader, viewModelComponentHeader);
            TextViewBindingAdapter.setText(this.interpretiveText, viewModelInterpretiveText);
            TextViewBindingAdapter.setText(this.interpretiveTextHeader, viewModelInterpretiveTextHeader);
            TextViewBindingAdapter.setText(this.labNumber, viewModelLabNumber);
            TextViewBindingAdapter.setText(this.meterReading, viewModelMeterReading);
            TextViewBindingAdapter.setText(this.meterReadingHeader, viewModelMeterReadingHeader);
            // The badge shows getRating(), the only getter not named after its view.
            TextViewBindingAdapter.setText(this.overallBadge, viewModelRating);
        }
        // The top bar binding runs after this screen's text is set.
        executeBindingsOn(this.toolbar);
    }
}
