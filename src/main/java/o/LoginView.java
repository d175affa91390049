/*
 * Callbacks a login screen implements for navigation, biometric registration and checks, language
 * updates, sign-out, and failure or retry messages.
 */
package o;

import com.cat.corelink.model.login.CatCredentials;

public interface LoginView {

	void registerForBiometrics();

	void updateUserLanguage();

	void finishSignOut();

	void moveToCoreLinkActivity();

	void showUserDataFailure(String errorDetail, boolean forceSignOut);

	void dismissDialogsPostResetUser();

	void handleExistingUserFlow();

	void showLoginFailure();

	/**
	 * The Boolean is boxed, so callers may pass null as well as true or false.
	 */
	void showLoginErrorWithRetry(Boolean canRetry);

	void checkBiometricsForExistingUserViaNewLoginFlow(CatCredentials catCredentials);

	void showLoginAsNewUserScreen();
}
