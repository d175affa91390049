package o;

/**
 * Steps the forgot-username screen can ask its host to take.
 */
public interface ForgotUsernameNavigator {

    void next();

    void showSuccessDialog();

    void showGenericError();
}
