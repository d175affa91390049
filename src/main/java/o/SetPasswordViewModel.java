/*
 * Backs a set-password screen. validatePassword refills the shared passwordErrors list and
 * publishes passwordValid, and validateConfirmPassword publishes confirmPasswordValid.
 * requestSetNewPassword posts the password for the stored login id and routes the outcome to the
 * navigator as a success dialog, a previous-password dialog or a generic error, logging analytics
 * events along the way. The remaining getters return string resources.
 */
package o;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.ServerError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatGenericResponse;
import com.cat.corelink.model.cat.needhelp.CatNeedHelpResponse;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.regex.Pattern;

import analytics.AnalyticsEnums;
import common.BaseViewModel;
import common.SetPasswordNavigator;

public class SetPasswordViewModel extends BaseViewModel<SetPasswordNavigator> {

	/**
	 * Set by validatePassword; it is true when at least three of the four character classes
	 * appear.
	 */
	public boolean charTypeRequirementsMet;
	private final MutableLiveData<Boolean> passwordValid = new MutableLiveData<>();
	private final MutableLiveData<Boolean> confirmPasswordValid = new MutableLiveData<>();
	/**
	 * Each entry is true when its rule is satisfied, not when it fails.
	 */
	private ArrayList<Boolean> passwordErrors = new ArrayList<>();
	private String loginId;
	/**
	 * The identity predicate keeps only true entries, so the filtered size counts the satisfied
	 * classes.
	 */
	private Predicate<Boolean> passwordFilter = bool -> bool;
	/**
	 * Blocks overlapping submissions: both callbacks clear it at the end, and a call made while a
	 * request is pending does nothing.
	 */
	private boolean requestInProgress = false;

	@SuppressWarnings("WeakerAccess")
	public SetPasswordViewModel(Application application) {
		super(application);
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public MutableLiveData<Boolean> getConfirmPasswordValid() {
		return confirmPasswordValid;
	}

	/**
	 * Returns the live list, which each validatePassword call clears and refills in place.
	 */
	public ArrayList<Boolean> getPasswordErrors() {
		return passwordErrors;
	}

	public LiveData<Boolean> getPasswordValid() {
		return passwordValid;
	}

	public void onSetPasswordClicked() {
		getNavigator().setPassword();
	}

	public void requestSetNewPassword(String password) {
		if (!requestInProgress) {
			requestInProgress = true;
			setIsLoading(true);
			getApiFacade().postSetNewPassword(getLoginId(), password, new IApiTask.Callback<CatNeedHelpResponse>() {

				@Override
				public void onSuccess(CatNeedHelpResponse result) {
					setIsLoading(false);
					if (result != null && result.success) {
						CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_PWD_SUCCESS.name());
						getNavigator().showSetPasswordSuccessDialog();
					} else {
						// A failed result whose message contains "cannot use previous passwords",
						// compared case-insensitively, gets its own dialog. Any other failure,
						// including a null result, shows the generic error.
						if (result != null && result.message != null && result.message.toLowerCase().contains("cannot use previous passwords")) {
							SetPasswordViewModel.this.getNavigator().showPreviousPasswordErrorDialog();
						} else {
							CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_PWD_FAILED.name());
							SetPasswordViewModel.this.getNavigator().showGenericError();
						}
					}
					requestInProgress = false;
				}

				@Override
				public void onFailure(Object errorBody) {
					setIsLoading(false);
					try {
						// Casts the error body to ServerError and decodes its raw bytes with the
						// platform default charset. A body of another type throws
						// ClassCastException, which the catch below turns into the generic error.
						String jsonData = errorBody == null ? null : new String(((ServerError) errorBody).networkResponse.data);
						if (jsonData != null) {
							Gson gson = new Gson();
							// A malformed JSON body also ends up in the catch.
							CatGenericResponse errorResponse = gson.fromJson(jsonData, CatGenericResponse.class);
							if (errorResponse != null && errorResponse.message != null && errorResponse.message.toLowerCase().contains("cannot use previous passwords")) {
								getNavigator().showPreviousPasswordErrorDialog();
							} else {
								getNavigator().showGenericError();
								CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_PWD_FAILED.name());
							}
						}
					} catch (Exception e) {
						getNavigator().showGenericError();
					}
					CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FORGOT_PWD_FAILED.name());
					requestInProgress = false;
				}
			});
		}
	}

	public void validatePassword(String password) {
		passwordErrors.clear();
		Pattern uppercasePattern = Pattern.compile("[A-Z]");
		Pattern lowercasePattern = Pattern.compile("[a-z]");
		Pattern digitCasePattern = Pattern.compile("[0-9]");
		Pattern specialCharPattern = Pattern.compile("[@*&;=!.%?_|#$-]");
		// The add order fixes each rule's index: 0 digit, 1 uppercase, 2 lowercase, 3 special
		// character.
		passwordErrors.add(digitCasePattern.matcher(password).find());
		passwordErrors.add(uppercasePattern.matcher(password).find());
		passwordErrors.add(lowercasePattern.matcher(password).find());
		passwordErrors.add(specialCharPattern.matcher(password).find());

		// Example: "Abcdef12" has a digit, an uppercase and a lowercase letter but no special
		// character, which gives three true entries, so this passes; length is checked separately.
		charTypeRequirementsMet = Collections2.filter(passwordErrors, passwordFilter).size() >= 3;
		passwordValid.setValue(charTypeRequirementsMet && isPasswordLengthRequirementsMet(password));
	}

	/**
	 * Both limits are inclusive, so a password exactly as long as either limit passes.
	 */
	public boolean isPasswordLengthRequirementsMet(String password) {
		// integer resources holding the minimum and maximum password length
		return password.length() >= getInteger(R.integer.password_min_length)
				&& password.length() <= getInteger(R.integer.password_max_length);
	}

	public void validateConfirmPassword(String confirmPassword, String password) {
		// True only when both strings get a non-null result from AppUtils.checkIfValid and match
		// exactly, case included.
		boolean isValid = (AppUtils.checkIfValid(password) != null && AppUtils.checkIfValid(confirmPassword) != null && password.equals(confirmPassword));
		confirmPasswordValid.setValue(isValid);
	}

	public String getPasswordMessage() {
		return getString(R.string.set_password_msg);
	}

	public String getPasswordLabel() {
		return getString(R.string.set_password_title);
	}

	public String passwordMismatchLabel() {
		return getString(R.string.set_password_must_match_lbl);
	}

	public String getPasswordHelpMessageOne() {
		return getString(R.string.set_password_help_msg1);
	}

	public String getPasswordHelpMessageTwo() {
		return getString(R.string.set_password_help_msg2);
	}

	public String getPasswordHelpMessageThree() {
		return getString(R.string.set_password_help_msg3);
	}

	public String getPasswordHelpMessageFour() {
		return getString(R.string.set_password_help_msg4);
	}

	public String getPasswordHelpMessageFive() {
		return getString(R.string.set_password_help_msg5);
	}

	public String getPasswordHelpTitleOne() {
		return getString(R.string.set_password_help_title);
	}

	public String getPasswordHelpMessageTitle() {
		return getString(R.string.set_pwd_length_help_title);
	}
}
