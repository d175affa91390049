package o;

/**
 * Steps the verification-options screen can ask its host to take.
 */
public interface VerificationOptionsNavigator {

    void onTextCodeToPersonalMobile();

    void onSendCodeToPersonalEmail();

    void onSendCodeToBusinessEmail();

    void onAnswerChallengeQuestions();

    void moveToAnswerChallengeQuestionScreen(String username, String question);

    void moveToVerificationCodeScreen(String loginId);

    void showGenericError();
}
