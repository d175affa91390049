/*
 * Fills the VIP security-code screen's message and status from its view model and sends submit and
 * cancel clicks to it. The constructor groups the code label, input container, input field and its
 * two error views into a Form passed to the superclass, and executeBindings never touches them.
 * Dirty tracking uses a flag under the instance lock, and each step also reaches the nested header
 * binding in toolbar.
 */
package o;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.cat.corelink.R;

/**
 * Binds activity_vip_access_security_code: the labels come from the view model, and the buttons
 * call it.
 */
public final class ActivityVipAccessSecurityCodeBinding extends VipAccessSecurityCodeBinding {
    private boolean dirty;

    public ActivityVipAccessSecurityCodeBinding(DataBindingComponent component, View root) {
        super(component, root, new ViewBasicHeaderBinding(component, root.findViewById(R.id.basic_header)),
                (TextView) root.findViewById(R.id.vip_code_message),
                new Form((TextView) root.findViewById(R.id.vip_code_label), root.findViewById(R.id.vip_code_input_container),
                        (EditText) root.findViewById(R.id.vip_code_input), root.findViewById(R.id.vip_code_input_error),
                        (TextView) root.findViewById(R.id.vip_code_error_text)),
                (TextView) root.findViewById(R.id.vip_code_status),
                (Button) root.findViewById(R.id.vip_code_submit_button),
                (Button) root.findViewById(R.id.vip_code_cancel_button));
        setContainedBinding(toolbar);
        // Tags the root view with this binding so the binding can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        toolbar.invalidateAll();
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirty) {
                return true;
            }
        }
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 1) {
            return false;
        }
        // Id 1 is the only variable, and a value of the wrong type throws ClassCastException.
        viewModel = (VipAccessSecurityCodeViewModel) variable;
        invalidateAll();
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first so an invalidation during the pass is not lost.
            dirty = false;
        }
        VipAccessSecurityCodeViewModel model = viewModel;
        if (model != null) {
            messageText.setText(model.getMessageLabel());
            statusView.setText(model.getStatusLabel());
        }
        // Replaced on every pass. The lambda checks the current model at click time.
        submitButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onSubmitClicked();
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onCancelClicked();
            }
        });
        executeBindingsOn(toolbar);
    }
}
