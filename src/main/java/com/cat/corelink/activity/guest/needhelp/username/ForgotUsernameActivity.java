/*
 * Collects an email address and asks the view model to recover the username tied to it. onCreate
 * styles and labels the shared form view, then wires several triggers into the view model: losing
 * focus validates the text, the keyboard's done action and the next button both call
 * onNextClicked, and every edit is forwarded through afterTextChanged. The view model answers
 * through the navigator methods next, showSuccessDialog and showGenericError, and through its
 * emailValid live data, which drives the error styling. Each path reads the current text from the
 * edit field instead of caching it.
 */
package com.cat.corelink.activity.guest.needhelp.username;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;

import analytics.AnalyticsEnums;
import o.AppUtils;
import androidx.lifecycle.ViewModelProvider;
import o.ForgotUsernameBinding;
import o.ForgotUsernameNavigator;
import o.ForgotUsernameViewModel;

public class ForgotUsernameActivity extends BaseMVVMActivity<ForgotUsernameBinding, ForgotUsernameViewModel>
        implements TextWatcher, ForgotUsernameNavigator {

    /**
     * Assigned only in getViewModel, so onCreate needs that call to have happened before it
     * registers the navigator.
     */
    private ForgotUsernameViewModel viewModel;
    private ForgotUsernameBinding binding;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_username;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.FORGOT_USERNAME_SCREEN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);
        setToolBarTitle();
        binding.form.editText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.form.labelText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.form.errorText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.form.labelText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.form.editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        binding.form.editText.addTextChangedListener(this);
        binding.form.editText.setHint(getTextManager().getStringById(R.string.general_company_email_placeholder));
        binding.form.labelText.setText(getTextManager().getStringById(R.string.general_email_lbl));
        binding.form.errorText.setText(getTextManager().getStringById(R.string.forgot_username_email_error));
        binding.form.editText.setImeOptions(EditorInfo.IME_ACTION_UNSPECIFIED | EditorInfo.IME_ACTION_DONE);
        // Validation is requested when the field loses focus, not from the text watcher below.
        binding.form.editText.setOnFocusChangeListener((view, hasFocus) -> {
            if(!hasFocus) {
                viewModel.validateEmail(binding.form.editText.getText().toString());
            }
        });
        binding.form.editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.onNextClicked(binding.form.editText.getText().toString());
                // Returning true consumes the done action so the keyboard skips its default
                // handling; any other action returns false and falls through.
                return true;
            }
            return false;
        });
        binding.nextButton.setOnClickListener(view -> viewModel.onNextClicked(binding.form.editText.getText().toString()));

        // Observing with this activity as lifecycle owner stops updates once it is destroyed; a
        // false value swaps the border drawable and shows the error indicator.
        viewModel.getEmailValid().observe(this, isValid -> {
            binding.form.inputBorder.setBackgroundResource(isValid ? R.drawable.pinned_drawable_00fe : R.drawable.pinned_drawable_00ff);
            // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift
            // when validity changes.
            binding.form.errorIndicator.setVisibility(isValid ? View.INVISIBLE : View.VISIBLE);
        });

    }

    @Override
    public ForgotUsernameViewModel getViewModel() {
        viewModel = new ViewModelProvider(this).get(ForgotUsernameViewModel.class);
        return viewModel;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The identity check limits this watcher to the email field's own editable text.
        if (s == binding.form.editText.getEditableText()) {
            viewModel.onEmailChanged(s.toString());
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void setToolBarTitle() {
        binding.toolbar.titleText.setText(getTextManager().getStringById(R.string.forgot_username_title));
        binding.toolbar.backButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void next() {
        // Called back by the view model after onNextClicked; the text is read again here, so edits
        // made in between are included.
        viewModel.requestUsername(binding.form.editText.getText().toString());
    }

    @Override
    public void showSuccessDialog() {
        // The success message is formatted with the entered address, and the close button finishes
        // the activity, ending the flow.
        nonProgressiveDialog(
                getTextManager().getStringById(R.string.forgot_username_success_title),
                String.format(getTextManager().getStringById(R.string.forgot_username_success_message), binding.form.editText.getText().toString()),
                getTextManager().getStringById(R.string.general_close_btn), v -> this.finish(),
                false);
    }

    @Override
    public void showGenericError() {
        showErrorToast();
    }
}
