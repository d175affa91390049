/*
 * Sends a push challenge for the login id and then polls its status on the main thread.
 * requestVIPChallenge cancels any pending check and bumps pollGeneration; once the push is
 * accepted it resets the screen and starts checkStatus. Each check reschedules itself while the
 * reply is a CatGenericResponse. codeAccepted reports the end: true with credentials, false on any
 * other reply or on failure. onCleared stops the loop the same way a new request does.
 */
package o;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.R;
import com.cat.corelink.http.task.catapi.needhelp.VIPChallengeRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatGenericResponse;
import com.cat.corelink.model.cat.needhelp.VIPChallengeResponse;
import com.cat.corelink.model.login.CatCredentials;

import common.BaseViewModel;

/**
 * Backs the VIP access push-request screen: the status of the pushed challenge is asked again every
 * few seconds while the server answers Waiting; approval brings the user's credentials back.
 */
public class VipAccessRequestViewModel extends BaseViewModel<VipAccessRequestNavigator> {
    private static final long STATUS_INTERVAL_MS = 3000;

    private final MutableLiveData<Boolean> codeAccepted = new MutableLiveData<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable statusCheck = this::checkStatus;
    private String loginId;
    /**
     * Bumped by each new request and by onCleared; a status reply reschedules only while the
     * generation it started with is still current.
     */
    private int pollGeneration;

    public VipAccessRequestViewModel(Application application) {
        super(application);
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public LiveData<Boolean> getCodeAccepted() {
        return codeAccepted;
    }

    public String getMessageLabel() {
        return getString(R.string.vip_access_request_msg);
    }

    public String getStatusLabel() {
        return getString(R.string.vip_access_request_denied_msg);
    }

    public void onRetryClicked() {
        getNavigator().retry();
    }

    public void onCancelClicked() {
        getNavigator().cancel();
    }

    public void checkStatus() {
        // Example: a check starts at generation 1, the user retries and the count becomes 2. When
        // the old reply arrives, 1 differs from 2, so it posts nothing and only the new chain
        // keeps polling.
        final int generation = pollGeneration;
        getApiFacade().getCheckStatusForVIPChallenge(loginId, new IApiTask.Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof CatCredentials) {
                    codeAccepted.setValue(Boolean.TRUE);
                    getNavigator().moveBackToLoginActivityWithCredentials((CatCredentials) result);
                } else if (result instanceof CatGenericResponse) {
                    if (generation == pollGeneration) {
                        handler.postDelayed(statusCheck, STATUS_INTERVAL_MS);
                    }
                } else {
                    // Any other result type, including null, ends polling as not accepted.
                    codeAccepted.setValue(Boolean.FALSE);
                }
            }

            @Override
            public void onFailure(Object errorBody) {
                codeAccepted.setValue(Boolean.FALSE);
            }
        });
    }

    public void requestVIPChallenge() {
        // Removing the pending post stops a queued check, and bumping the generation stops a reply
        // still on its way from rescheduling.
        handler.removeCallbacks(statusCheck);
        pollGeneration++;
        setIsLoading(true);
        getApiFacade().postVIPChallenge(loginId, VIPChallengeRequestTask.PUSH, new IApiTask.Callback<VIPChallengeResponse>() {
            @Override
            public void onSuccess(VIPChallengeResponse result) {
                setIsLoading(false);
                if (result != null && result.success) {
                    getNavigator().resetFieldsToDefault();
                    checkStatus();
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

    @Override
    public void onCleared() {
        // Without this the handler would keep posting checks after the view model is cleared.
        handler.removeCallbacks(statusCheck);
        pollGeneration++;
        super.onCleared();
    }
}
