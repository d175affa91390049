/*
 * Shows the VIP access choice screen: it reads an optional "loginId" extra into its view model,
 * which calls back through the navigator methods to open either the push-notification request
 * screen or the security-code screen, passing the same login id along. Each route logs an
 * analytics event, starts the next activity with its result forwarded to this screen's caller, and
 * closes this one, so the chosen screen's result goes straight back. Back press logs a cancel
 * event and ends with RESULT_CANCELED.
 */
package com.cat.corelink.activity.login.vipaccess;

import android.content.Intent;
import android.os.Bundle;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;

import o.VipAccessOptionsBinding;
import o.VipAccessOptionsNavigator;
import o.VipAccessOptionsViewModel;
import analytics.AnalyticsEnums;
import androidx.lifecycle.ViewModelProvider;

public class VIPAccessOptionsActivity extends BaseMVVMActivity<VipAccessOptionsBinding, VipAccessOptionsViewModel> implements VipAccessOptionsNavigator {

    private VipAccessOptionsViewModel viewModel;
    private VipAccessOptionsBinding binding;

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.VIP_OPTIONS_SCREEN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // viewModel is assigned only in getViewModel, so that call must already have run by this
        // line or setNavigator would be called on null.
        binding = getViewDataBinding();
        viewModel.setNavigator(this);

        setToolBarTitle();

        if (getIntent() != null && getIntent().hasExtra("loginId"))
            viewModel.setLoginId(getIntent().getStringExtra("loginId"));
    }

    @Override
    public VipAccessOptionsViewModel getViewModel() {
        // ViewModelProvider keyed on this activity returns the same instance across configuration
        // changes, so calling this again yields the existing view model rather than a fresh one.
        viewModel = new ViewModelProvider(this).get(VipAccessOptionsViewModel.class);
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_access_option;
    }

    public void setToolBarTitle() {
        binding.toolbar.titleText.setText("");
        binding.toolbar.backButton.setImageResource(R.drawable.ic_back_blue);
        binding.toolbar.backButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void moveToVipAccessRequestScreen(String loginId) {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.VIP_PUSH_NOTIF_CLICK.name());
        Intent intent = new Intent(this, VIPAccessRequestActivity.class);
        intent.putExtra("loginId", loginId);
        // FORWARD_RESULT passes the target's setResult to whoever started this activity, which is
        // why finishing right after is fine: no result ever comes back here.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    public void moveToVipAccessSecurityCodeScreen(String loginId) {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.VIP_CODE_CLICK.name());
        Intent intent = new Intent(this, VIPAccessSecurityCodeActivity.class);
        intent.putExtra("loginId", loginId);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.VIP_OPTIONS_CANCEL_CLICK.name());
        super.onBackPressed();
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void showGenericError() {
        showErrorToast();
    }

}
