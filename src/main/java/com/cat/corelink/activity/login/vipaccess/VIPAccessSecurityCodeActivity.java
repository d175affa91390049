/*
 * Collects a six-digit VIP security code for the login id passed in the "loginId" extra and hands
 * it to the view model for checking. Every edit of the input runs validateCode, whose codeValid
 * result toggles the error styling; the keyboard's Done action or submit sends the text to
 * validateAccessCode, whose codeAccepted result either hides the status view or clears the input
 * and shows it. On acceptance the view model calls back with credentials, returned as JSON under
 * "catCredentials" with RESULT_OK; back or cancel logs an event and returns RESULT_CANCELED.
 */
package com.cat.corelink.activity.login.vipaccess;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;
import com.cat.corelink.model.login.CatCredentials;
import com.google.gson.Gson;

import o.AppUtils;
import analytics.AnalyticsEnums;
import androidx.lifecycle.ViewModelProvider;
import o.VipAccessSecurityCodeBinding;
import o.VipAccessSecurityCodeNavigator;
import o.VipAccessSecurityCodeViewModel;

public class VIPAccessSecurityCodeActivity extends BaseMVVMActivity<VipAccessSecurityCodeBinding,
        VipAccessSecurityCodeViewModel> implements TextWatcher, VipAccessSecurityCodeNavigator {

    private VipAccessSecurityCodeViewModel viewModel;
    private VipAccessSecurityCodeBinding binding;

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.VIP_CODE_SCREEN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = this.getViewDataBinding();
        viewModel.setNavigator(this);

        setToolBarTitle();

        // set font for text fields
        binding.form.codeInput.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.form.codeLabel.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.form.errorText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.statusView.setTypeface(AppUtils.getFontRegular(getContext()));

        // add a text changed listener to the code input
        binding.form.codeInput.addTextChangedListener(this);
        binding.form.codeInput.setHint(getTextManager().getStringById(R.string.security_code_placeholder));
        // The key listener limits typing to the digits 0-9 and the length filter caps the text at
        // six characters, so typing a seventh digit after "123456" is dropped and validateCode
        // never sees more than six.
        binding.form.codeInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        binding.form.codeInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)
        });

        binding.form.codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done runs submit; any other action returns false so the framework still handles it.
        binding.form.codeInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit();
                return true;
            }
            return false;
        });

        // set text
        binding.form.codeLabel.setText(getTextManager().getStringById(R.string.general_security_code_label));
        binding.form.errorText.setText(getTextManager().getStringById(R.string.vip_access_error_security_code));

        // observer for input codeValid
        viewModel.getCodeValid().observe(this, codeValid -> {
            // A valid code restores the normal background and hides the inline error; an invalid
            // one switches to the error background and shows it. The status view is hidden in both
            // cases, so a fresh edit clears an earlier rejection message.
            binding.form.inputContainer.setBackgroundResource(codeValid ?
                    R.drawable.background_input_normal : R.drawable.background_input_error);
            binding.form.inputError.setVisibility(codeValid ? View.GONE : View.VISIBLE);
            binding.statusView.setVisibility(View.GONE);
        });

        // observer for code authorised
        viewModel.getCodeAccepted().observe(this, authorised -> {
            if (authorised) {
                binding.statusView.setVisibility(View.GONE);
            } else {
                // setText("") fires afterTextChanged synchronously, so validation of the empty
                // text runs first; the lines after it then set the final state, showing the status
                // view with normal styling instead of an empty-code error.
                binding.form.codeInput.setText("");
                binding.statusView.setVisibility(View.VISIBLE);
                binding.form.inputError.setVisibility(View.GONE);
                binding.form.inputContainer.setBackgroundResource(R.drawable.background_input_normal);
            }
        });

        if (getIntent() != null && getIntent().hasExtra("loginId"))
            viewModel.setLoginId(getIntent().getStringExtra("loginId"));
    }

    @Override
    public VipAccessSecurityCodeViewModel getViewModel() {
        viewModel = new ViewModelProvider(this).get(VipAccessSecurityCodeViewModel.class);
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_access_security_code;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The identity check makes sure only edits from the code input trigger validation, even if
        // this watcher were attached to another field.
        if (editable == binding.form.codeInput.getEditableText())
            viewModel.validateCode(editable.toString());
    }

    public void setToolBarTitle() {
        binding.toolbar.titleText.setText("");
        binding.toolbar.backButton.setImageResource(R.drawable.ic_back_blue);
        binding.toolbar.backButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void submit() {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.VIP_CODE_SUBMIT_CLICK.name());
        // Submits whatever is in the field, even fewer than six digits; deciding whether it is
        // acceptable is left to the view model.
        viewModel.validateAccessCode(binding.form.codeInput.getText().toString());
    }

    @Override
    public void cancel() {
        onBackPressed();
    }

    @Override
    public void retry() {

    }

    @Override
    public void moveBackToLoginActivityWithCredentials(CatCredentials catCredentials) {
        Gson gson = new Gson();
        Intent intent = new Intent();
        // Same result contract as the request screen: the caller reads "catCredentials" and parses
        // the JSON back into CatCredentials.
        intent.putExtra("catCredentials", gson.toJson(catCredentials));
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.VIP_CODE_CANCEL_CLICK.name());
        super.onBackPressed();
        this.setResult(RESULT_CANCELED, new Intent());
        finish();
    }

}
