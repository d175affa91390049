package o;

/**
 * What the username and password login view model asks of its screen (NLoginActivity): the form's
 * buttons, the login outcome messages, biometrics and the screens that follow a login.
 */
public interface NLoginNavigator {

    void onLoginClicked();

    void onBiometricBtnClicked();

    void onGetStartedClicked();

    void onNeedHelpClicked();

    void showInvalidLoginCredentials();

    void showLoginFailure();

    void updateUserLanguage();

    void showUserDataFailure(String message, boolean logout);

    void registerForBiometrics();

    void displayBiometricPromptForExistingUser();

    boolean requireBiometricValidation();

    void moveToVIPAccessOptionsActivity(String loginId);

    void moveToUpdatePasswordActivity(String loginId);

    void enableLoginButton(Boolean enable);

    void moveToCoreLinkActivity();
}
