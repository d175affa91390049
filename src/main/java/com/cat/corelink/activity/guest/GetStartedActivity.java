package com.cat.corelink.activity.guest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.onboarding.GuestSelectContactSupportActivity;
import com.cat.corelink.base.BaseMVVMActivity;

import common.GetStartedBinding;
import common.GetStartedNavigator;
import common.GetStartedViewModel;
import o.AppLogger;
import analytics.AnalyticsEnums;
import androidx.lifecycle.ViewModelProvider;

/**
 * Entry screen for guests. It offers profile creation, help, and close, and shows the results
 * reported by the view model through GetStartedNavigator.
 */
public class GetStartedActivity extends BaseMVVMActivity<GetStartedBinding, GetStartedViewModel> implements GetStartedNavigator {
    private final static String TAG = GetStartedActivity.class.getName();
    private GetStartedViewModel viewModel;

    public static Intent createIntent(final Context context) {
        return new Intent(context, GetStartedActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetStartedBinding viewDataBinding = getViewDataBinding();
        // viewModel is assigned only in getViewModel, which must have run before this line.
        viewModel.setNavigator(this);
        viewModel.init();
        viewDataBinding.description.setText(getDescriptionText());
        viewDataBinding.createProfile.setOnClickListener(view -> {
            // Checks connectivity here so the view model is never asked to create a profile while
            // offline.
            if (!isOnline()) {
                showNoInternetDialog();
            } else {
                viewModel.onCreateProfileClicked();
            }
        });
        viewDataBinding.helpButton.setOnClickListener(view -> {
            CoreLinkApplication.getCoreLinkApplication()
                    .getSdkFacade()
                    .trackEvent(AnalyticsEnums.AnalyticsEvent.GET_START_HELP_CLICK.name());
            startActivity(new Intent(this, GuestSelectContactSupportActivity.class));
        });
        viewDataBinding.closeButton.setOnClickListener(view -> finish());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restores the loading state when the screen returns while a profile is still being
        // created. Otherwise any leftover loading indicator is cleared.
        if (viewModel.isCreatingProfile) {
            AppLogger.log(TAG, "Activity onStart try to show Progress Dialog again");
            viewModel.setIsLoading(true);
        } else {
            viewModel.setIsLoading(false);
        }
    }

    @Override
    public void showCreateProfileFailure() {
        AppLogger.log(TAG, "Show Create Profile Failure");
        // All dialogs are cleared first. If the device went offline, the no-internet dialog
        // replaces the error dialog.
        getPresenter().dialogController().clearAllDialogs();

        if (!isOnline()) {
            showNoInternetDialog();
        } else {
            showConfirmDialog(
                    getTextManager().getStringById(R.string.create_account_error_title),
                    v -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        viewModel.setIsLoading(false);
                    },
                    null,
                    getTextManager().getStringById(R.string.general_ok_btn));
        }

    }

    @Override
    public void showCreateProfileSuccess() {

        // Confirming sets RESULT_OK before finishing, so the caller learns a profile now exists.
        showConfirmDialog(
                getTextManager().getStringById(R.string.create_account_success_title),
                null,
                v -> {
                    setResult(Activity.RESULT_OK, null);
                    finish();
                },
                null,
                getTextManager().getStringById(R.string.login_btn),
                null);
    }

    // puts a line break before the word "cat" in the message
    private String getDescriptionText() {
        String message = getTextManager().getStringById(R.string.get_started_no_account_msg);
        String s1;
        String s2;
        try {
            // Splits at the first "cat", ignoring case. For example, "Get a Cat ID" becomes "Get a
            // \nCat ID". Without "cat", indexOf is -1, substring throws, and the message is
            // returned unchanged.
            s1 = message.substring(0, message.toLowerCase().indexOf("cat"));
            s2 = message.substring(message.toLowerCase().indexOf("cat"));
            message = s1 + "\n" + s2;
        } catch (Exception e) {
            AppLogger.log(e);
        }
        return message;


    }

    @Override
    public GetStartedViewModel getViewModel() {
        // The only place viewModel is assigned.
        viewModel = new ViewModelProvider(this).get(GetStartedViewModel.class);
        return viewModel;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.GET_STARTED_SCREEN;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.get_started_activity;
    }

}
