/*
 * Validates the update-password form as the user types and sends the change. Each validate method
 * writes one LiveData flag that the screen observes. validatePassword also rebuilds the per-class
 * list and hideRuleErrors, which the screen reads directly. requestUpdatePassword needs setLoginId
 * first, because loginId is passed to the API as is, and it answers only through the navigator
 * with a success dialog, a previous-password dialog or a generic error. onSubmitClicked sends
 * nothing itself; it only calls the navigator's setPassword.
 */
package o;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.needhelp.CatNeedHelpResponse;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.regex.Pattern;

import analytics.AnalyticsEnums;
import common.BaseViewModel;

/**
 * Holds the update-password form state: the current password, the new password's character-class
 * and length rules, the confirm-field match, and the update request.
 */
public class UpdatePasswordViewModel extends BaseViewModel<UpdatePasswordNavigator> {

    /**
     * Set once three of the four character classes are present; the missing class is then not
     * shown as an error.
     */
    public boolean hideRuleErrors;
    /**
     * True when AppUtils.checkIfValid returns non-null for the current password; it holds no value
     * until validateCurrentPassword first runs.
     */
    private final MutableLiveData<Boolean> currentPasswordValid = new MutableLiveData<>();
    private final MutableLiveData<Boolean> passwordValid = new MutableLiveData<>();
    private final MutableLiveData<Boolean> confirmPasswordValid = new MutableLiveData<>();
    /**
     * Four presence flags that each validatePassword call clears and refills, so no entry from an
     * earlier input survives; the screen reads this list directly.
     */
    private final ArrayList<Boolean> passwordErrors = new ArrayList<>();
    private String loginId;

    public UpdatePasswordViewModel(Application application) {
        super(application);
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public LiveData<Boolean> getCurrentPasswordValid() {
        return currentPasswordValid;
    }

    public LiveData<Boolean> getPasswordValid() {
        return passwordValid;
    }

    public LiveData<Boolean> getConfirmPasswordValid() {
        return confirmPasswordValid;
    }

    public ArrayList<Boolean> getPasswordErrors() {
        return passwordErrors;
    }

    public String getCurrentPasswordLabel() {
        return getString(R.string.update_pwd_msg);
    }

    public String getNewPasswordLabel() {
        return getString(R.string.set_password_msg);
    }

    public String getPasswordRulesLabel() {
        return getString(R.string.set_password_help_title);
    }

    public String getPasswordLabel() {
        return getString(R.string.set_password_title);
    }

    /**
     * Indexes 0 to 2 each get their own text; any other index, including a negative one, falls
     * through to the last message.
     */
    public String getRuleLabel(int index) {
        switch (index) {
            case 0:
                return getString(R.string.set_password_help_msg2);
            case 1:
                return getString(R.string.set_password_help_msg3);
            case 2:
                return getString(R.string.set_password_help_msg4);
            default:
                return getString(R.string.set_password_help_msg5);
        }
    }

    public void onSubmitClicked() {
        getNavigator().setPassword();
    }

    public void validateCurrentPassword(String password) {
        // Only a non-null result from checkIfValid counts as valid; the returned value is
        // otherwise unused.
        currentPasswordValid.setValue(AppUtils.checkIfValid(password) != null);
    }

    public void validatePassword(String password) {
        // Fixed order: 0 digit, 1 uppercase, 2 lowercase, 3 special; true when that class is present.
        passwordErrors.clear();
        passwordErrors.add(Pattern.compile("[0-9]").matcher(password).find());
        passwordErrors.add(Pattern.compile("[A-Z]").matcher(password).find());
        passwordErrors.add(Pattern.compile("[a-z]").matcher(password).find());
        passwordErrors.add(Pattern.compile("[@*&;=!.%?_|#$-]").matcher(password).find());
        // Counts the true flags. Example: "Abc123" has a digit, an uppercase and a lowercase
        // letter but no special character, so 3 flags and hideRuleErrors is true; "abc" has 1
        // flag, so it is false.
        hideRuleErrors = Collections2.filter(passwordErrors, bool -> bool).size() >= 3;
        // Both the three-of-four rule and the length bounds must pass, so "Abc123" still fails if
        // password_min_length is above 6.
        passwordValid.setValue(hideRuleErrors && isPasswordLengthRequirementsMet(password));
    }

    /**
     * Both bounds are inclusive.
     */
    public boolean isPasswordLengthRequirementsMet(String password) {
        return password.length() >= getInteger(R.integer.password_min_length)
                && password.length() <= getInteger(R.integer.password_max_length);
    }

    public void validateConfirmPassword(String password, String confirmPassword) {
        // Both fields must pass checkIfValid and also match exactly; equals is case-sensitive, so
        // "Pass1" and "pass1" do not match.
        confirmPasswordValid.setValue(AppUtils.checkIfValid(password) != null && AppUtils.checkIfValid(confirmPassword) != null
                && password.equals(confirmPassword));
    }

    public void requestUpdatePassword(String currentPassword, String newPassword) {
        // Each callback clears loading first, so the spinner stops before any dialog shows.
        setIsLoading(true);
        getApiFacade().postUpdatePassword(loginId, currentPassword, newPassword, new IApiTask.Callback<CatNeedHelpResponse>() {
            @Override
            public void onSuccess(CatNeedHelpResponse result) {
                setIsLoading(false);
                // A successful result is checked first. Otherwise a message containing "cannot use
                // previous passwords" in any letter case gets its own dialog and fires no
                // analytics event. Everything else, including a null result, counts as a failure.
                if (result != null && result.success) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPDATE_PWD_SUCCESS.name());
                    getNavigator().showSetPasswordSuccessDialog();
                } else if (result != null && result.message != null && result.message.toLowerCase().contains("cannot use previous passwords")) {
                    getNavigator().showPreviousPasswordErrorDialog();
                } else {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPDATE_PWD_FAILED.name());
                    getNavigator().showGenericError();
                }
            }

            // A transport failure takes the same path as an unsuccessful result: the failure
            // event, then the generic error.
            @Override
            public void onFailure(Object errorBody) {
                setIsLoading(false);
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPDATE_PWD_FAILED.name());
                getNavigator().showGenericError();
            }
        });
    }
}
