/*
 * Fills the VIP access options screen from its view model and sends its two button clicks back to
 * it. setVariable and invalidateAll set a dirty flag under the instance lock and schedule a
 * rebind, and executeBindings clears the flag, copies three labels and installs the listeners.
 * Each step is also passed to the nested header binding held in toolbar.
 */
package o;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.cat.corelink.R;

/**
 * Binds activity_vip_access_option: the labels come from the view model, and the buttons call it.
 */
public final class ActivityVipAccessOptionBinding extends VipAccessOptionsBinding {
    private boolean dirty;

    public ActivityVipAccessOptionBinding(DataBindingComponent component, View root) {
        super(component, root, new ViewBasicHeaderBinding(component, root.findViewById(R.id.basic_header)),
                (TextView) root.findViewById(R.id.vip_options_message),
                (Button) root.findViewById(R.id.vip_push_notification_button),
                (Button) root.findViewById(R.id.vip_security_code_button));
        // Makes this binding the container of the header binding, so the header's rebind requests
        // go through this one.
        setContainedBinding(toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        toolbar.invalidateAll();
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
        // Only id 1 is accepted and other ids return false. A value of another type makes the cast
        // throw.
        if (variableId != 1) {
            return false;
        }
        viewModel = (VipAccessOptionsViewModel) variable;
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
        // No fields are observed, so changes inside the model refresh nothing until setVariable or
        // invalidateAll runs.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are read, so an invalidateAll during this pass schedules
            // another pass.
            dirty = false;
        }
        VipAccessOptionsViewModel model = viewModel;
        if (model != null) {
            messageText.setText(model.getMessageLabel());
            pushNotificationButton.setText(model.getPushNotificationLabel());
            securityCodeButton.setText(model.getSecurityCodeLabel());
        }
        // Reads the field at click time rather than the local copy, so it calls the current model
        // and does nothing while none is set.
        pushNotificationButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onPushNotificationClicked();
            }
        });
        securityCodeButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onSecurityCodeClicked();
            }
        });
        executeBindingsOn(toolbar);
    }
}
