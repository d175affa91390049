/*
 * Asks for a username to start password recovery. Each edit of the username field is sent to the
 * view model's validateUsername, and its usernameValid LiveData drives the border and error
 * indicator. The Done key calls next, which sends the username to requestPassword only while the
 * submit button is visible. The view model answers through the navigator callbacks, opening the
 * verification-options screen or a dialog offering username recovery or login. onCreate uses the
 * viewModel field directly, so getViewModel must have set it before the body runs.
 */
package com.cat.corelink.activity.guest.needhelp.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.cat.corelink.R;
import com.cat.corelink.activity.guest.needhelp.password.verification.VerificationOptionsActivity;
import com.cat.corelink.activity.guest.needhelp.username.ForgotUsernameActivity;
import com.cat.corelink.base.BaseMVVMActivity;

import java.util.ArrayList;

import o.ForgotPasswordBinding;
import o.ForgotPasswordNavigator;
import o.ForgotPasswordViewModel;
import analytics.AnalyticsEnums;
import androidx.lifecycle.ViewModelProvider;
import o.UsernameFilters;

import o.AppUtils;

public class ForgotPasswordActivity extends BaseMVVMActivity<ForgotPasswordBinding, ForgotPasswordViewModel> implements TextWatcher, ForgotPasswordNavigator {

    private ForgotPasswordBinding binding;
    private ForgotPasswordViewModel viewModel;


    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.FORGOT_PWD_ENTER_USERNAME_SCREEN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        // Null here means getViewModel has not run yet, which would fail with a
        // NullPointerException.
        this.viewModel.setNavigator(this);
        setToolBarTitle();
        binding.usernameInput.editText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.usernameInput.labelText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.usernameInput.errorText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.usernameInput.editText.addTextChangedListener(this);
        binding.usernameInput.editText.setHint(getTextManager()
                .getStringById(R.string.general_username_placeholder));
        binding.usernameInput.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // setFilters replaces any filters already on the field with this single username filter.
        binding.usernameInput.editText.setFilters(new InputFilter[] { UsernameFilters.USERNAME_FILTER });
        // Returning true consumes the Done action; other actions return false so the default
        // editor handling still applies.
        binding.usernameInput.editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                this.next();
                return true;
            }
            return false;
        });
        binding.usernameInput.labelText.setText(getTextManager().getStringById(R.string.general_username_lbl));
        binding.usernameInput.errorText.setText(getTextManager().getStringById(R.string.forgot_password_username_error));
        // The observer follows the activity lifecycle; INVISIBLE rather than GONE keeps the
        // indicator's space so the layout does not shift.
        viewModel.getUsernameValid().observe(this, isvalid -> {
            binding.usernameInput.inputBorder.setBackgroundResource(isvalid ? R.drawable.input_focussed
                    : R.drawable.input_error);
            binding.usernameInput.errorIndicator.setVisibility(isvalid ? View.INVISIBLE : View.VISIBLE);
        });
    }

    // Accepts only letters, digits and @._- characters; anything else is replaced by nothing.
    public static CharSequence filterUsername(CharSequence source) {
        // Empty sources, such as deletions, pass through unchanged.
        if (source.equals("")) {
            return source;
        }
        // The whole chunk must match, so pasting "ab#c" yields "" and drops all four characters,
        // not just "#".
        if (source.toString().matches("[a-zA-Z0-9@._-]+")) {
            return source;
        }
        return "";
    }

    /**
     * @see BaseMVVMActivity#getViewModel()
     */
    @Override
    public ForgotPasswordViewModel getViewModel() {
        this.viewModel = new ViewModelProvider(this).get(ForgotPasswordViewModel.class);
        return viewModel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The identity check limits validation to the username field's own editable.
        if (s == binding.usernameInput.editText.getEditableText()) {
            viewModel.validateUsername(s.toString());
        }
    }

    public void setToolBarTitle() {
        binding.toolbar.titleText.setText(getTextManager().getStringById(R.string.forgot_password_title));
        binding.toolbar.backButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void next() {
        // The submit button's visibility decides whether input is sent; otherwise the Done key
        // just closes the keyboard.
        if (binding.submitButton.getVisibility() == View.VISIBLE) {
            viewModel.requestPassword(binding.usernameInput.editText.getText().toString());
        } else {
            AppUtils.hideKeyBoard(this);
        }
    }

    @Override
    public void moveToVerificationScreen(ArrayList<String> verificationOptions, String userName) {
        Bundle bundle = new Bundle();
        // These keys are what VerificationOptionsActivity receives in its extras.
        bundle.putStringArrayList("verificationOptions", verificationOptions);
        bundle.putString("loginId", userName);
        Intent intent = new Intent(this, VerificationOptionsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showUserNameError() {
        // The first listener dismisses the dialog, opens ForgotUsernameActivity and finishes this
        // screen so back does not return here; the second goes to login.
        showConfirmDialog(getTextManager().getStringById(R.string.forgot_pwd_username_error_title),
                getTextManager().getStringById(R.string.forgot_pwd_username_error_msg),
                view -> {
                    this.dialog.dismiss();
                    startActivity(new Intent(this, ForgotUsernameActivity.class));
                    finish();
                },
                view -> moveToLoginActivity(), getTextManager().getStringById(R.string.forgot_username_title),
                getTextManager().getStringById(R.string.login_invalid_creds_button));
    }
}
