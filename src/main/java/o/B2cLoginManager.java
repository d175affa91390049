/*
 * Signs a user in through MSAL against B2C policies and then registers the resulting tokens with
 * the app backend. init creates the multi-account MSAL client from a raw config resource and must
 * be subscribed before any other flow, because each flow calls into msalApp. Interactive login,
 * silent refresh and interactive refresh all follow the same path: obtain an
 * IAuthenticationResult, store CatCredentials with the user manager, call b2cLogin, save the
 * dealer-picker flag, then report to the caller's callback. Profile creation only relays the MSAL
 * outcome. The singleton shares msalApp, currentUser and two callback fields; each start call
 * overwrites its callback field, so only the latest caller hears the result.
 */
package o;

import android.app.Activity;
import android.util.Pair;

import com.android.volley.ServerError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.b2clogin.B2CAcctNotFoundException;
import com.cat.corelink.b2clogin.B2CApiLoginException;
import com.cat.corelink.b2clogin.B2CApiRefreshTokenException;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.login.B2CLoginResponse;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.model.user.IUserManager;
import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.Prompt;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.common.collect.Sets;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Process-wide singleton reached through getInstance; it keeps the MSAL client and the signed-in
 * B2C user between calls.
 */
public class B2cLoginManager {

    /**
     * Log tag passed to AppLogger in every message here.
     */
    static final String TAG = "B2CSessionService";

    /**
     * Wraps the possibly null user restored by init, because an RxJava Single cannot emit null; an
     * empty account list yields a holder whose getPreviousUser returns null.
     */
    public static class UserHolder {
        private final B2CUser user;

        public UserHolder(B2CUser user) { this.user = user; }

        public B2CUser getPreviousUser() { return user; }
    }

    // this will be non-null when startLoginFlow is called.
    private LoginCallback loginCallback;
    /**
     * Set by startCreateProfileFlow and read only by createProfileCallback; like loginCallback it
     * holds just the most recent caller.
     */
    private ProfileCreateCallback profileCallback;

    /**
     * One instance serves every startLoginFlow call and forwards each result to whatever
     * loginCallback holds when MSAL answers.
     */
    private final AuthenticationCallback loginAuthCallback = new AuthenticationCallback() {
        @Override
        public void onSuccess(IAuthenticationResult authenticationResult) {
            /* Successfully got a token, use it to call a protected resource */
            AppLogger.log(TAG," B2C Login success.");
            // Replaces currentUser with the account just signed in before the match check, because
            // isExistingUserMatchWithB2CUser reads getCurrentUser.
            currentUser = B2CUser.getB2CUserFromAccount(authenticationResult.getAccount());
            boolean isMatch = isExistingUserMatchWithB2CUser();
            // Any mismatch triggers resetCurrentUser(true), which logs out the stored app user and
            // resets all user preferences, not just tokens. For example, a stored user id "A"
            // against a B2C display name "B" is a mismatch, and so is having no stored user at
            // all.
            if(!isMatch){
                resetCurrentUser(true);
            }
            // Adapts loginCallback to TokenCallback so the backend step below reports through the
            // same three outcomes as the refresh paths.
            TokenCallback tokenCallback = new TokenCallback() {
                @Override
                public void onSuccess(CatCredentials credentials, boolean showDealerPicker) {
                    loginCallback.onSuccess(credentials, showDealerPicker);
                }
                @Override
                public void onError(Exception exception) {
                    loginCallback.onError(exception);
                }
                @Override
                public void onCancelled() {
                    loginCallback.onCancelled();
                }
            };
            // Pairs the account's ID token with the access token; the credentials are stored
            // before the backend call is made, and storing is skipped when no user manager exists.
            CatCredentials credentials = new CatCredentials(authenticationResult.getAccount().getIdToken(), authenticationResult.getAccessToken());
            IUserManager userManager = CoreLinkApplication.getCoreLinkApplication().getUserManager();
            if (userManager != null) {
                userManager.storeCredentials(credentials);
            }
            // Registers the tokens with the backend; the third argument is false here, whereas
            // both refresh paths pass true.
            CoreLinkApplication.getCoreLinkApplication().getApiFacade().b2cLogin(credentials.getAccessToken(), credentials.getIdToken(), false, new IApiTask.Callback<B2CLoginResponse>() {
                @Override
                public void onSuccess(B2CLoginResponse response) {
                    AppLogger.log(TAG, "/b2c_login returned " + response.success);
                    // The dealer-picker flag from the response is persisted before the caller is
                    // told, so the preference matches the value passed to onSuccess.
                    CoreLinkApplication.getCoreLinkApplication().getUserPreferences().setShouldShowDealerPicker(response.pickDealer);
                    tokenCallback.onSuccess(credentials, response.pickDealer);
                }

                @Override
                public void onFailure(Object exception) {
                    AppLogger.log(TAG, "/b2c_login returned an error: " + exception);
                    try {
                        // Reads the response body only from a Volley ServerError. A null exception
                        // gives a null body; any other exception type, or a missing network
                        // response, throws inside the try and lands in the catch.
                        String body = exception == null ? null : new String(((ServerError) exception).networkResponse.data);

                        // Only this body text is treated as the backend not knowing the user. In
                        // that case the MSAL account is signed out with its errors ignored, only
                        // the app user and tokens are reset while other preferences stay, and the
                        // caller gets B2CApiRefreshTokenException.
                        if (body != null && body.contains("User not found for refreshed")) {
                            // signOut is subscribed without waiting, so resetCurrentUser and the
                            // callback run before the sign-out finishes; currentUser is cleared
                            // only when it completes.
                            signOut().onErrorComplete().subscribe();
                            resetCurrentUser(false);
                            LogDnaLogger.log("B2C Error - Refresh Token: User not found in backend -  Logged Out", LogLevel.ERROR);
                            tokenCallback.onError(new B2CApiRefreshTokenException());
                            return;
                        }
                        // Every other failure, including a null exception, ends as
                        // B2CApiLoginException.
                        LogDnaLogger.log("B2C Error - Failed to update the backend with the newly logged in user", LogLevel.ERROR);
                        tokenCallback.onError(new B2CApiLoginException());
                    } catch (Exception e) {
                        AppLogger.log(TAG, "failed to parse /b2c_login error response: " + e);
                        LogDnaLogger.log("B2C Error - Failed to parse /b2c_login error response: " + e, LogLevel.ERROR);
                        tokenCallback.onError(new B2CApiLoginException());
                    }
                }
            });
        }

        // MSAL failures pass the MsalException through; no backend call is made, but currentUser
        // is left unchanged.
        @Override
        public void onError(MsalException exception) {
            /* Failed to acquireToken */
            AppLogger.log(TAG,"B2C Authentication failed: " + exception.toString());
            loginCallback.onError(exception);
            LogDnaLogger.log("Normal Login Error: " + AppUtils.extractExceptionMessage(exception), LogLevel.ERROR);
        }

        // Cancellation is also logged at error level before the caller is told.
        @Override
        public void onCancel() {
            /* User canceled the authentication */
            AppLogger.log(TAG, "User cancelled login.");
            LogDnaLogger.log("Normal Login Error: " + "User cancelled login. ", LogLevel.ERROR);
            loginCallback.onCancelled();
        }
    };

    /**
     * Profile creation only relays the MSAL outcome: no credentials are stored, currentUser is not
     * changed and the backend is not called.
     */
    private final AuthenticationCallback createProfileCallback = new AuthenticationCallback() {
        @Override
        public void onSuccess(IAuthenticationResult authenticationResult) {
            AppLogger.log(TAG," B2C Create Profile Success");
            profileCallback.onSuccess();
        }

        @Override
        public void onError(MsalException exception) {
            /* Failed to acquireToken */
            AppLogger.log(TAG,"B2C Create Profile failed: " + exception.toString());
            profileCallback.onError(exception);
            LogDnaLogger.log("Normal Create Account Error: " + AppUtils.extractExceptionMessage(exception), LogLevel.ERROR);
        }

        @Override
        public void onCancel() {
            /* User canceled the authentication */
            AppLogger.log(TAG, "B2C Create Profile Cancel");
            profileCallback.onCancelled();
            LogDnaLogger.log("Normal Login Error: " + "User cancelled create profile. ", LogLevel.ERROR);
        }
    };

    /**
     * Created in init and used by every flow. Only signOut checks it for null, so init must have
     * been subscribed before any start or refresh call.
     */
    private IMultipleAccountPublicClientApplication msalApp;

    /**
     * Set by init from stored accounts and by interactive login, and cleared when signOut
     * completes; both refresh methods refuse to run while it is null.
     */
    private B2CUser currentUser;

    private static B2cLoginManager instance;

    private B2cLoginManager() {

    }

    /**
     * Lazily creates the instance on first call and returns the same one afterwards.
     */
    public static B2cLoginManager getInstance() {
        if (instance == null) {
            instance = new B2cLoginManager();
        }
        return instance;
    }

    // creates the MSAL client and restores the first stored account as the current user.
    public Single<UserHolder> init() {
        // The body runs on each subscription, so subscribing twice builds a new MSAL client and
        // re-reads the accounts each time.
        return Single.create(emitter -> {
            msalApp = PublicClientApplication.createMultipleAccountPublicClientApplication(CoreLinkApplication.getCoreLinkApplication(), R.raw.b2c_auth_config);
            List<IAccount>accounts = msalApp.getAccounts();
            List<B2CUser>b2CUsers = B2CUser.getB2CUsersFromAccountList(accounts);
            B2CUser previousUser = null;
            // With several stored accounts, only the first in the returned order becomes the
            // current user.
            if (!b2CUsers.isEmpty()) {
                previousUser = b2CUsers.get(0);
            }
            currentUser = previousUser;
            emitter.onSuccess(new UserHolder(previousUser));
        });
    }

    public B2CUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Starts the login flow
     */
    public void startLoginFlow(LoginCallback callback) {
        // Stores the caller for loginAuthCallback, replacing any earlier one.
        loginCallback = callback;
        // Builds an interactive request against the sign-in policy authority, started from the
        // current activity. Prompt.LOGIN asks for credentials even when a session exists, and the
        // shared query parameters add application, layout, SSO and locale values.
        AcquireTokenParameters loginParameters = new AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity((Activity) CoreLinkApplication.getCoreLinkApplication().getCurrentActivity())
                .fromAuthority(B2CConfig.getAuthorityFromPolicyName(B2CConfig.Policy.SIGN_IN_POLICY.getValue()))
                .withScopes(B2CConfig.getScopes())
                .withPrompt(Prompt.LOGIN)
                .withAuthorizationQueryStringParameters(authQueryParameters())
                .withCallback(loginAuthCallback)
                .build();

        // Returns at once; the outcome arrives later on loginAuthCallback.
        msalApp.acquireToken(loginParameters);
    }

    /**
     * Starts the create profile flow
     */
    public void startCreateProfileFlow(ProfileCreateCallback callback) {
        profileCallback = callback;
        // Same request shape as login, but against the profile-create policy and without
        // Prompt.LOGIN, so MSAL's default prompt behaviour applies.
        AcquireTokenParameters loginParameters = new AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity((Activity) CoreLinkApplication.getCoreLinkApplication().getCurrentActivity())
                .fromAuthority(B2CConfig.getAuthorityFromPolicyName(B2CConfig.Policy.PROFILE_CREATE_POLICY.getValue()))
                .withScopes(B2CConfig.getScopes())
                .withAuthorizationQueryStringParameters(authQueryParameters())
                .withCallback(createProfileCallback)
                .build();

        msalApp.acquireToken(loginParameters);
    }

    /**
     * Get the access token
     */
    public void refreshToken(TokenCallback callback) {
        // Without a restored or signed-in user there is no account to refresh silently, so the
        // caller gets a RuntimeException and nothing else runs.
        if (currentUser == null) {
            LogDnaLogger.log("Silent Login Error: " + " :: currentUser is null", LogLevel.ERROR);
            callback.onError(new RuntimeException("currentUser is null"));
            return;
        }
        // Acquires a token silently for the sign-in policy through B2CUser; on success it stores
        // the credentials and then registers them with the backend, flagged as a refresh.
        currentUser.acquireTokenSilentAsync(msalApp, B2CConfig.Policy.SIGN_IN_POLICY.getValue(), B2CConfig.getScopes(), new SilentAuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                AppLogger.log(TAG," B2C Login success from refreshToken:.");
                CatCredentials credentials = new CatCredentials(authenticationResult.getAccount().getIdToken(), authenticationResult.getAccessToken());
                IUserManager userManager = CoreLinkApplication.getCoreLinkApplication().getUserManager();
                if (userManager != null) {
                    userManager.storeCredentials(credentials);
                }
                // Failure handling matches the login path, but results go straight to the caller.
                // onCancelled is never called on this path, because the silent callback has no
                // cancel outcome.
                CoreLinkApplication.getCoreLinkApplication().getApiFacade().b2cLogin(credentials.getAccessToken(), credentials.getIdToken(), true, new IApiTask.Callback<B2CLoginResponse>() {
                    @Override
                    public void onSuccess(B2CLoginResponse response) {
                        AppLogger.log(TAG, "/b2c_login returned " + response.success);
                        CoreLinkApplication.getCoreLinkApplication().getUserPreferences().setShouldShowDealerPicker(response.pickDealer);
                        callback.onSuccess(credentials, response.pickDealer);
                    }

                    @Override
                    public void onFailure(Object exception) {
                        AppLogger.log(TAG, "/b2c_login returned an error: " + exception);
                        try {
                            String body = exception == null ? null : new String(((ServerError) exception).networkResponse.data);
                            if (body != null && body.contains("User not found for refreshed")) {
                                signOut().onErrorComplete().subscribe();
                                resetCurrentUser(false);
                                LogDnaLogger.log("B2C Error - Refresh Token: User not found in backend -  Logged Out", LogLevel.ERROR);
                                callback.onError(new B2CApiRefreshTokenException());
                                return;
                            }
                            LogDnaLogger.log("B2C Error - Failed to update the backend with the newly logged in user", LogLevel.ERROR);
                            callback.onError(new B2CApiLoginException());
                        } catch (Exception e) {
                            AppLogger.log(TAG, "failed to parse /b2c_login error response: " + e);
                            LogDnaLogger.log("B2C Error - Failed to parse /b2c_login error response: " + e, LogLevel.ERROR);
                            callback.onError(new B2CApiLoginException());
                        }
                    }
                });
            }

            // Silent failures are passed on as the MsalException itself.
            @Override
            public void onError(MsalException exception) {
                AppLogger.log(TAG, "B2C Authentication failed from refreshToken: " + exception.toString());
                LogDnaLogger.log("Silent Login Error: " + AppUtils.extractExceptionMessage(exception), LogLevel.ERROR);
                callback.onError(exception);
            }

        });
    }

    /**
     * Shows the sign-in page again for the current user, prefilled through a login hint, and then
     * runs the same backend registration as the other flows.
     */
    public void refreshTokenInteractively(TokenCallback callback) {
        String loginId;
        if (currentUser == null) {
            AppLogger.log(TAG, "B2C refreshTokenInteractively currentUser is null");
            callback.onError(new RuntimeException("currentUser is null"));
            return;
        }

        // A current user with no sign-in account cannot be refreshed, so the user is signed out,
        // only tokens are reset, and the caller gets B2CAcctNotFoundException.
        IAccount account = currentUser.getSignInAccount();
        if (account == null) {
            AppLogger.log(TAG, "B2C refreshTokenInteractively AcctNotFoundException");
            signOut().onErrorComplete().subscribe();
            resetCurrentUser(false);
            callback.onError(new B2CAcctNotFoundException());
            return;
        }

        // The catloginid claim, when present, becomes the login hint; otherwise null is passed to
        // withLoginHint.
        Map<String, ?> claims = account.getClaims();
        if (claims != null && claims.containsKey("catloginid")) {
            loginId = (String) claims.get("catloginid");
        } else {
            loginId = null;
        }

        // Uses an inline callback rather than loginAuthCallback, so currentUser is not replaced
        // and no user-match check or preference reset happens here.
        AcquireTokenParameters loginParameters = new AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity((Activity) CoreLinkApplication.getCoreLinkApplication().getCurrentActivity())
                .fromAuthority(B2CConfig.getAuthorityFromPolicyName(B2CConfig.Policy.SIGN_IN_POLICY.getValue()))
                .withLoginHint(loginId)
                .withScopes(B2CConfig.getScopes())
                .withPrompt(Prompt.LOGIN)
                .withAuthorizationQueryStringParameters(authQueryParameters())
                .withCallback(new AuthenticationCallback() {
                    @Override
                    public void onSuccess(IAuthenticationResult authenticationResult) {
                        /* Successfully got a token, use it to call a protected resource */
                        AppLogger.log(TAG," B2C Login success from refreshTokenInteractively:.");
                        CatCredentials credentials = new CatCredentials(authenticationResult.getAccount().getIdToken(), authenticationResult.getAccessToken());
                        IUserManager userManager = CoreLinkApplication.getCoreLinkApplication().getUserManager();
                        if (userManager != null) {
                            userManager.storeCredentials(credentials);
                        }
                        CoreLinkApplication.getCoreLinkApplication().getApiFacade().b2cLogin(credentials.getAccessToken(), credentials.getIdToken(), true, new IApiTask.Callback<B2CLoginResponse>() {
                            @Override
                            public void onSuccess(B2CLoginResponse response) {
                                AppLogger.log(TAG, "/b2c_login returned " + response.success);
                                CoreLinkApplication.getCoreLinkApplication().getUserPreferences().setShouldShowDealerPicker(response.pickDealer);
                                callback.onSuccess(credentials, response.pickDealer);
                            }

                            @Override
                            public void onFailure(Object exception) {
                                AppLogger.log(TAG, "/b2c_login returned an error: " + exception);
                                try {
                                    String body = exception == null ? null : new String(((ServerError) exception).networkResponse.data);
                                    // Same body check as the other flows, leading to the same
                                    // background sign-out and token-only reset.
                                    if (body != null && body.contains("User not found for refreshed")) {
                                        signOut().onErrorComplete().subscribe();
                                        resetCurrentUser(false);
                                        LogDnaLogger.log("B2C Error - Refresh Token: User not found in backend -  Logged Out", LogLevel.ERROR);
                                        callback.onError(new B2CApiRefreshTokenException());
                                        return;
                                    }
                                    LogDnaLogger.log("B2C Error - Failed to update the backend with the newly logged in user", LogLevel.ERROR);
                                    callback.onError(new B2CApiLoginException());
                                } catch (Exception e) {
                                    AppLogger.log(TAG, "failed to parse /b2c_login error response: " + e);
                                    LogDnaLogger.log("B2C Error - Failed to parse /b2c_login error response: " + e, LogLevel.ERROR);
                                    callback.onError(new B2CApiLoginException());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(MsalException exception) {
                        /* Failed to acquireToken */
                        AppLogger.log(TAG,"B2C Authentication failed from refreshTokenInteractively: " + exception.toString());
                        LogDnaLogger.log("Interactive Refresh Token Login Error: " + AppUtils.extractExceptionMessage(exception), LogLevel.ERROR);
                        callback.onError(exception);
                    }

                    // Unlike the silent path, this interactive path can report cancellation.
                    @Override
                    public void onCancel() {
                        /* User canceled the authentication */
                        AppLogger.log(TAG, "User cancelled login from refreshTokenInteractively");
                        LogDnaLogger.log("Interactive Refresh Token Login Error: " + "User cancelled login. ", LogLevel.ERROR);
                        callback.onCancelled();
                    }
                })
                .build();

        msalApp.acquireToken(loginParameters);
    }

    /**
     * Completes at once when there is no client or no user. Otherwise it signs the account out of
     * MSAL and clears currentUser only on successful completion, so an error leaves currentUser
     * set.
     */
    public Completable signOut() {
        if(msalApp ==null || getCurrentUser() == null){
            return Completable.complete();
        }
        return getCurrentUser().signOut(msalApp).doOnComplete(() -> {
            currentUser = null;
        });
    }

    /**
     * Builds a fresh list of authorization query pairs on each call, ending with ui_locales taken
     * from the device language.
     */
    private static List<Pair<String, String>> authQueryParameters() {
        List<Pair<String, String>> queryParameters = new ArrayList<>();
        queryParameters.add(new Pair<>("application", "/OneCat"));
        queryParameters.add(new Pair<>("layout", "oneCol"));
        queryParameters.add(new Pair<>("issueSSOToken", "true"));
        queryParameters.add(new Pair<>("ccbAccepted", "true"));
        Set<String> supportedLanguages = Sets.newHashSet("bg", "cs", "da", "de", "el", "en", "es", "fi", "fr", "hu", "id", "it", "ja", "ko", "mn", "nl", "no", "pl", "pt-br", "ro", "ru", "sl", "sv", "th", "tr", "zh-hans", "zh-hant");
        // Only the language part of the default locale is used, so a Brazilian Portuguese device
        // reports "pt" and is mapped below.
        String langCode = Locale.getDefault().getLanguage().toLowerCase();
        // Maps Java language codes to the forms in the supported set. "in" is the legacy code Java
        // reports for Indonesian and becomes "id"; "nb" becomes "no"; every Portuguese locale
        // becomes "pt-br" and every Chinese locale becomes "zh-hans".
        switch (langCode) {
            case "in":
                langCode = "id";
                break;
            case "nb":
                langCode = "no";
                break;
            case "pt":
                langCode = "pt-br";
                break;
            case "zh":
                langCode = "zh-hans";
                break;
        }
        // Any code outside the set falls back to English. For example, "he" is not found and
        // becomes "en", while "de" passes through unchanged.
        if (!supportedLanguages.contains(langCode)) {
            langCode = "en";
        }
        queryParameters.add(new Pair<>("ui_locales", langCode));
        return queryParameters;
    }

    // compare the usermanager user and B2C User using displayname attribute.
    public boolean isExistingUserMatchWithB2CUser() {
        IUserManager userManager = CoreLinkApplication.getCoreLinkApplication().getUserManager();
        // Without a user manager there is nothing to compare; this counts as a mismatch, which
        // makes the login callback reset the user.
        if (userManager == null) {
            return false;
        }
        // The user manager is fetched again here rather than reusing userManager, and the cast
        // requires the user data to be a CatUserModel.
        CatUserModel user = (CatUserModel) CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserData();
        B2CUser b2cUser = getCurrentUser();
        // True only when both sides are present and the B2C display name equals the app user's id
        // exactly and case-sensitively; a stored id "ab12" and a display name "AB12" do not match.
        boolean isMatch = b2cUser != null && b2cUser.getDisplayName() != null && user != null && user.getId() != null && b2cUser.getDisplayName().equals(user.getId());
        return isMatch;
    }

    /**
     * Logs out the stored app user, then clears either all user preferences (true, after a login
     * mismatch) or only tokens (false, when the backend user or account is gone). In both cases
     * the user component is restarted and privacy-policy agreement is reset, even without a user
     * manager.
     */
    public void resetCurrentUser(boolean shouldResetPreference) {
        IUserManager userManager = CoreLinkApplication.getCoreLinkApplication().getUserManager();
        if (userManager != null) {
            userManager.logOutUser();
            if (shouldResetPreference) {
                userManager.getUserPreferences().resetUser();
            } else {
                userManager.getUserPreferences().resetUserTokens();
            }
        }
        CoreLinkApplication.getCoreLinkApplication().restartUserComponent();
        CoreLinkApplication.getCoreLinkApplication().getApplicationPreferences().setIsAgreesToPrivacyPolicy(false);
    }

    public boolean isCurrentUserAnEmployee() {
        boolean isEmployee = false;
        // Reads the catafltncode claim of the sign-in account; a missing user, account, claim map
        // or claim value yields false.
        if (currentUser != null && currentUser.getSignInAccount() != null && currentUser.getSignInAccount().getClaims() != null && !currentUser.getSignInAccount().getClaims().isEmpty() && currentUser.getSignInAccount().getClaims().containsKey("catafltncode") && currentUser.getSignInAccount().getClaims().get("catafltncode") != null) {
            String financialCode = currentUser.getSignInAccount().getClaims().get("catafltncode").toString();
            // The claim's string form must equal one of these four codes, ignoring case; "013"
            // gives true, while "13" gives false.
            if (financialCode.equalsIgnoreCase("001") || financialCode.equalsIgnoreCase("013") || financialCode.equalsIgnoreCase("014") || financialCode.equalsIgnoreCase("053")) {
                isEmployee = true;
            }
        }
        return isEmployee;
    }

    /**
     * Receives the interactive login outcome; onSuccess comes only after backend registration
     * succeeds.
     */
    interface LoginCallback {
        public void onSuccess(CatCredentials credentials, boolean showDealerPicker);

        public void onError(Exception exception);

        public void onCancelled();

    }

    /**
     * Used by both refresh methods; onSuccess carries the stored credentials and the backend's
     * dealer-picker flag.
     */
    public interface TokenCallback {
        public void onSuccess(CatCredentials credentials, boolean showDealerPicker);

        public void onError(Exception exception);

        public void onCancelled();

    }

    /**
     * Receives only the MSAL outcome of profile creation, so onSuccess carries no data.
     */
    interface ProfileCreateCallback {
        public void onSuccess();

        public void onError(Exception exception);

        public void onCancelled();
    }

}
