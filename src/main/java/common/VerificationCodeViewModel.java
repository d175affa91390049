/*
 * Holds the login id the host sets, checks the typed code on the device, and sends it with that
 * login id to the server through the API facade. The outcome comes back through LiveData and the
 * navigator. setLoginId must run before validateVerificationCode, because the request carries
 * whatever loginId holds at that moment. The loading flag goes up before the request and comes
 * down in both callbacks, ahead of any codeAccepted update.
 */
package common;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.R;
import com.cat.corelink.http.task.catapi.needhelp.VIPChallengeValidateTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.needhelp.CatNeedHelpResponse;

import o.AppUtils;

/**
 * Backs the verification-code screen: codeValid holds the local input check, codeAccepted the
 * server's verdict on the code sent for the login id.
 */
public class VerificationCodeViewModel extends BaseViewModel<VerificationCodeNavigator> {
    /**
     * Both start with no value, so observers receive nothing until validateCode or a server reply
     * sets them.
     */
    private final MutableLiveData<Boolean> codeValid = new MutableLiveData<>();
    private final MutableLiveData<Boolean> codeAccepted = new MutableLiveData<>();
    private String loginId;

    public VerificationCodeViewModel(Application application) {
        super(application);
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getVerificationCodeLabel() {
        return getString(R.string.forgot_password_verification_code_msg);
    }

    public String verificationInvalidCodeLabel() {
        return getString(R.string.forgot_password_verification_code_invalid_error);
    }

    public LiveData<Boolean> getCodeValid() {
        return codeValid;
    }

    public LiveData<Boolean> getCodeAccepted() {
        return codeAccepted;
    }

    public void onNextClicked() {
        getNavigator().next();
    }

    public void validateCode(String code) {
        // The field takes digits only, at most six of them; a code is complete at six.
        codeValid.setValue(AppUtils.checkIfValid(code) != null && code.length() == 6);
    }

    public void validateVerificationCode(String code) {
        setIsLoading(true);
        getApiFacade().postValidateVIPChallenge(loginId, VIPChallengeValidateTask.PROCESS_CODE, code, new IApiTask.Callback<CatNeedHelpResponse>() {
            @Override
            public void onSuccess(CatNeedHelpResponse result) {
                setIsLoading(false);
                // Only a non-null response with success set counts as accepted. A failed call and
                // a rejected code both store FALSE, so codeAccepted alone cannot tell them apart.
                if (result != null && result.success) {
                    codeAccepted.setValue(Boolean.TRUE);
                    // TRUE is stored before navigating, so observers see the verdict before the
                    // set-password screen is requested.
                    getNavigator().moveToSetPasswordScreen();
                } else {
                    codeAccepted.setValue(Boolean.FALSE);
                }
            }

            @Override
            public void onFailure(Object errorBody) {
                setIsLoading(false);
                codeAccepted.setValue(Boolean.FALSE);
            }
        });
    }
}
