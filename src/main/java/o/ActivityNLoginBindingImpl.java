/*
 * Wires the four login-screen buttons to the view model. setVariable stores the model and marks
 * the binding dirty. The rebind then runs executeBindings, which clears the flag and attaches new
 * listeners. Each listener reads viewModel only when clicked, so a null model makes clicks do
 * nothing.
 */
package o;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds activity_n_login: the login, biometric, need-help and get-started buttons call the view
 * model.
 */
public final class ActivityNLoginBindingImpl extends ActivityNLoginBinding {
    /**
     * A single flag stands for the whole binding because there is only one variable. It is read
     * and written under the instance lock.
     */
    private boolean dirty;

    public ActivityNLoginBindingImpl(DataBindingComponent component, View root) {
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
        // Only id 1 is accepted, and false tells the caller the id is not this binding's. A value
        // of another type fails the cast below.
        if (variableId != 1) {
            return false;
        }
        viewModel = (NLoginViewModel) variable;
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
            // Cleared before the listeners are set, so an invalidate that arrives meanwhile marks
            // the next pass dirty again.
            dirty = false;
        }
        loginButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onLoginClicked();
            }
        });
        biometricButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onBiometricBtnClicked();
            }
        });
        needHelpButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onNeedHelpClicked();
            }
        });
        getStartedButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onGetStartedClicked();
            }
        });
    }
}
