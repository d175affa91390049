/*
 * Lets a user who arrives from the verification screens enter a new password and confirm it. Both
 * fields share this activity as their TextWatcher, and each edit is sent to the view model for
 * validation. The view model's getPasswordValid and getConfirmPasswordValid LiveData observers
 * then repaint the requirement rows, the input borders and the indicators. The login id comes in
 * as the "loginId" intent extra, and the view model reports its outcome back through
 * SetPasswordNavigator. Two visibility toggles each switch their own field between masked and
 * plain text, and each copies its state onto the other.
 */
package com.cat.corelink.activity.guest.needhelp.password;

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

import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;

import analytics.AnalyticsEnums;
import o.SetPasswordViewModel;
import androidx.lifecycle.ViewModelProvider;
import o.AppUtils;
import common.SetPasswordNavigator;
import common.SetPasswordBinding;

public class SetPasswordActivity extends BaseMVVMActivity<SetPasswordBinding,
        SetPasswordViewModel> implements TextWatcher, SetPasswordNavigator {

    /**
     * Assigned only by getViewModel. onCreate uses it right after super.onCreate, so getViewModel
     * must already have run by that point.
     */
    private SetPasswordViewModel viewModel;

    private SetPasswordBinding binding;

    /**
     * Both stay false until the user first edits the matching field. The observers return early
     * while these are false, so a value delivered at observe time doesn't paint requirement icons
     * or error borders on an untouched form.
     */
    private boolean passwordTouched, confirmPasswordTouched;

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        // The view model reports success and errors through this navigator, so it is registered
        // before any field can start a request.
        viewModel.setNavigator(this);

        // The login id is taken only when the extra is present. If it is missing, the view model's
        // value is left as it was.
        if (getIntent() != null && getIntent().hasExtra("loginId")){
            viewModel.setLoginId(getIntent().getStringExtra("loginId"));
        }

        setToolBarTitle();

        binding.passwordInput.editText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.passwordInput.titleText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.confirmPasswordInput.editText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.confirmPasswordInput.titleText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.requirementsTitleText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.requirementsDescriptionText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.lengthRequirementText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.firstRequirementText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.secondRequirementText.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.thirdRequirementText.setTypeface(AppUtils.getFontRegular(getContext()));

        binding.passwordInput.titleText.setText(getTextManager().getStringById(R.string.set_password_pwd_title));
        binding.passwordInput.editText.setHint(getTextManager().getStringById(R.string.set_password_hint));
        // The password variation masks the text. The toggles later swap only the transformation
        // method and leave this input type unchanged.
        binding.passwordInput.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.passwordInput.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        binding.passwordInput.editText.addTextChangedListener(this);
        // Caps the field at 50 characters, so longer typed or pasted text is cut to fit. The
        // confirm field uses the same cap, which lets both fields hold the same value.
        binding.passwordInput.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        binding.passwordInput.visibilityToggle.setOnCheckedChangeListener(passwordToggleListener);

        // getViewModel returns the activity-scoped instance again here. The length check below
        // reads the field's current text directly rather than using the emitted value.
        getViewModel().getPasswordValid().observe(this, onPasswordValid-> {
            if (!passwordTouched){
                return;
            }

            binding.lengthRequirementIcon.setVisibility(View.VISIBLE);

            // R.drawable.pinned_drawable_0190: requirement met icon, R.drawable.pinned_drawable_01a7: requirement not met icon
            if (viewModel.isPasswordLengthRequirementsMet(binding.passwordInput.editText.getText().toString())) {
                binding.lengthRequirementText.setTypeface(AppUtils.getFontLight(this));
                binding.lengthRequirementIcon.setImageResource(R.drawable.pinned_drawable_0190);
            } else {
                binding.lengthRequirementText.setTypeface(AppUtils.getFontBold(this));
                binding.lengthRequirementIcon.setImageResource(R.drawable.pinned_drawable_01a7);

            }

            // Indexes 0 to 3 pick entries of the view model's password error list, one entry for
            // each requirement row.
            updateRequirement(binding.firstRequirementIcon, binding.firstRequirementText, 0);
            updateRequirement(binding.secondRequirementIcon, binding.secondRequirementText, 1);
            updateRequirement(binding.thirdRequirementIcon, binding.thirdRequirementText, 2);
            updateRequirement(binding.fourthRequirementIcon, binding.fourthRequirementText, 3);

            binding.requirementsContainer.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the indicator's space, so the row doesn't shift as
            // validity flips.
            binding.passwordInput.validIndicator.setVisibility(onPasswordValid ? View.VISIBLE : View.INVISIBLE);
            // R.drawable.pinned_drawable_00fe: valid border, R.drawable.pinned_drawable_00ff: error border
            binding.passwordInput.inputBorder.setBackgroundResource(onPasswordValid ?
                    R.drawable.pinned_drawable_00fe : R.drawable.pinned_drawable_00ff);
        });

        binding.confirmPasswordInput.titleText.setText(getTextManager().getStringById(R.string.set_password_confirm_pwd_title));
        binding.confirmPasswordInput.editText.setHint(getTextManager().getStringById(R.string.set_password_hint));
        binding.confirmPasswordInput.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.confirmPasswordInput.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        binding.confirmPasswordInput.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        binding.confirmPasswordInput.editText.addTextChangedListener(this);
        binding.confirmPasswordInput.visibilityToggle.setOnCheckedChangeListener(confirmToggleListener);

        // The keyboard's done key on the confirm field submits through setPassword. Other actions
        // return false so their default handling still runs.
        binding.confirmPasswordInput.editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                setPassword();
                return true;
            }
            return false;
        });

        // Shows the requirements container as well, so it appears even when only the confirm field
        // has been edited. The mismatch text is hidden when the passwords match.
        getViewModel().getConfirmPasswordValid().observe(this, onPasswordMatch-> {

            if (!confirmPasswordTouched){
                return;
            }

            binding.requirementsContainer.setVisibility(View.VISIBLE);
            binding.confirmPasswordInput.validIndicator.findViewById(R.id.save_button).setVisibility(onPasswordMatch ? View.VISIBLE : View.INVISIBLE);
            binding.confirmPasswordInput.inputBorder.setBackgroundResource(onPasswordMatch ?
                    R.drawable.pinned_drawable_00fe : R.drawable.pinned_drawable_00ff);
            binding.passwordMismatchText.setVisibility(onPasswordMatch ? View.GONE : View.VISIBLE);
        });
    }

    // Shows the met / not met state of one password requirement
    private void updateRequirement(ImageView icon, TextView label, int requirement) {
        // Boolean.TRUE.equals treats a null entry like false. Example: an entry of true gives the
        // met icon and the light font, while false or null gives the not-met icon and the bold
        // font.
        icon.setVisibility(View.VISIBLE);
        if (Boolean.TRUE.equals(viewModel.getPasswordErrors().get(requirement))){
            icon.setImageResource(R.drawable.pinned_drawable_0190);
            label.setTypeface(AppUtils.getFontLight(this));
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.pinned_drawable_01a7);
            label.setTypeface(AppUtils.getFontBold(this));

            // With charTypeRequirementsMet set, an unmet requirement shows no icon and uses the
            // light font. Met requirements are unaffected.
            if (viewModel.charTypeRequirementsMet) {
                icon.setVisibility(View.INVISIBLE);
                label.setTypeface(AppUtils.getFontLight(this));
            }
        }
    }

    @Override
    public SetPasswordViewModel getViewModel() {
        // ViewModelProvider hands back the same instance for this activity on every call, so
        // reassigning the field keeps it pointing at that one instance.
        viewModel = new ViewModelProvider(this).get(SetPasswordViewModel.class);
        return viewModel;
    }

    /* Password visibility toggles, kept in sync with each other */
    private CompoundButton.OnCheckedChangeListener passwordToggleListener = (buttonView, isChecked) -> {
        // Checked shows plain text through HideReturnsTransformationMethod, and unchecked masks
        // the text again.
        if (isChecked) {
            binding.passwordInput.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            binding.passwordInput.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Mirrors this state onto the confirm toggle, whose listener mirrors it back.
        // CompoundButton fires its listener only when the checked state actually changes, so the
        // echo does nothing and the pair doesn't loop.
        binding.confirmPasswordInput.visibilityToggle.setChecked(isChecked);

    };

    private CompoundButton.OnCheckedChangeListener confirmToggleListener = (buttonView, isChecked) -> {
        if (isChecked) {
            binding.confirmPasswordInput.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            binding.confirmPasswordInput.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Mirror of the password toggle. The same change-only firing stops the two listeners from
        // calling each other endlessly.
        binding.passwordInput.visibilityToggle.setChecked(isChecked);
    };
    /* Password visibility toggles */


    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.FORGOT_PWD_SET_PASSWORD_SCREEN;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Both fields share this watcher, so the Editable is compared by identity with each
        // field's own Editable to tell which field changed.
        if (editable == binding.passwordInput.editText.getEditableText()) {
            passwordTouched = true;
            viewModel.validatePassword(editable.toString());
        } else if (editable == binding.confirmPasswordInput.editText.getEditableText()) {
            confirmPasswordTouched = true;
            // Passes the current password text along with the confirm text, so the match is judged
            // against what the first field holds right now.
            viewModel.validateConfirmPassword(binding.passwordInput.editText.getText().toString(), editable.toString());
        }
    }

    public void setToolBarTitle() {
        binding.toolbar.titleText.setText(getTextManager().getStringById(R.string.set_password_title));
        binding.toolbar.backButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void setPassword(){
        // The submit button's visibility is the gate. When the button is hidden, no request is
        // sent and the keyboard is only dismissed.
        if (binding.submitButton.getVisibility() == View.VISIBLE) {
            // The confirm field's text is what gets sent as the new password.
            viewModel.requestSetNewPassword(binding.confirmPasswordInput.editText.getText().toString());
        } else {
            AppUtils.hideKeyBoard(this);
        }
    }

    @Override
    public void showSetPasswordSuccessDialog() {
        // The dialog's single button leads to the login screen through moveToLoginActivity.
        nonProgressiveDialog(getTextManager().getStringById(R.string.forgot_password_success_title), getTextManager().getStringById(R.string.forgot_password_success_message),
                getTextManager().getStringById(R.string.login_btn), (v)-> moveToLoginActivity(), false);
    }

    @Override
    public void showPreviousPasswordErrorDialog() {
        showNonProgressiveDialog(getTextManager().getStringById(R.string.update_pwd_current_password_match_error_title),
                getTextManager().getStringById(R.string.update_pwd_duplicate_error_msg), getTextManager().getStringById(R.string.general_close_btn));
    }

    @Override
    public void showGenericError() {
        showErrorToast();
    }
}
