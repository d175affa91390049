/*
 * Drives the screen where a user picks how to prove identity for a login id. Button handlers only
 * forward to the navigator, and the host then calls the matching request method, which posts a VIP
 * challenge of a fixed type. The three code options share requestCode and on success open the code
 * screen. The question option asks for GET_QUESTION and passes the returned question on.
 * setLoginId must come before any request, because loginId is sent as is.
 */
package o;

import android.app.Application;

import com.cat.corelink.R;
import com.cat.corelink.http.task.catapi.needhelp.VIPChallengeRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.needhelp.VIPChallengeResponse;

import common.BaseViewModel;

/**
 * Backs the verification-options screen: each option starts a challenge of its type for the login
 * id; a code challenge leads to the code screen, the question challenge to the question screen.
 */
public class VerificationOptionsViewModel extends BaseViewModel<VerificationOptionsNavigator> {
    private String loginId;

    public VerificationOptionsViewModel(Application application) {
        super(application);
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getVerificationMessageLabel() {
        return getString(R.string.forgot_password_verification_msg);
    }

    public String getTextCodeToPersonalMobileLabel() {
        return getString(R.string.forgot_password_text_code_mobile_btn);
    }

    public String getSendCodeToPersonalEmailLabel() {
        return getString(R.string.forgot_password_send_code_personal_email_btn);
    }

    public String getSendCodeToBusinessEmailLabel() {
        return getString(R.string.forgot_password_send_code_business_email_btn);
    }

    public String getAnswerChallengeQuestionsLabel() {
        return getString(R.string.forgot_password_answer_questions_btn);
    }

    /**
     * Does no network work; the host's handler decides whether to follow up with
     * requestTextCodeToPersonalMobile.
     */
    public void onTextCodeToPersonalMobile() {
        getNavigator().onTextCodeToPersonalMobile();
    }

    public void onSendCodeToPersonalEmail() {
        getNavigator().onSendCodeToPersonalEmail();
    }

    public void onSendCodeToBusinessEmail() {
        getNavigator().onSendCodeToBusinessEmail();
    }

    public void onAnswerChallengeQuestions() {
        getNavigator().onAnswerChallengeQuestions();
    }

    public void requestTextCodeToPersonalMobile() {
        requestCode(VIPChallengeRequestTask.SMS);
    }

    public void requestSendCodeToPersonalEmail() {
        requestCode(VIPChallengeRequestTask.PRIVATE);
    }

    public void requestSendCodeToBusinessEmail() {
        requestCode(VIPChallengeRequestTask.COMPANY);
    }

    public void requestAnswerChallengeQuestions() {
        // Loading is switched on before the call and off first in both callbacks, so every outcome
        // clears it.
        setIsLoading(true);
        getApiFacade().postVIPChallenge(loginId, VIPChallengeRequestTask.GET_QUESTION, new IApiTask.Callback<VIPChallengeResponse>() {
            @Override
            public void onSuccess(VIPChallengeResponse result) {
                setIsLoading(false);
                // A null result and a false success flag both show the generic error; only a
                // successful reply carries the question forward.
                if (result != null && result.success) {
                    getNavigator().moveToAnswerChallengeQuestionScreen(loginId, result.question);
                } else {
                    getNavigator().showGenericError();
                }
            }

            @Override
            public void onFailure(Object errorBody) {
                setIsLoading(false);
                getNavigator().showGenericError();
            }
        });
    }

    /**
     * challengeType picks the delivery: SMS, PRIVATE or COMPANY from the three public callers.
     * Every success leads to the same code screen with the login id.
     */
    private void requestCode(String challengeType) {
        setIsLoading(true);
        getApiFacade().postVIPChallenge(loginId, challengeType, new IApiTask.Callback<VIPChallengeResponse>() {
            @Override
            public void onSuccess(VIPChallengeResponse result) {
                setIsLoading(false);
                if (result != null && result.success) {
                    getNavigator().moveToVerificationCodeScreen(loginId);
                } else {
                    getNavigator().showGenericError();
                }
            }

            @Override
            public void onFailure(Object errorBody) {
                setIsLoading(false);
                getNavigator().showGenericError();
            }
        });
    }
}
