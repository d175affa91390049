/*
 * Binds an AssetDetailViewModel to the asset-detail screen. Two text buttons show the model's
 * buy-parts and service-request labels and forward their clicks back to it. An included top bar
 * and a swipe-refresh list layout run their own bindings. Setters and field-change callbacks raise
 * dirty bits and request a rebind; executeBindings snapshots and clears them, updates labels and
 * listeners as the bits demand, then runs both included bindings. Views that have no binding
 * expression are found by id through VIEW_IDS and handed to the base class along with the rest.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import com.cat.corelink.R;

/**
 * Binds two AssetDetailViewModel labels to text buttons and routes their clicks back to the
 * model. Dirty bits: 1 and 2 for observed fields 0 and 1, 4 for a new view model, 8 for a full
 * invalidate.
 */
public final class ContentInsetEndBinding extends ContentInsetStartBinding implements OnClickCallback.Listener {

    /**
     * Eleven slots: the root (0) includes view_top_bar_connected as slot 4, and slot 3 includes
     * swipe_refresh_list_view as slot 5.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(11);

    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES.setIncludes(0, new String[]{"view_top_bar_connected"}, new int[]{4}, new int[]{R.layout.view_top_bar_connected});
        INCLUDES.setIncludes(3, new String[]{"swipe_refresh_list_view"}, new int[]{5}, new int[]{R.layout.swipe_refresh_list_view});
        // Views found by id rather than by a binding tag take slots 6 to 10.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.no_network_banner, 6);
        VIEW_IDS.put(R.id.pinned_id_00fd, 7);
        VIEW_IDS.put(R.id.pinned_id_034a, 8);
        VIEW_IDS.put(R.id.btn_back, 9);
        VIEW_IDS.put(R.id.pinned_id_00fb, 10);
    }

    /**
     * Slot 3 layout that hosts the included list; it is kept here only to clear its tag.
     */
    private final android.widget.LinearLayout mboundView0;

    /**
     * Source id 1, wired to buyPartsButton.
     */
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Source id 2, wired to orderButton.
     */
    private final android.view.View.OnClickListener mCallback2;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 8.
     */
    private long mDirtyFlags = -1L;

    public ContentInsetEndBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
    }

    private ContentInsetEndBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed-field slots. The banner (6), moduleContainer (7), sosContainer (8),
        // backButton (9) and eventsFilter (10) come from the id map, so no tag is cleared on them
        // below.
        super(bindingComponent, root, 2, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.Button) bindings[9], (android.widget.Button) bindings[10], (android.widget.LinearLayout) bindings[7], (SwipeRefreshListViewBinding) bindings[5], (android.widget.TextView) bindings[6], (android.widget.LinearLayout) bindings[8], (android.widget.LinearLayout) bindings[0], (ViewTopBarConnectedBinding) bindings[4]);
        this.buyPartsButton.setTag(null);
        this.orderButton.setTag(null);
        setContainedBinding(this.listLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[3];
        this.mboundView0.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.topBar);
        setRootTag(root);
        this.mCallback1 = new OnClickCallback(this, 1);
        this.mCallback2 = new OnClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both masks that executeBindings tests, so a full refresh resets the
            // listeners and the labels.
            mDirtyFlags = 8L;
        }
        topBar.invalidateAll();
        listLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        if (listLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the view model; other ids return false.
        if (1 == variableId) {
            setViewModel((AssetDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final void setViewModel(AssetDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 4 makes the next pass re-read both labels but leaves the listeners alone.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down keeps the included layouts' LiveData on the same lifecycle.
        topBar.setLifecycleOwner(lifecycleOwner);
        listLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeField0(fieldId);
            case 1:
                return onChangeField1(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeField0(int fieldId) {
        // Only fieldId 0 marks a change; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeField1(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes made during this pass schedule a new
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AssetDetailViewModel viewModel = mViewModel;
        String buyPartsLabel = null;
        String serviceRequestLabel = null;
        // 12 = 8 | 4: labels are read on a full refresh or a new model. Example: after
        // setViewModel the flags are 4, so the labels update, while 4 & 8 = 0 skips the listener
        // step. A null model writes null text into both buttons.
        if ((dirtyFlags & 12L) != 0) {
            if (viewModel != null) {
                buyPartsLabel = viewModel.getBuyPartsLabel();
                serviceRequestLabel = viewModel.getServiceRequestLabel();
            }
        }
        if ((dirtyFlags & 8L) != 0) {
            // The callbacks read mViewModel only when clicked, so swapping models needs no
            // rewiring here.
            this.buyPartsButton.setOnClickListener(this.mCallback1);
            this.orderButton.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 12L) != 0) {
            TextViewBindingAdapter.setText(this.buyPartsButton, buyPartsLabel);
            TextViewBindingAdapter.setText(this.orderButton, serviceRequestLabel);
        }
        executeBindingsOn(this.topBar);
        executeBindingsOn(this.listLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        // sourceId picks the action: 1 for buy parts, 2 for a service request. A missing model
        // drops the click, and any other id does nothing.
        switch (sourceId) {
            case 1: {
                AssetDetailViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBuyPartsClicked();
                }
                break;
            }
            case 2: {
                AssetDetailViewModel viewModel = mViewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onServiceRequestClicked();
                }
                break;
            }
        }
    }
}
