/*
 * Starts a VIP challenge of the chosen kind for the login id and sends the user on according to
 * the kind that succeeded. Both buttons share requestChallenge, which turns loading on before the
 * call and off in each callback. setLoginId must run first, because loginId is sent as is.
 */
package o;

import android.app.Application;

import com.cat.corelink.R;
import com.cat.corelink.http.task.catapi.needhelp.VIPChallengeRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.needhelp.VIPChallengeResponse;

import common.BaseViewModel;

/**
 * Backs the VIP access options screen: each option starts a challenge of its type for the login id
 * and then opens the screen that completes it.
 */
public class VipAccessOptionsViewModel extends BaseViewModel<VipAccessOptionsNavigator> {
    private String loginId;

    public VipAccessOptionsViewModel(Application application) {
        super(application);
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getMessageLabel() {
        return getString(R.string.vip_access_options_msg);
    }

    public String getPushNotificationLabel() {
        return getString(R.string.vip_access_push_notification_btn);
    }

    public String getSecurityCodeLabel() {
        return getString(R.string.vip_access_security_code_btn);
    }

    public void onPushNotificationClicked() {
        requestChallenge(VIPChallengeRequestTask.PUSH);
    }

    public void onSecurityCodeClicked() {
        requestChallenge(VIPChallengeRequestTask.OPT_CODE);
    }

    /**
     * challengeType is final because the callback reads it later to pick the next screen.
     */
    private void requestChallenge(final String challengeType) {
        setIsLoading(true);
        getApiFacade().postVIPChallenge(loginId, challengeType, new IApiTask.Callback<VIPChallengeResponse>() {
            @Override
            public void onSuccess(VIPChallengeResponse result) {
                setIsLoading(false);
                // A null or unsuccessful result shows the generic error before the type is
                // checked. PUSH leads to the request screen, and every other type, here OPT_CODE,
                // to the security-code screen.
                if (result == null || !result.success) {
                    getNavigator().showGenericError();
                } else if (VIPChallengeRequestTask.PUSH.equals(challengeType)) {
                    getNavigator().moveToVipAccessRequestScreen(loginId);
                } else {
                    getNavigator().moveToVipAccessSecurityCodeScreen(loginId);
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
