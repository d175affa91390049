/*
 * Runs the username and password login as a chain of asynchronous calls. login returns an SSO
 * cookie, fetchCredentials trades it for credentials, and loginWithCredentials stores them.
 * fetchKeys then fetches the key, starts the security helper and SDKs, and syncs asset data,
 * ending in onUserDataSynced. Each step moves on only from its success callback, and each failure
 * clears the loading flag and tells the navigator which message to show. usernameValid and
 * passwordValid are LiveData the screen observes to mark empty fields.
 */
package o;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.AuthFailureError;
import com.cat.corelink.R;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.model.login.LoginResponse;
import com.google.firebase.messaging.FirebaseMessaging;

import analytics.AnalyticsEnums;
import common.BaseViewModel;
import common.PerformanceTracer;

/**
 * Drives the username and password login: checks the two fields, logs in with them, trades the
 * SSO cookie of the answer for the user's credentials, fetches the key and syncs the user's data
 * before moving to the main activity.
 */
public class NLoginViewModel extends BaseViewModel<NLoginNavigator> {
    static final String TAG = "com.cat.corelink.activity.login.NLoginViewModel";

    /**
     * Hold the last result of validateUsername and validatePassword; they stay null until the
     * first check.
     */
    private final MutableLiveData<Boolean> usernameValid = new MutableLiveData<>();
    private final MutableLiveData<Boolean> passwordValid = new MutableLiveData<>();
    private boolean biometricsEnabled;
    /**
     * Set true by loginWithUsernameAndPassword and never reset in this class. Once a form login
     * has begun, every later loginWithCredentials call on this instance stops at the biometrics
     * offer.
     */
    private boolean loginWithUsernameAndPassword;
    private boolean reLoginWithUsernameAndPassword;

    public NLoginViewModel(final Application application) {
        super(application);
    }

    public LiveData<Boolean> getUsernameValid() {
        return usernameValid;
    }

    public LiveData<Boolean> getPasswordValid() {
        return passwordValid;
    }

    public boolean isUsernameValid(final String username) {
        // A field is valid when AppUtils.checkIfValid gives a non-null result. The same test is
        // applied to the SSO cookie and to the fetched key.
        return AppUtils.checkIfValid(username) != null;
    }

    public boolean isPasswordValid(final String password) {
        return AppUtils.checkIfValid(password) != null;
    }

    public void validateUsername(final String username) {
        usernameValid.setValue(isUsernameValid(username));
    }

    public void validatePassword(final String password) {
        passwordValid.setValue(isPasswordValid(password));
    }

    /**
     * Checks both fields, so each empty one is marked, and is true only when both are filled.
     */
    public boolean isUsernameAndPasswordValid(final String username, final String password) {
        validateUsername(username);
        validatePassword(password);
        return isUsernameValid(username) && isPasswordValid(password);
    }

    public boolean isBiometricsEnabled() {
        return biometricsEnabled;
    }

    public void setBiometricsEnabled(final boolean biometricsEnabled) {
        this.biometricsEnabled = biometricsEnabled;
    }

    public boolean isLoginWithUsernameAndPassword() {
        return loginWithUsernameAndPassword;
    }

    public boolean isReLoginWithUsernameAndPassword() {
        return reLoginWithUsernameAndPassword;
    }

    public void onLoginClicked() {
        getNavigator().onLoginClicked();
    }

    public void onBiometricBtnClicked() {
        getNavigator().onBiometricBtnClicked();
    }

    public void onNeedHelpClicked() {
        getNavigator().onNeedHelpClicked();
    }

    public void onGetStartedClicked() {
        getNavigator().onGetStartedClicked();
    }

    /**
     * reLogin is true when the stored username and password are used again after a biometric
     * prompt.
     */
    public void loginWithUsernameAndPassword(final String username, final String password, final boolean reLogin) {
        // Both flags are set before the request so that later steps, loginWithCredentials above
        // all, can tell which kind of login is running.
        loginWithUsernameAndPassword = true;
        reLoginWithUsernameAndPassword = reLogin;
        // Loading stays on across the whole chain. It is turned off on each failure branch, at the
        // biometrics stop, and when user data has no id.
        setIsLoading(true);
        AppLogger.log(TAG, "Login with username and password");
        getApiFacade().login(username, password, new IApiTask.Callback<LoginResponse>() {
            @Override
            public void onSuccess(final LoginResponse response) {
                // An answer that arrives but reports no success or carries no usable cookie counts
                // as bad credentials, not as a failed request.
                if (response != null && response.success && AppUtils.checkIfValid(response.ssoCookie) != null) {
                    fetchCredentials(response.ssoCookie);
                } else {
                    setIsLoading(false);
                    // Only the outcomes of this first call re-enable the login button; the later
                    // steps never touch it.
                    getNavigator().enableLoginButton(true);
                    getNavigator().showInvalidLoginCredentials();
                }
            }

            @Override
            public void onFailure(final Object error) {
                setIsLoading(false);
                getNavigator().enableLoginButton(true);
                // The server refuses unknown usernames and wrong passwords as unauthorised.
                if (error instanceof AuthFailureError) {
                    getNavigator().showInvalidLoginCredentials();
                } else {
                    getNavigator().showLoginFailure();
                }
            }
        });
    }

    void fetchCredentials(final String ssoCookie) {
        getApiFacade().fetchCredentialsWithSSOCookie(ssoCookie, new IApiTask.Callback<CatCredentials>() {
            @Override
            public void onSuccess(final CatCredentials credentials) {
                loginWithCredentials(credentials);
            }

            @Override
            public void onFailure(final Object error) {
                AppLogger.log(TAG, "Fetch credentials failure");
                setIsLoading(false);
                getNavigator().showLoginFailure();
            }
        });
    }

    /**
     * Stores the credentials. A login typed into the form goes on to the biometrics offer; stored
     * or returned credentials go straight on to the key fetch.
     */
    public void loginWithCredentials(final CatCredentials credentials) {
        getUser().storeCredentials(credentials);
        if (loginWithUsernameAndPassword) {
            setIsLoading(false);
            getNavigator().registerForBiometrics();
        } else {
            fetchKeys();
        }
    }

    public void fetchKeys() {
        setIsLoading(true);
        AppLogger.log(TAG, "Fetch Keys initiated");
        trackEvent(AnalyticsEnums.AnalyticsEvent.LOGIN_SUCCESSFUL.name());

        // The access token comes from the user store, which loginWithCredentials fills just before
        // calling this.
        getApiFacade().getAesKey(getUser().getAccessToken(), new IApiTask.Callback<String>() {
            @Override
            public void onSuccess(final String successResult) {
                if (AppUtils.checkIfValid(successResult) != null) {
                    AppLogger.log(TAG, "Fetch Keys success");
                    // initSecurityHelper runs first because the SDKs are then started with
                    // getSecurityManager(), and the asset sync follows both.
                    getApplication().initSecurityHelper(successResult);
                    getSdkFacade().initSdksWithKey(getSecurityManager());
                    getAssetManager().syncAssetData(new AssetSyncManager.SyncCallback() {
                        @Override
                        public void onSuccess() {
                            onUserDataSynced();
                        }

                        @Override
                        public void onFailure(final Object error) {
                            AppLogger.log(TAG, "Sync User Data & Assets Failure");
                            setIsLoading(false);
                            // An unauthorised error shows no message from this class and only
                            // clears loading. Other errors show the login error with logout set to
                            // true.
                            if (!(error instanceof AuthFailureError)) {
                                getNavigator().showUserDataFailure(getString(R.string.login_error_msg), true);
                            }
                        }
                    });
                } else {
                    setIsLoading(false);
                    getNavigator().showLoginFailure();
                }
                // Runs on both branches of a successful call, while the asset sync may still be
                // running.
                PerformanceTracer.getInstance().stopLaunchVaultKeyLoadTrace();
            }

            @Override
            public void onFailure(final Object error) {
                AppLogger.log(TAG, "Fetch Keys failure");
                setIsLoading(false);
                if (!(error instanceof AuthFailureError)) {
                    getNavigator().showLoginFailure();
                }
                PerformanceTracer.getInstance().stopLaunchVaultKeyLoadTrace();
            }
        });

        // Started after getAesKey is issued; every branch of its callback stops the trace.
        PerformanceTracer.getInstance().startLaunchVaultKeyLoadTrace();
    }

    /**
     * User data with no id cannot continue; otherwise the device is registered for push messages
     * and the main activity opens.
     */
    void onUserDataSynced() {
        AppLogger.log(TAG, "Sync User Data & Assets Success");
        CatUserModel catUserModel = (CatUserModel) getUser().getUserData();
        // A null user model passes this check and continues; only a present model whose id is null
        // stops the login here.
        if (catUserModel != null && catUserModel.getId() == null) {
            setIsLoading(false);
            getNavigator().showUserDataFailure(getString(R.string.fleet_e_customer_msg), true);
            return;
        }
        // Navigation waits for the token request but happens whether or not a token was obtained;
        // the device is registered only when one was.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                getApiFacade().registerDevice(task.getResult());
            }
            // The navigator may be gone by the time the token arrives, hence the null check. The
            // language is updated before the main activity opens.
            if (getNavigator() != null) {
                getNavigator().updateUserLanguage();
                getNavigator().moveToCoreLinkActivity();
            }
        });
    }
}
