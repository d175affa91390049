/*
 * Fills the VIP access request screen's message and status from its view model and sends the retry
 * and cancel clicks back to it. A dirty flag tracks pending work: setVariable and invalidateAll
 * set it under the instance lock, and executeBindings clears it. Every step is also passed to the
 * nested header binding in toolbar.
 */
package o;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.cat.corelink.R;

/**
 * Binds activity_vip_access_request: the labels come from the view model, and the buttons call it.
 */
public final class ActivityVipAccessRequestBinding extends VipAccessRequestBinding {
    private boolean dirty;

    public ActivityVipAccessRequestBinding(DataBindingComponent component, View root) {
        super(component, root, new ViewBasicHeaderBinding(component, root.findViewById(R.id.basic_header)),
                (TextView) root.findViewById(R.id.vip_request_message),
                (TextView) root.findViewById(R.id.vip_request_status),
                (Button) root.findViewById(R.id.vip_request_retry_button),
                (Button) root.findViewById(R.id.vip_request_cancel_button));
        setContainedBinding(toolbar);
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views.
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
        // Pending when this binding or the header still has unapplied changes.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 1) {
            return false;
        }
        // Replacing the model rebinds both labels and the header.
        viewModel = (VipAccessRequestViewModel) variable;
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
            dirty = false;
        }
        VipAccessRequestViewModel model = viewModel;
        // Without a model both text views keep their previous text, and the buttons get no text
        // from here.
        if (model != null) {
            messageText.setText(model.getMessageLabel());
            statusText.setText(model.getStatusLabel());
        }
        // The listener looks up viewModel when clicked, so a model set later is used without a
        // rebind and a null one is ignored.
        retryButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onRetryClicked();
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onCancelClicked();
            }
        });
        // Header bindings run last, after this screen's own views.
        executeBindingsOn(toolbar);
    }
}
