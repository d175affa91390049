package o;

/**
 * Steps the update-password screen can ask its host to take.
 */
public interface UpdatePasswordNavigator {

    void setPassword();

    void showSetPasswordSuccessDialog();

    void showPreviousPasswordErrorDialog();

    void showGenericError();
}
