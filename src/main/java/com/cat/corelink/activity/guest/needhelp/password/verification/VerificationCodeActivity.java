/*
 * Takes a verification code typed by the user. Input is limited to digits and to six characters.
 * Each edit goes to the view model's validateCode, and the codeValid and codeAccepted LiveData
 * drive the border, the error indicator and the wrong-code message. The done key or next() submits
 * the code. The view model answers through VerificationCodeNavigator, whose
 * moveToSetPasswordScreen opens SetPasswordActivity with the login id and finishes this screen.
 */
package com.cat.corelink.activity.guest.needhelp.password.verification;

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
import com.cat.corelink.activity.guest.needhelp.password.SetPasswordActivity;
import com.cat.corelink.base.BaseMVVMActivity;

import analytics.AnalyticsEnums;
import androidx.lifecycle.ViewModelProvider;
import o.AppUtils;
import common.VerificationCodeBinding;
import common.VerificationCodeNavigator;
import common.VerificationCodeViewModel;

public class VerificationCodeActivity extends BaseMVVMActivity<VerificationCodeBinding,
        VerificationCodeViewModel> implements TextWatcher, VerificationCodeNavigator {

    /**
     * Assigned only by getViewModel, which must have run before onCreate calls setNavigator on it.
     */
    private VerificationCodeViewModel viewModel;

    private VerificationCodeBinding binding;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);

        setToolBarTitle();

        binding.codeInput.editText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.codeInput.labelText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.codeInput.errorText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.wrongCodeText.setTypeface(AppUtils.getFontRegular(getContext()));

        binding.codeInput.editText.addTextChangedListener(this);
        binding.codeInput.editText.setHint(getTextManager().getStringById(R.string.forgot_pwd_code_placeholder));
        // Accepts only the ten digits, so any letter or symbol the keyboard sends is not inserted.
        binding.codeInput.editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        // Stops input at six characters. For example, a pasted eight-digit string keeps only its
        // first six digits.
        binding.codeInput.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        binding.codeInput.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The done key submits through next(). Other actions return false so their default
        // handling still runs.
        binding.codeInput.editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                next();
                return true;
            }
            return false;
        });

        binding.codeInput.labelText.setText(getTextManager().getStringById(R.string.general_verification_code_lbl));
        binding.codeInput.errorText.setText(getTextManager().getStringById(R.string.forgot_password_verification_code_error));

        // R.drawable.pinned_drawable_00fe: valid border, R.drawable.pinned_drawable_00ff: error border
        viewModel.getCodeValid().observe(this, valid-> {
            binding.codeInput.inputBorder.setBackgroundResource(valid ?
                    R.drawable.pinned_drawable_00fe : R.drawable.pinned_drawable_00ff);
            binding.codeInput.errorIndicator.setVisibility(valid ? View.GONE : View.VISIBLE);
            binding.wrongCodeText.setVisibility(View.GONE);
        });

        // On rejection the field is cleared before the message is shown. Clearing fires
        // afterTextChanged and validateCode, whose codeValid observer hides the message if it runs
        // at once, so showing it afterward keeps it visible.
        viewModel.getCodeAccepted().observe(this, accepted-> {
            if (accepted){
                binding.wrongCodeText.setVisibility(View.GONE);
            } else {
                binding.codeInput.editText.setText("");
                binding.wrongCodeText.setVisibility(View.VISIBLE);
                binding.codeInput.errorIndicator.setVisibility(View.GONE);
                binding.codeInput.inputBorder.setBackgroundResource(R.drawable.pinned_drawable_00fe);
            }

        });

        // The login id is read after the observers are registered. moveToSetPasswordScreen later
        // passes it on to the next screen.
        if (getIntent() != null && getIntent().hasExtra("loginId")){
            viewModel.setLoginId(getIntent().getStringExtra("loginId"));
        }


    }

    @Override
    public VerificationCodeViewModel getViewModel() {
        viewModel = new ViewModelProvider(this).get(VerificationCodeViewModel.class);
        return viewModel;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.UPDATE_PWD_SCREEN;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == binding.codeInput.editText.getEditableText()) {
            viewModel.validateCode(editable.toString());
        }

    }


    public void setToolBarTitle() {
        binding.toolbar.titleText.setText(getTextManager().getStringById(R.string.forgot_password_title));
        binding.toolbar.backButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void next(){
        // The next button's visibility decides whether the code is sent. When the button is
        // hidden, only the keyboard is dismissed.
        if (binding.nextButton.getVisibility() == View.VISIBLE) {
            viewModel.validateVerificationCode(binding.codeInput.editText.getText().toString());
        } else {
            AppUtils.hideKeyBoard(this);
        }
        // The event is recorded on every call, whether or not the code was actually sent.
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPDATE_PWD_SET_PWD_CLICK.name());
    }

    @Override
    public void moveToSetPasswordScreen() {
        Intent moveToSetPassword = new Intent(this, SetPasswordActivity.class);
        moveToSetPassword.putExtra("loginId", viewModel.getLoginId());

        startActivity(moveToSetPassword);
        // Finishing drops this screen from the back stack, so pressing back on the set-password
        // screen skips it.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The toolbar back button also goes through this method, so both back paths record the
        // event, which is logged after super has begun finishing the screen.
        super.onBackPressed();
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPDATE_PWD_BACK_CLICK.name());
    }


}
