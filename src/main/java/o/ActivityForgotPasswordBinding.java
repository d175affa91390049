/*
 * Data binding for a forgot-password layout of six view slots, two of them included layouts. It
 * wires the submit button to the view model's onNextClicked and keeps the button's enabled state
 * and the label text in step with the view model. dirtyFlags records pending work: 1 and 4 for
 * fields 0 and 2, 2 for username validity, 8 for the view model, and 16 for everything.
 * executeBindings snapshots and clears these flags under the lock, updates only the affected
 * views, then runs both included bindings. Invalidation and the lifecycle owner are passed down to
 * both included bindings.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import com.cat.corelink.R;

public final class ActivityForgotPasswordBinding extends ForgotPasswordBinding implements OnClickCallback.Listener {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Starts at -1 (all bits set), but invalidateAll in the constructor resets it to 16.
     */
    private long dirtyFlags;
    private final TextView usernameLabelView;
    private final View.OnClickListener nextClickCallback;

    private ActivityForgotPasswordBinding(DataBindingComponent bindingComponent, View view, Object[] boundViews) {
        // The 3 is the number of observed fields, ids 0 to 2. In boundViews, index 0 is the root,
        // 1 the label, 2 the container, 3 the button, 4 the header include and 5 the input
        // include.
        super(bindingComponent, view, 3, (android.widget.Button) boundViews[3], (EditTextValidationHeaderWhiteBinding) boundViews[5], (RelativeLayout) boundViews[0], (ViewBasicHeaderBinding) boundViews[4], (LinearLayout) boundViews[2]);
        this.dirtyFlags = -1L;
        this.submitButton.setTag(null);
        setContainedBinding(this.toolbar);
        this.usernameLabelView = (TextView) boundViews[1];
        this.usernameLabelView.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.usernameInput);
        this.inputContainer.setTag(null);
        setRootTag(view);
        // Id 1 is passed back as the first argument of _internalCallbackOnClick.
        this.nextClickCallback = new OnClickCallback(this, 1);
        invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES = includedLayouts;
        // Ties slot 4 to view_basic_header inside view 0, and slot 5 to
        // edit_text_validation_header_white inside view 2.
        includedLayouts.setIncludes(0, new String[]{"view_basic_header"}, new int[]{4}, new int[]{R.layout.view_basic_header});
        includedLayouts.setIncludes(2, new String[]{"edit_text_validation_header_white"}, new int[]{5}, new int[]{R.layout.edit_text_validation_header_white});
        VIEWS_WITH_IDS = null;
    }

    public ActivityForgotPasswordBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // 16 matches every mask in executeBindings, so the listener, button state and label
            // are all refreshed.
            this.dirtyFlags = 16L;
        }
        this.usernameInput.invalidateAll();
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flags are read under the lock; the included bindings are checked
            // afterwards.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.usernameInput.hasPendingBindings()) {
            return true;
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        // Variable id 1 is the view model; any other id is rejected with false.
        if (1 != i) {
            return false;
        }
        setViewModel((ForgotPasswordViewModel) obj);
        return true;
    }

    public final void setViewModel(ForgotPasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 refreshes the label and button state on the next bind.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.usernameInput.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Field ids map to dirty bits: 0 to 1, 1 to 2 and 2 to 4. Only property id 0 marks a field
        // dirty; any other id returns false.
        if (i == 0) {
            return onChangeFirstInclude(i2);
        }
        if (i != 1) {
            return i != 2 ? false : onChangeSecondInclude(i2);
        }
        return onChangeUsernameValid(i2);
    }

    private boolean onChangeFirstInclude(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeUsernameValid(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeSecondInclude(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long flags;
        String app_filter_p2_nav;
        boolean booleanValue;
        synchronized (this) {
            // Taking a snapshot and clearing under the lock lets changes made during binding set
            // fresh bits for the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ForgotPasswordViewModel viewModel = this.viewModel;
        // Bits 2 (username validity), 8 (view model) and 16 (full rebind) affect the button state.
        long usernameFlags = flags & 26;
        Boolean value = null;
        if (usernameFlags != 0) {
            // The label is read only when the view model bit or the full-rebind bit (mask 24) is
            // set.
            String app_filter_p2 = ((flags & 24) == 0 || viewModel == null) ? null : viewModel.getUsernameLabel();
            LiveData<Boolean> usernameValid = viewModel != null ? viewModel.getUsernameValid() : null;
            // Registers the current view model's validity LiveData as field 1, so its changes set
            // bit 2.
            updateLiveDataRegistration(1, usernameValid);
            if (usernameValid != null) {
                value = usernameValid.getValue();
            }
            // A missing view model or value unboxes to false, so the button stays disabled.
            boolean unboxedValid = ViewDataBinding.safeUnbox(value);
            if (usernameFlags != 0) {
                flags |= unboxedValid ? 64L : 32L;
            }
            app_filter_p2_nav = app_filter_p2;
            booleanValue = unboxedValid;
        } else {
            app_filter_p2_nav = null;
            booleanValue = false;
        }
        if ((16 & flags) != 0) {
            // The listener is set only on a full rebind, since the callback instance never
            // changes.
            this.submitButton.setOnClickListener(this.nextClickCallback);
        }
        if ((flags & 26) != 0) {
            this.submitButton.setEnabled(booleanValue);
        }
        if ((flags & 24) != 0) {
            TextViewBindingAdapter.setText(this.usernameLabelView, app_filter_p2_nav);
        }
        // Included bindings run after this binding's own views.
        executeBindingsOn(this.usernameInput);
        executeBindingsOn(this.toolbar);
    }

    @Override // o.OnClickCallback.Listener
    public final void _internalCallbackOnClick(int i, View view) {
        ForgotPasswordViewModel viewModel = this.viewModel;
        // Clicks are ignored until a view model is set.
        boolean z = viewModel != null;
        if (z) {
            viewModel.onNextClicked();
        }
    }
}
