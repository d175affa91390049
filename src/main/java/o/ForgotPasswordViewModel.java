/*
 * Drives the forgot-password screen. validateUsername publishes the input check through LiveData.
 * requestPassword sends the reset request, brackets it with the loading flag, and sends the
 * navigator either to verification with the returned options or to the username error. A navigator
 * must be attached before these methods run.
 */
package o;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.R;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.needhelp.ForgotPasswordResponse;

import common.BaseViewModel;

/**
 * Backs the forgot-password screen: usernameValid holds the input check, and a reset request
 * returns the verification options offered for the login id.
 */
public class ForgotPasswordViewModel extends BaseViewModel<ForgotPasswordNavigator> {
    private final MutableLiveData<Boolean> usernameValid = new MutableLiveData<>();

    public ForgotPasswordViewModel(Application application) {
        super(application);
    }

    public String getUsernameLabel() {
        return getString(R.string.forgot_password_msg);
    }

    public LiveData<Boolean> getUsernameValid() {
        return usernameValid;
    }

    public void onNextClicked() {
        getNavigator().next();
    }

    public void validateUsername(String username) {
        // True whenever checkIfValid returns any non-null value; the returned value itself is not
        // kept.
        usernameValid.setValue(AppUtils.checkIfValid(username) != null);
    }

    public void requestPassword(final String username) {
        // Loading is switched on before the call, and both callbacks switch it off before they
        // navigate.
        setIsLoading(true);
        getApiFacade().getForgetPassword(username, new IApiTask.Callback<ForgotPasswordResponse>() {
            @Override
            public void onSuccess(ForgotPasswordResponse result) {
                setIsLoading(false);
                // All four conditions must hold: a successful response with an empty option list
                // still shows the username error, as does a null response.
                if (result != null && result.success && result.options != null && !result.options.isEmpty()) {
                    // The username is passed on unchanged so the verification screen can use it
                    // with the chosen option.
                    getNavigator().moveToVerificationScreen(result.options, username);
                } else {
                    getNavigator().showUserNameError();
                }
            }

            @Override
            public void onFailure(Object errorBody) {
                setIsLoading(false);
                // A failed request looks the same to the user as an unknown username.
                getNavigator().showUserNameError();
            }
        });
    }
}
