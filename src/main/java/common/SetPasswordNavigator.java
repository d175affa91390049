package common;

/**
 * Steps the set-password screen can ask its host to take.
 */
public interface SetPasswordNavigator {

    void setPassword();

    void showSetPasswordSuccessDialog();

    void showPreviousPasswordErrorDialog();

    void showGenericError();
}
