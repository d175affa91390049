/*
 * Drives a change-password screen with three masked fields: current, new and confirmation. One
 * text watcher serves all three fields: afterTextChanged marks the changed field as edited and
 * asks the view model to validate it and the fields that depend on it. The view model's LiveData
 * results reach observers registered in onCreate, which paint indicators and store a validity flag
 * per field; submit is enabled only when all three flags are true. The keyboard Done action calls
 * setPassword, which hands the request to the view model, and the view model answers through the
 * navigator callbacks at the bottom.
 */
package com.cat.corelink.activity.login.updatepwd;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;

import analytics.AnalyticsEnums;
import o.AppUtils;
import o.UpdatePasswordBinding;
import o.UpdatePasswordNavigator;
import o.UpdatePasswordViewModel;

public class UpdatePasswordActivity extends BaseMVVMActivity<UpdatePasswordBinding, UpdatePasswordViewModel>
        implements UpdatePasswordNavigator, TextWatcher {

    private UpdatePasswordViewModel viewModel;
    private UpdatePasswordBinding binding;
    /**
     * Each is set on its field's first text change and never cleared; observers ignore results for
     * fields still false, so an untouched field shows no indicator.
     */
    private boolean currentPasswordEdited;
    private boolean newPasswordEdited;
    private boolean confirmPasswordEdited;
    /**
     * Each holds the latest observed result for its field; afterTextChanged ANDs all three to
     * enable submit.
     */
    private boolean currentPasswordValid;
    private boolean newPasswordValid;
    private boolean confirmPasswordValid;

    /**
     * Checked shows the typed characters and unchecked masks them; the next two listeners repeat
     * this for the other rows.
     */
    private CompoundButton.OnCheckedChangeListener currentPasswordToggleListener = (buttonView, isChecked) ->
            getBinding().currentPasswordRow.input.setTransformationMethod(isChecked ?
                    HideReturnsTransformationMethod.getInstance() :
                    PasswordTransformationMethod.getInstance());

    private CompoundButton.OnCheckedChangeListener newPasswordToggleListener = (buttonView, isChecked) ->
            getBinding().newPasswordRow.input.setTransformationMethod(isChecked ?
                    HideReturnsTransformationMethod.getInstance() :
                    PasswordTransformationMethod.getInstance());

    private CompoundButton.OnCheckedChangeListener confirmPasswordToggleListener = (buttonView, isChecked) ->
            getBinding().confirmPasswordRow.input.setTransformationMethod(isChecked ?
                    HideReturnsTransformationMethod.getInstance() :
                    PasswordTransformationMethod.getInstance());

    private UpdatePasswordBinding getBinding() {
        return binding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later step reads binding, so it is assigned before anything else here.
        binding = getViewDataBinding();
        // viewModel is assigned only inside getViewModel, so this line relies on that method
        // having run already; if it has not, this throws a NullPointerException.
        viewModel.setNavigator(this);
        // loginId is optional; without the extra the view model is not given one.
        if (getIntent() != null && getIntent().hasExtra("loginId"))
            viewModel.setLoginId(getIntent().getStringExtra("loginId"));
        setToolBarTitle();
        // Stays disabled until afterTextChanged finds all three validity flags true.
        binding.submitButton.setEnabled(false);
        binding.currentPasswordRow.input.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.currentPasswordRow.title.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.newPasswordRow.input.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.newPasswordRow.title.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.confirmPasswordRow.input.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.confirmPasswordRow.title.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.currentPasswordLabel.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.newPasswordLabel.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.passwordRulesLabel.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.rule0Text.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.rule1Text.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.rule2Text.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.rule3Text.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.currentPasswordRow.title.setText(getTextManager().getStringById(R.string.current_password));
        binding.currentPasswordRow.input.setHint(getTextManager().getStringById(R.string.set_password_hint));
        binding.currentPasswordRow.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.currentPasswordRow.input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        binding.currentPasswordRow.input.addTextChangedListener(this);
        binding.currentPasswordRow.showToggle.setOnCheckedChangeListener(currentPasswordToggleListener);
        // LiveData hands an observer its current value on observe, so the edited check keeps the
        // field plain until the user types.
        getViewModel().getCurrentPasswordValid().observe(this, valid -> {
            if (!currentPasswordEdited)
                return;
            binding.currentPasswordRow.validIndicator.findViewById(R.id.valid_indicator)
                    .setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
            binding.currentPasswordRow.indicatorBackground.setBackgroundResource(valid ? R.drawable.pinned_drawable_0163 : R.drawable.pinned_drawable_0164);
            currentPasswordValid = valid;
        });
        binding.newPasswordRow.title.setText(getTextManager().getStringById(R.string.set_password_pwd_title));
        binding.newPasswordRow.input.setHint(getTextManager().getStringById(R.string.set_password_hint));
        binding.newPasswordRow.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.newPasswordRow.input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Caps input at 50 characters, so a 51st typed character is dropped; the current-password
        // field has no such cap.
        binding.newPasswordRow.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        binding.newPasswordRow.input.addTextChangedListener(this);
        binding.newPasswordRow.showToggle.setOnCheckedChangeListener(newPasswordToggleListener);

        getViewModel().getPasswordValid().observe(this, valid -> {
            if (!newPasswordEdited)
                return;
            binding.newPasswordStatusIcon.setVisibility(View.VISIBLE);
            // The length check is made apart from the observed result, and newPasswordValid needs
            // both to pass.
            boolean lengthRequirementsMet = viewModel.isPasswordLengthRequirementsMet(binding.newPasswordRow.input.getText().toString());
            if (lengthRequirementsMet) {
                binding.passwordRulesLabel.setTypeface(AppUtils.getFontLight(this));
                binding.newPasswordStatusIcon.setImageResource(R.drawable.pinned_drawable_01e6);
            } else {
                binding.passwordRulesLabel.setTypeface(AppUtils.getFontLight(this));
                binding.newPasswordStatusIcon.setImageResource(R.drawable.pinned_drawable_01fc);
            }

            // Each rule row reads its own slot, 0 to 3, of the view model's error list.
            updateRule(binding.rule0Icon, binding.rule0Text, 0);
            updateRule(binding.rule1Icon, binding.rule1Text, 1);
            updateRule(binding.rule2Icon, binding.rule2Text, 2);
            updateRule(binding.rule3Icon, binding.rule3Text, 3);
            binding.rulesContainer.setVisibility(View.VISIBLE);

            binding.newPasswordRow.validIndicator.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
            binding.newPasswordRow.indicatorBackground.setBackgroundResource(valid ? R.drawable.pinned_drawable_0163 : R.drawable.pinned_drawable_0164);
            // For example, valid true with the length check failing stores false, so submit stays
            // disabled.
            newPasswordValid = valid && lengthRequirementsMet;
        });
        binding.confirmPasswordRow.title.setText(getTextManager().getStringById(R.string.set_password_confirm_pwd_title));
        binding.confirmPasswordRow.input.setHint(getTextManager().getStringById(R.string.set_password_hint));
        binding.confirmPasswordRow.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.confirmPasswordRow.input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        binding.confirmPasswordRow.input.addTextChangedListener(this);
        binding.confirmPasswordRow.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        binding.confirmPasswordRow.showToggle.setOnCheckedChangeListener(confirmPasswordToggleListener);

        // Done on the confirmation keyboard submits directly; returning true consumes the action,
        // and other actions fall through to default handling.
        binding.confirmPasswordRow.input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                setPassword();
                return true;
            }
            return false;
        });
        // Unlike the new-password observer, this one does not recompute the rule rows.
        getViewModel().getConfirmPasswordValid().observe(this, valid -> {
            if (!confirmPasswordEdited)
                return;
            binding.rulesContainer.setVisibility(View.VISIBLE);
            binding.confirmPasswordRow.validIndicator.findViewById(R.id.valid_indicator)
                    .setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
            binding.confirmPasswordRow.indicatorBackground.setBackgroundResource(valid ? R.drawable.pinned_drawable_0163 : R.drawable.pinned_drawable_0164);
            // The status icon is shown only while the confirmation is invalid.
            binding.confirmPasswordStatusIcon.setVisibility(valid ? View.GONE : View.VISIBLE);
            confirmPasswordValid = valid;
        });
    }

    // Shows whether the password rule at the given index is satisfied.
    private void updateRule(ImageView imageView, TextView view, int index) {
        imageView.setVisibility(View.VISIBLE);
        // Boolean.TRUE.equals treats a null entry as not true, so it falls to the else branch
        // instead of failing on unboxing; a true entry gets the same icon used when the length
        // check passes.
        if (Boolean.TRUE.equals(viewModel.getPasswordErrors().get(index))) {
            imageView.setImageResource(R.drawable.pinned_drawable_01e6);
            view.setTypeface(AppUtils.getFontLight(this));
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.pinned_drawable_01fc);
            view.setTypeface(AppUtils.getFontBold(this));
            // When the view model sets hideRuleErrors, the icon is hidden and the text drops back
            // to the light font.
            if (viewModel.hideRuleErrors) {
                imageView.setVisibility(View.INVISIBLE);
                view.setTypeface(AppUtils.getFontLight(this));
            }
        }
    }

    @Override
    public UpdatePasswordViewModel getViewModel() {
        // ViewModelProvider returns the same instance for this activity and class, so repeated
        // calls reassign the field to one object.
        viewModel = new ViewModelProvider(this).get(UpdatePasswordViewModel.class);
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The shared watcher tells fields apart by comparing the Editable instance with each
        // field's own.
        if (s == binding.currentPasswordRow.input.getEditableText()) {
            currentPasswordEdited = true;
            viewModel.validateCurrentPassword(s.toString());
            // Once the confirmation has been touched, the new and confirmation pair is
            // re-validated as well.
            if (confirmPasswordEdited)
                viewModel.validateConfirmPassword(binding.newPasswordRow.input.getText().toString(),
                        binding.confirmPasswordRow.input.getText().toString());
            if (confirmPasswordEdited)
                viewModel.validatePassword(binding.newPasswordRow.input.getText().toString());
        } else if (s == binding.newPasswordRow.input.getEditableText()) {
            newPasswordEdited = true;
            // Confirmation depends on the new password, so it is re-checked whenever the new text
            // changes after the confirmation was touched.
            viewModel.validatePassword(s.toString());
            if (confirmPasswordEdited)
                viewModel.validateConfirmPassword(s.toString(), binding.confirmPasswordRow.input.getText().toString());
        } else if (s == binding.confirmPasswordRow.input.getEditableText()) {
            confirmPasswordEdited = true;
            // The confirmation is judged against the current new-password text.
            viewModel.validateConfirmPassword(binding.newPasswordRow.input.getText().toString(), s.toString());
            if (confirmPasswordEdited)
                viewModel.validatePassword(binding.newPasswordRow.input.getText().toString());
        }

        // Uses the flags as the observers last stored them.
        binding.submitButton.setEnabled(currentPasswordValid && newPasswordValid && confirmPasswordValid);
    }

    public void setToolBarTitle() {
        binding.toolbar.toolbarTitle.setText(getTextManager().getStringById(R.string.set_password_title));
        // The toolbar back button goes through onBackPressed, so it records the same analytics
        // event as the system back.
        binding.toolbar.backButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void setPassword() {
        // Proceeds only while the submit button is visible; otherwise it only hides the keyboard.
        if (binding.submitButton.getVisibility() == View.VISIBLE) {
            // newPassword here holds the current-password field's text, and it is compared with
            // the confirmation field.
            String newPassword = binding.currentPasswordRow.input.getText().toString();
            String verifyPassword = binding.confirmPasswordRow.input.getText().toString();
            // The comparison ignores case, so "Abc" and "aBC" count as equal, show the duplicate
            // dialog and send no request.
            if (newPassword.equalsIgnoreCase(verifyPassword)) {
                showNonProgressiveDialog(getTextManager().getStringById(R.string.update_pwd_current_password_match_error_title),
                        getTextManager().getStringById(R.string.update_pwd_duplicate_error_msg),
                        getTextManager().getStringById(R.string.general_close_btn));
                return;
            }
            // The view model performs the update and reports back through
            // showSetPasswordSuccessDialog, showPreviousPasswordErrorDialog or showGenericError.
            viewModel.requestUpdatePassword(newPassword, verifyPassword);
        } else {
            AppUtils.hideKeyBoard(this);
        }
    }


    @Override
    public void showSetPasswordSuccessDialog() {
        // The trailing false is passed to the base class dialog helper along with the title,
        // message, button text and click handler.
        showGeneralConfirmDialog(
                getTextManager().getStringById(R.string.forgot_password_success_title),
                getTextManager().getStringById(R.string.forgot_password_success_message),
                getTextManager().getStringById(R.string.login_btn),
                v -> {
                    // RESULT_OK tells the launching activity the update went through before this
                    // screen closes.
                    dialog.dismiss();
                    setResult(Activity.RESULT_OK);
                    finish();
                },
                false
        );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, recording the UPDATE_PWD_SUCCESS event on every back
        // press.
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                .trackEvent(AnalyticsEnums.AnalyticsEvent.UPDATE_PWD_SUCCESS.name());
    }

    @Override
    public void showPreviousPasswordErrorDialog() {
        // Shows the same title and message as the duplicate check in setPassword.
        showNonProgressiveDialog(getTextManager().getStringById(R.string.update_pwd_current_password_match_error_title),
                getTextManager().getStringById(R.string.update_pwd_duplicate_error_msg),
                getTextManager().getStringById(R.string.general_close_btn));
    }

    @Override
    public void showGenericError() {
        // Error details are not passed in; the base class shows its stock error toast.
        showErrorToast();
    }
}
