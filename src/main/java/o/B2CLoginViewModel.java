/*
 * Runs sign-in and the loading that follows it. An interactive login (onLoginClicked) or a silent
 * token refresh (loginSilently) hands credentials to loginWithCredentials. That method either asks
 * the user to register for biometrics, hands off a biometric check, or calls fetchKeys. fetchKeys
 * gets the key, sets up security and the SDKs, and starts the asset sync, whose SyncDataCallback
 * leads to registerDeviceAndUser. That starts three follow-up requests (FAQ, notifications, CV
 * accounts). Each of their callbacks decrements the shared pendingRequests, and the one that takes
 * it to zero or below moves to the core activity.
 */
package o;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.cat.corelink.b2clogin.B2CAcctNotFoundException;
import com.cat.corelink.b2clogin.B2CApiRefreshTokenException;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.google.android.gms.tasks.Task;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.util.List;

import analytics.AnalyticsEnums;
import common.BaseViewModel;
import common.PerformanceTracer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class B2CLoginViewModel extends BaseViewModel<LoginView> {
    /**
     * Package-visible so FaqCallback and SyncDataCallback log under the same tag as this class.
     */
    static final String TAG = "com.cat.corelink.b2clogin.B2CLoginViewModel";

    private final B2cLoginManager authManager;
    /**
     * Set by loginSilently and cleared when the silent refresh reports a missing account or a
     * failed refresh; loginWithCredentials reads it through isLoginFromBiometrics().
     */
    private boolean loginFromBiometrics;
    private boolean biometricsEnabled;
    /**
     * True only after onLoginClicked and false after loginSilently. loginWithCredentials uses it
     * to decide whether the biometric registration and user-match checks apply.
     */
    private boolean loggingInAsNewUser = Boolean.FALSE;

    /**
     * Counts the three follow-up requests still outstanding. FaqCallback and the notification and
     * CV-account callbacks each decrement it on success or failure, so navigation happens once all
     * three have answered, whatever the outcome.
     */
    int pendingRequests = 3;

    public void setLoginFromBiometrics(final boolean isLoginFromBiometrics) {
        loginFromBiometrics = isLoginFromBiometrics;
    }

    public B2CLoginViewModel(final Application application) {
        super(application);
        // The same singleton is also read directly through B2cLoginManager.getInstance() in
        // loginWithCredentials and isExistingUserMatchWithB2CUser.
        authManager = B2cLoginManager.getInstance();
    }

    /**
     * Initializes the auth manager, showing the loading state while it runs and a login failure on error.
     */
    public Single<B2cLoginManager.UserHolder> init() {
        // The manager's work runs on the io scheduler while the loading and navigator callbacks
        // run on the main thread, because observeOn comes before the doOn hooks.
        return authManager.init()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> setIsLoading(true))
                .doOnSuccess(auth -> setIsLoading(false))
                .doOnError(error -> {
                    setIsLoading(false);
                    getNavigator().showLoginFailure();
                });
    }

    public boolean isLoginFromBiometrics() {
        return loginFromBiometrics;
    }

    public boolean isBiometricsEnabled() {
        return biometricsEnabled;
    }

    public void setBiometricsEnabled(final boolean biometricsEnabled) {
        this.biometricsEnabled = biometricsEnabled;
    }

    public void onLoginClicked() {
        // Show loading progress and start the interactive login flow.
        loggingInAsNewUser = Boolean.TRUE;
        setIsLoading(true);
        trackEvent(AnalyticsEnums.AnalyticsEvent.LOGIN_CLICK.name());
        PerformanceTracer.getInstance().startLoginTotalTrace();
        authManager.startLoginFlow(new B2cLoginManager.LoginCallback() {
            @Override
            public void onSuccess(CatCredentials b2cCreds, boolean isB2CClaimProvided) {
                // Loading is set again so the indicator stays on through the key fetch that
                // loginWithCredentials may start.
                setIsLoading(true);

                // When the signed-in B2C user is not the stored user, open dialogs are dismissed
                // before the login continues.
                if (!isExistingUserMatchWithB2CUser()) {
                    getNavigator().dismissDialogsPostResetUser();
                }
                loginWithCredentials(b2cCreds);
            }

            @Override
            public void onError(Exception exception) {
                setIsLoading(false);
                getNavigator().showLoginFailure();
            }

            @Override
            public void onCancelled() {
                // Cancelling only clears the loading state; no failure is shown.
                setIsLoading(false);
            }
        });
    }

    public void onLoginAsNewUserClicked() {
        trackEvent(AnalyticsEnums.AnalyticsEvent.LOGIN_NEW_USER_CLICK.name());
        // The new-user screen is shown only after sign-out completes, on the main thread.
        disposables.add(
            authManager.signOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> getNavigator()
                        .showLoginAsNewUserScreen())
        );
    }

    public void onLoginAsExistingUserClicked() {
        trackEvent(AnalyticsEnums.AnalyticsEvent.LOGIN_PREV_USER_CLICK.name());
        getNavigator().handleExistingUserFlow();
    }

    /**
     * The user cancelled the progress: the login stops showing as in progress; answers still on
     * their way are not awaited.
     */
    public void cancelLogin() {
        setIsLoading(false);
    }

    public void loginSilently(final boolean isLoginFromBiometrics) {
        // Clearing the new-user flag makes loginWithCredentials skip the biometric branches and
        // call fetchKeys directly.
        loggingInAsNewUser = Boolean.FALSE;
        setLoginFromBiometrics(isLoginFromBiometrics);
        setIsLoading(true);
        AppLogger.log(TAG, "loginSilently called " + isLoginFromBiometrics);
        authManager.refreshToken(new B2cLoginManager.TokenCallback() {
            @Override
            public void onSuccess(final CatCredentials b2cCreds, boolean isLoginFromBiometrics) {
                AppLogger.log(TAG, "loginSilently refreshToken onSuccess");

                // Loading is cleared here, and fetchKeys sets it back to true when
                // loginWithCredentials reaches it.
                setIsLoading(false);
                loginWithCredentials(b2cCreds);
            }

            @Override
            public void onError(Exception exception) {
                AppLogger.log(TAG, "loginSilently refreshToken onError " + exception.getMessage());

                if (exception instanceof MsalUiRequiredException) {
                    // When MSAL needs user interaction, the refresh is retried interactively with
                    // this same callback, so its result goes through these branches again.
                    authManager.refreshTokenInteractively(this);
                } else if (exception instanceof B2CAcctNotFoundException
                        || exception instanceof B2CApiRefreshTokenException) {
                    // A missing account or a failed refresh drops the biometric flag and sends the
                    // user to the new-user screen with an error that offers no retry. Any other
                    // error, handled below, allows a retry.
                    setLoginFromBiometrics(Boolean.FALSE);
                    setIsLoading(false);
                    getNavigator().showLoginAsNewUserScreen();
                    getNavigator().showLoginErrorWithRetry(Boolean.FALSE);
                } else {
                    setIsLoading(false);
                    getNavigator().showLoginErrorWithRetry(Boolean.TRUE);
                }
            }

            @Override
            public void onCancelled() {
                AppLogger.log(TAG, "loginSilently onCancelled called");
                setIsLoading(false);
            }
        });
    }

    /**
     * Requests the key with the current user's access token, so getUser() must be set before this
     * call.
     */
    public void fetchKeys() {
        setIsLoading(true);
        AppLogger.log(TAG, "Fetch Keys initiated");
        trackEvent(AnalyticsEnums.AnalyticsEvent.LOGIN_SUCCESSFUL.name());

        getApiFacade().getAesKey(getUser().getAccessToken(), new IApiTask.Callback<String>() {
            @Override
            public void onSuccess(final String successResult) {
                // Only a result that passes AppUtils is used as the key. The security
                // helper is built from it before the SDKs receive the security manager and the
                // asset sync starts.
                if (AppUtils.checkIfValid(successResult) != null) {
                    AppLogger.log(TAG, "Fetch Keys success");
                    getApplication().initSecurityHelper(successResult);
                    getSdkFacade().initSdksWithKey(getSecurityManager());
                    AppLogger.log(TAG, "Sync User Data & Assets");
                    getAssetManager().syncAssetData(new SyncDataCallback(B2CLoginViewModel.this));
                    PerformanceTracer.getInstance().startLaunchUserLoadTrace();
                } else {
                    AppLogger.log(TAG, "Fetch Keys failure successResult null");
                    setIsLoading(false);
                    getNavigator().showLoginFailure();
                }
                PerformanceTracer.getInstance().stopLaunchVaultKeyLoadTrace();
            }

            @Override
            public void onFailure(Object error) {
                AppLogger.log(TAG, "Fetch Keys failure");
                setIsLoading(false);
                // An AuthFailureError clears loading but shows no failure dialog; every other
                // error shows one.
                if (!(error instanceof AuthFailureError)) {
                    getNavigator().showLoginFailure();
                }
                PerformanceTracer.getInstance().stopLaunchVaultKeyLoadTrace();
            }
        });

        // The trace starts after the request is handed to the facade, and each of the two
        // callbacks stops it.
        PerformanceTracer.getInstance().startLaunchVaultKeyLoadTrace();
    }

    public final void signOutAndFinish() {
        disposables.add(
                authManager.signOut()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> getNavigator().finishSignOut())

        );
    }

    /**
     * Called from SyncDataCallback once the Firebase token task completes. The device is
     * registered only when the task succeeded, but the rest of the method runs either way.
     */
    void registerDeviceAndUser(final CatUserModel catUserModel, final Task<String> task) {
        if (task.isSuccessful()) {
            AppLogger.log(TAG, " Firebase Token to be sent to backend to register Device = " + task.getResult());
            getApiFacade().registerDevice(task.getResult());
        }

        // Impersonated sessions skip SDK user registration and the login-success event.
        CatCredentials b2cCredentials = getUser() != null ? (CatCredentials) getUser().getCredentials() : null;
        if (b2cCredentials != null && !b2cCredentials.impersonated) {
            getSdkFacade().setRegisteredUser(catUserModel, catUserModel.company);

            if (catUserModel.openid_profile != null &&
                    catUserModel.openid_profile.catafltncode != null) {
                String eventName;
                // Maps the affiliation code to an event name: "001" or "002" gives
                // LOGIN_SUCCESS_CUSTOMER, "003" dealer, "004" employee, and any other code
                // LOGIN_SUCCESS_UNKNOWN.
                switch (catUserModel.openid_profile.catafltncode) {
                    case "001":
                    case "002":
                        eventName = "LOGIN_SUCCESS_CUSTOMER";
                        break;
                    case "003":
                        eventName = "LOGIN_SUCCESS_DEALER";
                        break;
                    case "004":
                        eventName = "LOGIN_SUCCESS_EMPLOYEE";
                        break;
                    default:
                        eventName = "LOGIN_SUCCESS_UNKNOWN";
                        break;
                }

                if (AppUtils.checkIfValid(eventName) != null) {
                    trackEvent(eventName);
                }
            }
        }

        if (getNavigator() != null) {
            getNavigator().updateUserLanguage();
        }

        AppLogger.log(TAG, "Fetch FAQ List");
        // FAQ, notifications and CV accounts are the three requests counted by pendingRequests.
        getApiFacade().getFaq(new FaqCallback(B2CLoginViewModel.this));

        fetchNotifications();
        fetchCvAccounts();
    }

    /**
     * Success and error both decrement the counter, so a failed CV-account load never blocks
     * navigation.
     */
    final void fetchCvAccounts() {
        AppLogger.log(TAG, "Fetch CV accounts");
        new CVAccountsLoader(getApiFacade(), getUser())
                .execute(new CVAccountsLoader.LoadCallback() {
                    @Override
                    public void onSuccess() {
                        pendingRequests--;
                        AppLogger.log(TAG, "Fetch CV accounts success");
                        if (pendingRequests <= 0 && getNavigator() != null) {
                            getNavigator().moveToCoreLinkActivity();
                        }
                    }

                    @Override
                    public void onError() {
                        pendingRequests--;
                        AppLogger.log(TAG, "Fetch CV accounts failure");
                        if (pendingRequests <= 0 && getNavigator() != null) {
                            getNavigator().moveToCoreLinkActivity();
                        }
                    }
                });
    }

    final void fetchNotifications() {
        AppLogger.log(TAG, "Fetch Notifications");
        // Without user data no request is made; this counts as finished at once and clears the
        // stored notifications.
        if (getUser() != null && getUser().getUserData() != null) {
            getApiFacade().getNotifications(null, new IApiTask.Callback<List<ITimestampedResource>>() {
                @Override
                public void onSuccess(final List<ITimestampedResource> notifications) {
                    pendingRequests--;
                    AppLogger.log(TAG, "Fetch Notifications success");
                    getUserPreferences().setNotifications(notifications);
                    if (pendingRequests <= 0 && getNavigator() != null) {
                        getNavigator().moveToCoreLinkActivity();
                    }
                }

                @Override
                public void onFailure(Object error) {
                    pendingRequests--;
                    AppLogger.log(TAG, "Fetch Notifications failure");
                    // A failure stores null, replacing any earlier list.
                    getUserPreferences().setNotifications(null);
                    if (pendingRequests <= 0 && getNavigator() != null) {
                        getNavigator().moveToCoreLinkActivity();
                    }
                }
            });
        } else {
            pendingRequests--;
            AppLogger.log(TAG, "Get Notifications not called since user data null");
            getUserPreferences().setNotifications(null);
            if (pendingRequests <= 0 && getNavigator() != null) {
                getNavigator().moveToCoreLinkActivity();
            }
        }
    }

    /**
     * For an interactive login that is not biometric, a missing or different stored user (for
     * example, B2C display name "a" against stored id "b") leads to biometric registration. A
     * matching user with fingerprint enabled goes to the biometric check with these credentials,
     * and otherwise fetchKeys runs. Silent and biometric logins always call fetchKeys.
     */
    public void loginWithCredentials(final CatCredentials b2cCreds) {

        trackEvent(AnalyticsEnums.AnalyticsEvent.LOGIN_SUCCESSFUL.name());
        AppLogger.log(TAG, "isLoggingInAsNewUser : " + loggingInAsNewUser
                + " ---" + isLoginFromBiometrics());

        if (loggingInAsNewUser && !isLoginFromBiometrics()) {

            if (B2cLoginManager.getInstance().getCurrentUser().getDisplayName() == null
                    || getUser() == null
                    || getUser().getUserData() == null
                    || ((CatUserModel) getUser().getUserData()).getId() == null
                    || !B2cLoginManager.getInstance().getCurrentUser()
                    .getDisplayName().equals(
                            ((CatUserModel) getUser().getUserData()).getId())
            ) {

                // Loading is cleared and no keys are fetched on this path; the navigator takes
                // over.
                displayRegisterForBiometrics();
            } else {
                if (getUser().getBiometricFPEnabled()) {
                    getNavigator().checkBiometricsForExistingUserViaNewLoginFlow(b2cCreds);
                } else {
                    fetchKeys();
                }
            }
        } else {
            fetchKeys();
        }

    }

    public void displayRegisterForBiometrics() {
        setIsLoading(false);
        getNavigator().registerForBiometrics();
    }

    /**
     * Returns true only when every link is non-null and the B2C display name equals the stored
     * user's id. For example, "u1" against "u1" is true, and a null id or null current user is
     * false.
     */
    public boolean isExistingUserMatchWithB2CUser() {

        B2CUser currentUser = B2cLoginManager.getInstance().getCurrentUser();

        if (currentUser != null
                && currentUser.getDisplayName() != null
                && getUser() != null
                && getUser().getUserData() != null
                && ((CatUserModel) getUser().getUserData()).getId() != null
                && currentUser.getDisplayName().equals(
                ((CatUserModel) getUser().getUserData()).getId())) {
            return true;
        }

        return false;
    }


}
