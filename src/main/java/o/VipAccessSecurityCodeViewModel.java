/*
 * Holds the login id and two LiveData flags that the screen observes. validateCode updates
 * codeValid on each edit, and validateAccessCode posts the code with the stored login id and sets
 * codeAccepted from the reply. setLoginId must be called before validateAccessCode, because the
 * request sends whatever loginId holds at that moment. Submit and cancel clicks are only handed to
 * the navigator.
 */
package o;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.R;
import com.cat.corelink.http.task.catapi.needhelp.VIPChallengeValidateTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.login.CatCredentials;

import common.BaseViewModel;

/**
 * Backs the VIP access security-code screen: codeValid holds the input check, codeAccepted the
 * server's verdict; an accepted code brings the user's credentials back.
 */
public class VipAccessSecurityCodeViewModel extends BaseViewModel<VipAccessSecurityCodeNavigator> {
    /**
     * Has no value until the first validateCode call, so observers get nothing before the user
     * types.
     */
    private final MutableLiveData<Boolean> codeValid = new MutableLiveData<>();
    private final MutableLiveData<Boolean> codeAccepted = new MutableLiveData<>();
    /**
     * Null until setLoginId is called, and sent as it is with each validation request.
     */
    private String loginId;

    public VipAccessSecurityCodeViewModel(Application application) {
        super(application);
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public LiveData<Boolean> getCodeValid() {
        return codeValid;
    }

    public LiveData<Boolean> getCodeAccepted() {
        return codeAccepted;
    }

    public String getMessageLabel() {
        return getString(R.string.vip_access_security_code_msg);
    }

    public String getStatusLabel() {
        return getString(R.string.vip_access_security_code_invalid_msg);
    }

    public void onSubmitClicked() {
        getNavigator().submit();
    }

    public void onCancelClicked() {
        getNavigator().cancel();
    }

    /**
     * Both parts must hold: with a code that passes checkIfValid, "12345" gives false and "123456"
     * gives true.
     */
    public void validateCode(String code) {
        // The field takes digits only, at most six of them; a code is complete at six.
        codeValid.setValue(AppUtils.checkIfValid(code) != null && code.length() == 6);
    }

    public void validateAccessCode(String code) {
        // Loading is set before the request and cleared in both callbacks, so the indicator stops
        // however the call ends.
        setIsLoading(true);
        getApiFacade().postValidateVIPChallenge(loginId, VIPChallengeValidateTask.OPT_CODE, code, new IApiTask.Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                setIsLoading(false);
                // Only a CatCredentials result counts as accepted; any other success body, null
                // included, is treated like a rejected code.
                if (result instanceof CatCredentials) {
                    codeAccepted.setValue(Boolean.TRUE);
                    // codeAccepted turns true before the navigator is told, so observers see the
                    // result before the screen moves on.
                    getNavigator().moveBackToLoginActivityWithCredentials((CatCredentials) result);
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
