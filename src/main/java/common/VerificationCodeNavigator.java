package common;

/**
 * Steps the verification-code screen can ask its host to take.
 */
public interface VerificationCodeNavigator {

    void next();

    void moveToSetPasswordScreen();
}
