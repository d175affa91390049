/*
 * Base activity that inflates its layout with data binding and binds it to a view model.
 * Subclasses supply the layout id, the binding variable id and the view model. The binding is tied
 * to the activity's lifecycle, and the view model's loading flag shows or hides the progress
 * dialog. It also builds the presenter component around the login content view, shows a one-button
 * dialog, and sends the user to login in a cleared task.
 */
package com.cat.corelink.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.b2clogin.B2CLoginActivity;

import o.ActivityPresenterHolder;
import o.BaseViewHolder;
import common.BaseViewModel;
import o.ConfirmDialog;
import o.DaggerPresenterComponent;
import androidx.databinding.DataBindingUtil;
import analytics.AnalyticsEnums;
import com.cat.corelink.R;
public abstract class BaseMVVMActivity<T extends ViewDataBinding, V extends BaseViewModel<?>> extends BaseActivity {

    private T binding;
    private V viewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // On a first create the field is null, so the subclass's view model is used; a non-null
        // field is kept.
        this.viewModel = viewModel == null ? getViewModel() : viewModel;
        // The variable is set before executing pending bindings so the first frame shows view
        // model values; the lifecycle owner lets LiveData in the layout keep updating.
        binding.setVariable(getBindingVariable(), viewModel);
        binding.executePendingBindings();
        binding.setLifecycleOwner(this);
        // The returned view holder is not kept.
        initViewHolder();


        // The layout must contain a login_content view, because RootView calls getContext on the
        // view it is given.
        presenterComponent = DaggerPresenterComponent.builder().presenterModule(new ActivityPresenterHolder(this,
                new RootView(findViewById(R.id.login_content)))).build();

        // The observer is bound to this activity's lifecycle, so it stops when the activity is
        // destroyed.
        getViewModel().getIsLoading().observe(this, isLoading -> {
            if (isLoading) {
                showProgressDialog();
            } else {
                hideProgressDialog(null);
            }
        });
    }

    public T getViewDataBinding() {
        return binding;
    }

    /**
     * Override for set binding variable
     */
    public abstract int getBindingVariable();

    /**
     * @return layout resource id
     */
    public abstract int getLayoutId();

    /**
     * Override for set view model
     */
    public abstract V getViewModel();

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return null;
    }

    protected void showDialog(String title, String message, String buttonText) {
        // An earlier dialog is dismissed first, so at most one of these dialogs shows at a time.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ConfirmDialog(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setOkButtonClick(view -> dialog.dismiss());
        // Only the OK button has an action, and it just closes the dialog.
        dialog.setCancelButtonClick(null);
        dialog.setConfirmText(buttonText);
        dialog.show();
    }

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        return null;
    }
    public void moveToLoginActivity() {

        Intent intent = new Intent(this, B2CLoginActivity.class);
        // Clearing the task makes the login screen the only activity, so back does not return
        // here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        // The dialog is dismissed before finish so its window is not left attached to a finishing
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        finish();
    }

    public final class RootView extends BaseViewHolder<Object> {

        protected RootView(View view) {
            super(view);
            view.getContext();
        }
    }
}
