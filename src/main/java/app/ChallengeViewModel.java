/*
 * Drives a challenge-question step: it checks typed answers locally, posts submitted answers with
 * the stored login id to the API facade, and uses the navigator to move on from the response.
 * answerValid and answerAccepted carry the local and server verdicts to observers, while the
 * validating flag and the loading indicator bracket each request.
 */
package app;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.R;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.needhelp.VIPChallengeResponse;

import common.BaseViewModel;
import o.AppUtils;

public class ChallengeViewModel extends BaseViewModel<VerificationNavigator> {
    private final MutableLiveData<Boolean> answerValid;
    /**
     * Set FALSE on a failed call or a rejected answer and TRUE on success; it is left unchanged
     * when a generic error is shown.
     */
    private final MutableLiveData<Boolean> answerAccepted;
    private String loginId;
    /**
     * Cleared only inside the two callbacks, after the outcome has been published.
     */
    private boolean validating;
    /**
     * Set only when a successful response carries another question, just before moveToNextQuestion
     * is called.
     */
    private String nextQuestion;

    public ChallengeViewModel(final Application application) {
        super(application);
        this.answerValid = new MutableLiveData<Boolean>();
        this.answerAccepted = new MutableLiveData<Boolean>();
    }

    public String getLoginId() {
        return this.loginId;
    }

    public void setLoginId(final String loginId) {
        this.loginId = loginId;
    }

    public String invalidChallengeAnswerLabel() {
        return this.getString(R.string.forgot_password_challenqe_qn_invalid_error);
    }

    public LiveData<Boolean> getAnswerValid() {
        return this.answerValid;
    }

    public LiveData<Boolean> getAnswerAccepted() {
        return this.answerAccepted;
    }

    public void onNextClicked() {
        this.getNavigator().next();
    }

    public void onCancelClicked() {
        this.getNavigator().moveBackToVerificationOptionsActivity();
    }

    public void validateChallengeAnswer(final String s) {
        // Ignore repeated submissions while a validation request is in flight.
        if (this.validating) {
            return;
        }
        this.validating = true;
        this.setIsLoading(true);
        this.getApiFacade().postValidateVIPChallenge(this.loginId, "answer_question", s, new IApiTask.Callback<VIPChallengeResponse>() {
            @Override
            public final void onFailure(final Object o) {
                ChallengeViewModel.this.setIsLoading(false);
                ChallengeViewModel.this.answerAccepted.setValue(Boolean.FALSE);
                ChallengeViewModel.this.validating = false;
            }

            @Override
            public final void onSuccess(VIPChallengeResponse vipChallengeResponse) {
                ChallengeViewModel.this.setIsLoading(false);
                // Success with a question goes to the next question and success without one goes
                // to the set-password screen; a message containing the invalid-response text marks
                // the answer rejected, and anything else, a null response included, shows a
                // generic error.
                if (vipChallengeResponse != null && vipChallengeResponse.success) {
                    ChallengeViewModel.this.answerAccepted.setValue(Boolean.TRUE);
                    if (vipChallengeResponse.question != null) {
                        ChallengeViewModel.this.nextQuestion = vipChallengeResponse.question;
                        ChallengeViewModel.this.getNavigator().moveToNextQuestion();
                    }
                    else {
                        ChallengeViewModel.this.getNavigator().moveToSetPasswordScreen();
                    }
                }
                else if (vipChallengeResponse != null && vipChallengeResponse.message != null && vipChallengeResponse.message.contains("Invalid challenge response")) {
                    ChallengeViewModel.this.answerAccepted.setValue(Boolean.FALSE);
                }
                else {
                    ChallengeViewModel.this.getNavigator().showGenericError();
                }
                ChallengeViewModel.this.validating = false;
            }
        });
    }

    public void validateAnswer(final String s) {
        // True only when AppUtils.checkIfValid returns non-null and the string is non-empty, so an
        // empty string gives false.
        this.answerValid.setValue(AppUtils.checkIfValid(s) != null && s.length() > 0);
    }

    public String getNextQuestion() {
        return this.nextQuestion;
    }
}
