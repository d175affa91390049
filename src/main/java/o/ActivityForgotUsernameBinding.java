/*
 * Binds a forgot-username screen layout to its view model. The constructor maps six binding slots,
 * including two included layouts. Setters, LiveData callbacks and invalidateAll set bits in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, enables the next button from the view model's email-valid LiveData, and sets the label
 * text from its email label. It then runs the bindings of the included form and toolbar.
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

public final class ActivityForgotUsernameBinding extends ForgotUsernameBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    // Bit set of bindings that still have to be refreshed
    private long dirtyFlags;
    private final TextView emailLabelView;

    static {
        // Six slots in total: the layout at index 0 includes the header into slot 4, and the
        // layout at index 2 includes the validation form into slot 5.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(0, new String[]{"view_basic_header"}, new int[]{4}, new int[]{R.layout.view_basic_header});
        INCLUDES.setIncludes(2, new String[]{"edit_text_validation_header_white"}, new int[]{5}, new int[]{R.layout.edit_text_validation_header_white});
        VIEWS_WITH_IDS = null;
    }

    public ActivityForgotUsernameBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the slots as 0 root, 1 email label, 2 content layout, 3 next button, 4
        // toolbar include and 5 form include.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private ActivityForgotUsernameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local field ids, which matches cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3, (android.widget.Button) bindings[3], (EditTextValidationHeaderWhiteBinding) bindings[5], (RelativeLayout) bindings[0], (ViewBasicHeaderBinding) bindings[4], (LinearLayout) bindings[2]);
        this.dirtyFlags = -1;
        // Clears the tags that mapBindings used to locate each view.
        this.nextButton.setTag(null);
        this.contentLayout.setTag(null);
        setContainedBinding(this.toolbar);
        this.emailLabelView = (TextView) bindings[1];
        this.emailLabelView.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.form);
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone is enough: it falls inside both masks 28 and 24, so the next pass
            // updates both the button and the label.
            this.dirtyFlags = 16;
        }
        this.form.invalidateAll();
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Nested bindings count too, so a dirty form or toolbar keeps this binding reporting
        // pending work.
        return this.form.hasPendingBindings() ? true : this.toolbar.hasPendingBindings();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1, the view model, is handled here; returning false tells the caller the
        // variable was not applied.
        if (1 == variableId) {
            setViewModel((ForgotUsernameViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final void setViewModel(ForgotUsernameViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 8 makes the next pass reread both the label and the email-valid LiveData.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the included bindings observe their LiveData with the same owner.
        this.form.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id sets its own bit only when the whole object changed (fieldId 0); any other
        // fieldId is ignored.
        switch (localFieldId) {
            case 0:
                return markField0(fieldId);
            case 1:
                return markField1(fieldId);
            case 2:
                return markField2(fieldId);
            default:
                return false;
        }
    }

    private boolean markField0(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean markField1(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean markField2(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String emailLabel;
        LiveData<Boolean> emailValid;
        Boolean isValidEmail;
        String emailAddressLabel;
        boolean isEmailValid;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes that arrive during this pass set fresh
            // bits for another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ForgotUsernameViewModel viewModel = this.viewModel;
        // Mask 28 covers an emailValid change (4), a new view model (8) and full invalidation
        // (16). For example, a LiveData change alone gives 4, so the button is rechecked but the
        // label is left as it is.
        if ((dirtyFlags & 28) != 0) {
            boolean enabled = false;
            if ((dirtyFlags & 24) == 0 || viewModel == null) {
                emailLabel = null;
            } else {
                emailLabel = viewModel.getEmailLabel();
            }
            if (viewModel != null) {
                emailValid = viewModel.getEmailValid();
            } else {
                emailValid = null;
            }
            // Observing under local id 2 routes later value changes to markField2, which sets bit
            // 4.
            updateLiveDataRegistration(2, emailValid);
            if (emailValid != null) {
                isValidEmail = emailValid.getValue();
            } else {
                isValidEmail = null;
            }
            // A missing LiveData or a null value unboxes to false, which leaves the button
            // disabled.
            isEmailValid = ViewDataBinding.safeUnbox(isValidEmail);
            if ((dirtyFlags & 28) != 0) {
                if (isEmailValid) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if (isEmailValid) {
                enabled = true;
            }
            this.nextButton.setEnabled(enabled);
            emailAddressLabel = emailLabel;
        } else {
            emailAddressLabel = null;
        }
        // The text is written only for bits 8 or 16, and it becomes null when there is no view
        // model.
        if ((dirtyFlags & 24) != 0) {
            TextViewBindingAdapter.setText(this.emailLabelView, emailAddressLabel);
        }
        // Included layouts bind after this one, each from its own dirty state.
        executeBindingsOn(this.form);
        executeBindingsOn(this.toolbar);
    }
}
