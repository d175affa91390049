package o;

import java.util.ArrayList;

/**
 * Steps the forgot-password screen can ask its host to take.
 */
public interface ForgotPasswordNavigator {

    void next();

    void moveToVerificationScreen(ArrayList<String> verificationOptions, String userName);

    void showUserNameError();
}
