/*
 * Waits on a VIP access approval for the login id passed in the "loginId" extra: onCreate wires
 * this activity in as the view model's navigator, observes its codeAccepted flag to hide or show
 * the status text, then starts checkStatus. The view model drives the screen through navigator
 * callbacks: retry asks it for a new challenge, resetFieldsToDefault hides the status text, and
 * success returns the credentials as JSON under "catCredentials" with RESULT_OK. Cancel and back
 * both end with RESULT_CANCELED.
 */
package com.cat.corelink.activity.login.vipaccess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;
import com.cat.corelink.model.login.CatCredentials;
import com.google.gson.Gson;

import o.AppUtils;
import analytics.AnalyticsEnums;
import androidx.lifecycle.ViewModelProvider;
import o.AppLogger;
import o.VipAccessRequestBinding;
import o.VipAccessRequestNavigator;
import o.VipAccessRequestViewModel;

public class VIPAccessRequestActivity extends BaseMVVMActivity<VipAccessRequestBinding, VipAccessRequestViewModel>
        implements VipAccessRequestNavigator {

    private static final String TAG = "VIPAccessRequestActivity";

    private VipAccessRequestViewModel viewModel;

    private VipAccessRequestBinding binding;

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.VIP_PUSH_NOTIF_SCREEN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);

        setToolBarTitle();

        // set font for status text
        binding.statusText.setTypeface(AppUtils.getFontRegular(getContext()));

        // True hides the status text entirely with GONE; false shows it, so the message is visible
        // only after codeAccepted reports false.
        viewModel.getCodeAccepted().observe(this, authorised -> {
            if (authorised) {
                binding.statusText.setVisibility(View.GONE);
            } else {
                binding.statusText.setVisibility(View.VISIBLE);
            }
        });

        if (getIntent() != null && getIntent().hasExtra("loginId"))
            viewModel.setLoginId(getIntent().getStringExtra("loginId"));

        // The observer and the login id are both set up before this, so the status check starts
        // with the id already in the view model and any codeAccepted result is shown.
        AppLogger.log(TAG, "VIP Check status initiated", true);
        viewModel.checkStatus();
    }

    @Override
    public VipAccessRequestViewModel getViewModel() {
        viewModel = new ViewModelProvider(this).get(VipAccessRequestViewModel.class);
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_access_request;
    }

    public void setToolBarTitle() {
        binding.toolbar.titleText.setText("");
        binding.toolbar.backButton.setImageResource(R.drawable.ic_back_blue);
        binding.toolbar.backButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void cancel() {
        onBackPressed();
    }

    @Override
    public void retry() {
        viewModel.requestVIPChallenge();
    }

    @Override
    public void resetFieldsToDefault() {
        // INVISIBLE rather than GONE keeps the text's layout space, so the screen does not shift
        // when the text reappears.
        binding.statusText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showGenericError() {
        showErrorToast();
    }

    @Override
    public void moveBackToLoginActivityWithCredentials(CatCredentials catCredentials) {
        Gson gson = new Gson();
        Intent intent = new Intent();
        // The credentials travel as a Gson JSON string; the receiver must parse the
        // "catCredentials" extra back into CatCredentials with a matching shape.
        intent.putExtra("catCredentials", gson.toJson(catCredentials));
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.setResult(RESULT_CANCELED, new Intent());
        finish();
    }

}
