/*
 * Binds an expanded web-view layout to a PCCWebViewModel. Views collected by mapBindings are
 * handed to the superclass by slot, and a click on dismissButton calls onReturnToCatApp on the
 * current view model. In dirtyFlags, bit 1 marks a view-model change and bit 2 marks a full
 * invalidation. executeBindings takes and clears the flags under the lock, and only bit 2 attaches
 * the click listener.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cat.corelink.R;
import common.PCCWebViewModel;

public final class ExpandedActionViewBindingImpl extends ExpandedActionViewBinding implements OnClickCallback.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 2 to 9 of the bindings array. Slots 0 and 1 are not in this table,
     * and the constructor asks for 10 slots in all.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    static {
        viewIdToIndex.put(R.id.pcc_navigation_bar, 2);
        viewIdToIndex.put(R.id.pcc_secure_icon, 3);
        viewIdToIndex.put(R.id.pcc_url_text, 4);
        viewIdToIndex.put(R.id.pcc_reload, 5);
        viewIdToIndex.put(R.id.pcc_web_view, 6);
        viewIdToIndex.put(R.id.pcc_campaign, 7);
        viewIdToIndex.put(R.id.btn_back, 8);
        viewIdToIndex.put(R.id.pinned_id_00fb, 9);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1;
    private final View.OnClickListener callback;

    public ExpandedActionViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdToIndex));
    }

    /**
     * Each slot is cast to the view type in the order the superclass constructor expects. The view
     * tags used for lookup are cleared, and the OnClickCallback with source id 1 sends clicks to
     * _internalCallbackOnClick.
     */
    private ExpandedActionViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageButton)bindings[8], (TextView)bindings[1],
                (ImageButton)bindings[9], (ImageButton)bindings[5], (ImageView)bindings[3],
                (ConstraintLayout)bindings[0], (FrameLayout)bindings[7], (ConstraintLayout)bindings[2],
                (TextView)bindings[4], (WebView)bindings[6]);
        dismissButton.setTag(null);
        containerLayout.setTag(null);
        setRootTag(root);
        callback = new OnClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns 2 rather than OR-ing it in, so the next executeBindings attaches the
                // click listener.
                dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only variable id 1, the view model, is accepted; any other id returns false and changes
     * nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((PCCWebViewModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model in returnHandler, sets bit 1, notifies property 1 and requests a rebind. No
     * view is changed by bit 1 because the click handler reads the field at click time.
     */
    public final void setViewModel(PCCWebViewModel viewModel) {
        this.returnHandler = viewModel;
        synchronized(this) {
                dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock, so setters running at the same time
        // mark bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            this.dismissButton.setOnClickListener(callback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        PCCWebViewModel viewModel = returnHandler;
        boolean viewModelJavaLangObjectNull = false;
        if (viewModel != null) {
            viewModelJavaLangObjectNull = true;
        }
        if (viewModelJavaLangObjectNull) {
            viewModel.onReturnToCatApp();
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
