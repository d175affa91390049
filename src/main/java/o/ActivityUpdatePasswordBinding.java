/*
 * Fills the update-password labels and rule texts from the view model and routes submit clicks to
 * it. Setting the model invalidates the binding. The next pass copies every label and attaches the
 * listener again.
 */
package o;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds activity_update_password: the labels come from the view model, and the submit button
 * calls it.
 */
public final class ActivityUpdatePasswordBinding extends UpdatePasswordBinding {
    private boolean dirty;

    public ActivityUpdatePasswordBinding(DataBindingComponent component, View root) {
        super(component, root);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 1) {
            return false;
        }
        // Stores the model, including null, and rebinds everything, since one dirty flag covers
        // all views.
        viewModel = (UpdatePasswordViewModel) variable;
        invalidateAll();
        return true;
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
        UpdatePasswordViewModel model = viewModel;
        // With a null model the views keep whatever text they already had, and nothing is cleared.
        if (model != null) {
            currentPasswordLabel.setText(model.getCurrentPasswordLabel());
            newPasswordLabel.setText(model.getNewPasswordLabel());
            passwordRulesLabel.setText(model.getPasswordRulesLabel());
            // Rule indices 0 to 3 map one to one onto the four rule text views.
            rule0Text.setText(model.getRuleLabel(0));
            rule1Text.setText(model.getRuleLabel(1));
            rule2Text.setText(model.getRuleLabel(2));
            rule3Text.setText(model.getRuleLabel(3));
            submitButton.setText(model.getPasswordLabel());
        }
        // Replaced on every pass. The lambda reads viewModel when clicked, so if the model is
        // later set to null, clicks do nothing.
        submitButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onSubmitClicked();
            }
        });
    }
}
