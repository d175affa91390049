/*
 * Shows the login screen, an intro carousel plus login buttons, and sends the user through
 * new-user login, previous-user login or an automatic resume with saved credentials. onCreate
 * subscribes to viewModel.init(). Its result decides which buttons appear and, when the app
 * preferences are marked as logged in, whether to show a biometric prompt, log in with stored
 * credentials, or go offline straight into CatCoreLinkActivity. The view model calls back through
 * the LoginView methods, and the biometric prompt callbacks return control to it through
 * fetchKeys, loginSilently or setBiometricsEnabled. The lockoutStartTime field links
 * authenticateExistingUser with its prompt callback to hold off new prompts for 30 seconds after a
 * lockout. moveToCoreLinkActivity copies notification and deep-link values into the next intent,
 * then finishes this activity.
 */
package com.cat.corelink.b2clogin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.viewpager2.widget.ViewPager2;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.guest.GetStartedActivity;
import com.cat.corelink.base.BaseMVVMActivity;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.model.login.Intro;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.ActivityLoginBinding;
import analytics.AnalyticsEnums;
import o.AppLogger;
import o.AppUtils;
import o.BiometricHelper;
import o.ConfirmDialog;
import common.ItemAdapter;
import common.LoginMessageSender;
import o.LoginView;
import o.B2CLoginViewModel;
import common.MinVersionListener;
import o.B2cLoginManager;
import o.TextTranslationManager;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Seconds;

/**
 * LoginScreen Activity. Responsibility of this class is to display Login Screen where existing user
 * can perform Login operation
 */
public class B2CLoginActivity extends BaseMVVMActivity<ActivityLoginBinding, B2CLoginViewModel> implements LoginView {

    private static final String TAG = B2CLoginActivity.class.getName();
    private ActivityLoginBinding binding;
    /**
     * Assigned only in getViewModel(), which gets the activity-scoped instance from
     * ViewModelProvider; onCreate uses it right after super.onCreate.
     */
    private B2CLoginViewModel viewModel;
    /**
     * Built at the end of onCreate and passed to getMinVersionPreLogin when connectivity returns;
     * both outcomes run the same loading reset.
     */
    private MinVersionListener minVersionListener;

    public static void noOp() {
    }

    /**
     * Plain explicit intent with no extras; the screen_id, serial, make, fault_code_level and
     * notification extras that moveToCoreLinkActivity forwards must be added by the caller.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, B2CLoginActivity.class);
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. Only a RESULT_OK return from GetStartedActivity goes on to
     * the normal login, and only if still online; any other result code leaves the screen as it
     * is.
     */
    private ActivityResultLauncher<Intent> getStartedLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    if (!isOnline()) {
                        showNoInternetDialog();
                        return;
                    }
                    viewModel.onLoginClicked();
                }
            });

    /**
     * Whatever result comes back, the view model is asked to show the biometrics registration step
     * again.
     */
    private final ActivityResultLauncher<Intent> biometricsRegistrationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> viewModel.displayRegisterForBiometrics());

    /**
     * UTC time of the last ERROR_LOCKOUT from the existing-user prompt; null means no cooldown. It
     * is cleared once 30 seconds have passed or after a successful authentication.
     */
    private DateTime lockoutStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features are requested before super.onCreate because supportRequestWindowFeature
        // has to be called before the content view is installed.
        initWindowFeatures();
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        // Lets the view model drive this screen through the LoginView methods, such as
        // showLoginFailure, registerForBiometrics and moveToCoreLinkActivity.
        viewModel.setNavigator(this);

        // Any dialogs already queued are cleared first, so the no-internet dialog is the only one
        // shown when the screen opens offline.
        if (!getNetworkManager().isOnline()) {
            getPresenter().dialogController().clearAllDialogs();
            showNoInternetDialog();
        }



        binding.introPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        ViewPager2 pager2 = binding.introPager;
        // Four intro pages, shown in the order they are added; titles and descriptions come from
        // the text manager, so they follow the user's language.
        List<Intro> intros = new ArrayList<>();

        String title1 = getTextManager().getStringById(R.string.login_promo_action_msg);
        String desc1 = getTextManager().getStringById(R.string.login_promo_action_msg2);
        intros.add(new Intro(R.drawable.catcorelink_graphicfortutorial_1_120422, title1, desc1));

        String title2 = getTextManager().getStringById(R.string.promo_1_title);
        String desc2 = getTextManager().getStringById(R.string.promo_1_message);
        intros.add(new Intro(R.drawable.ic_fleet_promo_icon, title2, desc2));

        String title3 = getTextManager().getStringById(R.string.promo_2_title);
        String desc3 = getTextManager().getStringById(R.string.promo_2_message);
        intros.add(new Intro(R.drawable.ic_base_station_promo_icon, title3, desc3));

        String title4 = getTextManager().getStringById(R.string.promo_3_title);
        String desc4 = getTextManager().getStringById(R.string.promo_3_message);
        intros.add(new Intro(R.drawable.ic_qr_promo_icon, title4, desc4));

        ItemAdapter adapter = new ItemAdapter(this, intros);
        pager2.setAdapter(adapter);

        /// tab layout indicator
        TabLayout dots = binding.introIndicator;
        ViewPager2 viewPager = binding.introPager;

        // The strategy sets no text or icon on the tabs, so the TabLayout works only as a dot
        // indicator. attach() is what keeps the selected dot in step with the pager position.
        TabLayoutMediator.TabConfigurationStrategy strategy = (tab, position) -> {
        };
        TabLayoutMediator mediator = new TabLayoutMediator(dots, viewPager, strategy);
        mediator.attach();

        binding.infoText.setText("");
        binding.versionLabel.setText(getTextManager().getStringById(R.string.general_version_lbl));
        binding.versionText.setText(" " + getAppVersion(true));


        // All three login buttons use the same guard: offline shows the no-internet dialog and
        // returns without touching the view model.
        binding.loginButton.setOnClickListener(view -> {
            if (!isOnline()) {
                showNoInternetDialog();
                return;
            }
            viewModel.onLoginClicked();
        });
        binding.loginAsPreviousUserButton.setOnClickListener(view -> {
            if (!isOnline()) {
                showNoInternetDialog();
                return;
            }
            viewModel.onLoginAsExistingUserClicked();
        });
        binding.loginAsNewUserButton.setOnClickListener(view -> {
            if (!isOnline()) {
                showNoInternetDialog();
                return;
            }
            viewModel.onLoginAsNewUserClicked();
        });
        // onGetStartedClicked does its own connectivity check and shows a different offline
        // dialog.
        binding.getStartedButton.setOnClickListener(view -> onGetStartedClicked());

        // The biometric observer stays stopped while the login screen is shown;
        // moveToCoreLinkActivity starts it again when biometrics are enabled.
        if (getUserManager() != null) {
            getUserManager().stopBiometricObserver();
        }

        // The subscription is kept in disposables so it is released along with the activity's
        // other subscriptions.
        disposables.add(viewModel.init().subscribe(initResult -> {
            // With no previous user, the current user is reset, dialogs and loading are cleared,
            // and only the single login button is shown; no automatic login is tried.
            if (initResult.getPreviousUser() == null) {
                B2cLoginManager.getInstance().resetCurrentUser(false);
                dismissDialogsPostResetUser();
                showLoginAsNewUserScreen();
                return;
            }
            // The previous-user buttons appear only when the stored last user ID equals the
            // previous user's display name and biometrics are enabled. For example, both equal to
            // "abc" with biometrics on gives "login as previous user abc" plus the new-user
            // button; a mismatch or biometrics off gives the plain login button.
            String previousUserId = initResult.getPreviousUser().getDisplayName();
            String lastLoggedInUser = getAppPreferences().getLastUserId();
            if (lastLoggedInUser != null && lastLoggedInUser.equals(previousUserId) && getUserManager().getBiometricFPEnabled()) {
                showLoginAsPreviousUserScreen(initResult.getPreviousUser().getDisplayName());
            } else {
                showLoginAsNewUserScreen();
            }

            // Automatic login runs only when the app preferences are marked as logged in;
            // otherwise the user stays on the buttons chosen above.
            if (getAppPreferences().isLogin()) {
                AppLogger.log(TAG, "Check for saved credentials");
                // The online resume needs user preferences, a valid access token, stored
                // credentials and a valid user ID. If any is missing, nothing happens and the user
                // stays on the login screen.
                if (getNetworkManager().isOnline() && getUserPreferences() != null && AppUtils.checkIfValid(getUserManager().getAccessToken()) != null) {
                    CatCredentials catCredentials = null;
                    if (getUserManager().getCredentials() != null) {
                        catCredentials = (CatCredentials) getUserManager().getCredentials();
                    }
                    if (catCredentials != null && getUserManager() != null
                            && getUserManager().getUserPreferences() != null
                            && AppUtils.checkIfValid(getUserManager().getUserPreferences().getUserId()) != null) {
                        AppLogger.log(TAG, "Try to login existing user");
                        // Prompt only when the device reports usable biometrics, the user enabled
                        // them, and there is either no stored authentication time or the
                        // validation window has passed. Every other case logs in straight away
                        // with the stored credentials.
                        if (BiometricHelper.getBiometricStatusFromDevice(this) ==
                                BiometricManager.BIOMETRIC_SUCCESS) {
                            if (getUserManager().getBiometricFPEnabled()) {
                                if (getUserManager().getLastBiometricAuthenticationDateTime() == null) {
                                    AppLogger.log(TAG, "User getLastBiometricAuthenticationDateTime is null");
                                    onBiometricBtnClicked();
                                } else if (requireBiometricValidation()) {
                                    /// biometric validation enabled
                                    AppLogger.log(TAG, "Outside 30 minutes of last biometric authentication, request Biometric Authentication");
                                    onBiometricBtnClicked();
                                } else {
                                    AppLogger.log(TAG, "Within 30 minutes of last biometric authentication, continue with tokens");
                                    viewModel.loginWithCredentials(catCredentials);
                                }

                            } else {
                                AppLogger.log(TAG, "Fingerprint Feature not enabled, continue with tokens");
                                viewModel.loginWithCredentials(catCredentials);
                            }

                        } else {
                            AppLogger.log(TAG, "Fingerprint Feature not available on the device, continue with tokens");
                            viewModel.loginWithCredentials(catCredentials);
                        }
                    }
                } else if (!getNetworkManager().isOnline()) {
                    if (getAppPreferences() != null && getUserManager() != null && AppUtils.checkIfValid(getUserManager().getAccessToken()) != null) {
                        CoreLinkApplication.offlineMode = true;
                        moveToCoreLinkActivity();
                    } else if (!getNetworkManager().isOnline()) {
                        getPresenter().dialogController().clearAllDialogs();
                        showNoInternetDialog();
                    }
                }


            }
        }));

        // Both outcomes clear the progress state only when the view model's loading flag is false,
        // so a login already in progress keeps its progress indicator.
        minVersionListener = new MinVersionListener() {
            @Override
            public void onMinVersionSuccess() {
                if (!viewModel.loading) {
                    viewModel.setIsLoading(false);
                }
            }

            @Override
            public void onMinVersionFailure() {
                if (!viewModel.loading) {
                    viewModel.setIsLoading(false);
                }
            }
        };

    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.log(TAG, "Activity onStart onStart");
        // The loading state is applied again on every start, so a progress dialog for a login
        // still running comes back when the activity returns to the foreground.
        if (viewModel.loading) {
            AppLogger.log(TAG, "Activity onStart try to show Progress Dialog again");
            viewModel.setIsLoading(true);
        } else {
            viewModel.setIsLoading(false);
        }
        // When online, a missing Firebase installation ID is requested. Otherwise the saved ID is
        // only logged, inside a try block so a logging failure cannot break onStart.
        if (isOnline()) {
            if (CoreLinkApplication.getCoreLinkApplication().getUserPreferences()
                    == null || CoreLinkApplication.getCoreLinkApplication().getUserPreferences().getFirebaseInstallationId() == null) {
                loadFirebaseInstallationId();
            } else {
                try {
                    AppLogger.log(TAG, "Locally Saved Firebase Application Instance Id  = " +
                                    CoreLinkApplication.getCoreLinkApplication().getUserPreferences()
                                            .getFirebaseInstallationId());
                } catch (Exception ex) {
                    AppLogger.log(ex);
                }
            }
        }
    }

    @Override
    public void initWindowFeatures() {
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.catcore_background_color, null));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.catcore_background_color));
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void showLoginAsNewUserScreen() {
        // New-user layout: only the generic login button is visible, and the previous-user buttons
        // are hidden.
        binding.loginButton.setVisibility(View.VISIBLE);
        binding.loginAsPreviousUserButton.setVisibility(View.GONE);
        binding.loginAsNewUserButton.setVisibility(View.GONE);
        binding.loginButton.setText(getTextManager().getStringById(R.string.login_btn));
    }

    /**
     * Previous-user layout: the button label is the translated prefix, a space, then the given ID,
     * next to a button for logging in as someone else.
     */
    public void showLoginAsPreviousUserScreen(String userId) {
        binding.loginButton.setVisibility(View.GONE);
        binding.loginAsPreviousUserButton.setVisibility(View.VISIBLE);
        binding.loginAsNewUserButton.setVisibility(View.VISIBLE);
        binding.loginAsPreviousUserButton.setText(getTextManager().getStringById(R.string.login_as_prev_user_btn) + " " + userId);
    }

    /**
     * Do biometric action, call method based on response received
     */
    public void onBiometricBtnClicked() {
        // Only BIOMETRIC_SUCCESS can lead to a prompt, and only when a user manager exists with
        // biometrics enabled. Any exception from authenticateExistingUser is logged, and the user
        // stays on the login screen. Every other status is only logged.
        int status = BiometricHelper.getBiometricStatusFromDevice(this);

        switch (status) {
            case BiometricManager.BIOMETRIC_SUCCESS: {
                AppLogger.log(TAG, "case BIOMETRIC_SUCCESS");
                if (getUserManager() != null && getUserManager().getBiometricFPEnabled()) {
                    try {
                        authenticateExistingUser();
                    } catch (Exception e) {
                        AppLogger.log(TAG, "case BIOMETRIC_SUCCESS --- Exception");
                        AppLogger.log(e);
                    }
                } else {
                    AppLogger.log(TAG, "case BIOMETRIC_SUCCESS ---  else case for getUserManager() && getUserManager().getBiometricFPEnabled()");
                }
                break;
            }
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED: {
                AppLogger.log(TAG, "case BIOMETRIC_ERROR_NONE_ENROLLED");
                break;
            }
            default: {
                AppLogger.log(TAG, "case default --- OTHERS");
                break;
            }

        }
    }


    /**
     * Method to start GetStartedActivity screen
     */
    public void onGetStartedClicked() {
        // The Get Started click is tracked in analytics before GetStartedActivity is launched; its
        // result comes back through getStartedLauncher.
        if (isOnline()) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.GET_START_CLICK.name());
            getStartedLauncher.launch(GetStartedActivity.createIntent(this));
        } else {
            showDialog(getTextManager().getStringById(R.string.general_feature_not_available_title),
                    getTextManager().getStringById(R.string.get_started_offline_msg), getTextManager().getStringById(R.string.general_ok_btn));
            this.onResume();
        }
    }


    @Override
    public void checkBiometricsForExistingUserViaNewLoginFlow(CatCredentials credentials) {
        // Same decision as the automatic resume in onCreate, but the no-prompt branches continue
        // the new login flow with viewModel.fetchKeys() instead of loginWithCredentials.
        if (BiometricHelper.getBiometricStatusFromDevice(this) ==
                BiometricManager.BIOMETRIC_SUCCESS) {
            if (getUserManager().getBiometricFPEnabled()) {
                if (getUserManager().getLastBiometricAuthenticationDateTime() == null) {
                    AppLogger.log(TAG, "User getLastBiometricAuthenticationDateTime is null");
                    onBiometricBtnClicked();
                } else if (requireBiometricValidation()) {
                    /// biometric validation enabled
                    AppLogger.log(TAG, "Outside 30 minutes of last biometric authentication, request Biometric Authentication");
                    onBiometricBtnClicked();
                } else {
                    AppLogger.log(TAG, "Within 30 minutes of last biometric authentication, continue with tokens");
                    viewModel.fetchKeys();
                }

            } else {
                AppLogger.log(TAG, "Fingerprint Feature not enabled, continue with tokens");
                viewModel.fetchKeys();
            }

        } else {
            AppLogger.log(TAG, "Fingerprint Feature not available on the device, continue with tokens");
            viewModel.fetchKeys();
        }
    }

    /**
     * Call method to display Login failure
     */
    @Override
    public void showLoginFailure() {
        AppLogger.log(TAG, "Display Login Failure");
        // Open dialogs are cleared first, and being offline takes priority over the login error.
        // The OK action resets the current user with flag true, then dismisses the dialog and
        // clears loading.
        getPresenter().dialogController().clearAllDialogs();
        if (!isOnline()) {
            showNoInternetDialog();
            return;
        }
        showConfirmDialog(getTextManager().getStringById(R.string.login_error_msg),
                v -> {
                    B2cLoginManager.getInstance().resetCurrentUser(true);
                    dismissDialogsPostResetUser();
                },
                null, getTextManager().getStringById(R.string.general_ok_btn));


    }

    /**
     * Call method to Login failure with retry option
     */
    @Override
    public void showLoginErrorWithRetry(Boolean existingUser) {
        // Retry for an existing user re-runs handleExistingUserFlow, which chooses between a
        // biometric prompt and a silent login. Retry for a new user dismisses the dialog and
        // starts the normal login again. Cancel only dismisses the dialog. The dialog field is
        // inherited.
        AppLogger.log(TAG, "Display Login Error With Retry");
        getPresenter().dialogController().clearAllDialogs();
        showConfirmDialog(getTextManager().getStringById(R.string.login_error_title),
                getTextManager().getStringById(R.string.login_error_msg3),
                view -> {
                    if (existingUser) {
                        handleExistingUserFlow();
                    } else {
                        dialog.dismiss();
                        viewModel.onLoginClicked();
                    }

                }, view -> {
                    dialog.dismiss();
                }, getTextManager().getStringById(R.string.general_retry_lbl),
                getTextManager().getStringById(R.string.general_cancel_btn));
    }

    /**
     * Updates the labels to the user's language
     */
    @Override
    public void updateUserLanguage() {
        getTextManager().updateUserLanguage();
    }




    /**
     * Method to show user data failures dialog depending on boolean that can be passed
     *
     * @param errorMsg    - error message that need to be shown
     * @param isFinalData - log the user out when -Got it- is clicked if boolean is true
     */
    @Override
    public void showUserDataFailure(String errorMsg, boolean isFinalData) {
        // When isFinalData is true, the button logs the user out, restarts the user component and
        // resets the privacy-policy agreement. Otherwise it only dismisses the dialog.
        AppLogger.log(TAG, "Display User data failure");
        getPresenter().dialogController().clearAllDialogs();
        showConfirmDialog(errorMsg,
                v -> {
                    if (isFinalData) {
                        if (getUserManager() != null) {
                            getUserManager().logOutUser();
                        }
                        CoreLinkApplication.getCoreLinkApplication().restartUserComponent();
                        CoreLinkApplication.getCoreLinkApplication().getApplicationPreferences().setIsAgreesToPrivacyPolicy(false);
                    } else {
                        dialog.dismiss();
                    }
                },
                null, getTextManager().getStringById(R.string.general_got_it_btn));
    }

    /**
     * Display touch id registration
     */
    @Override
    public void registerForBiometrics() {
        // Devices without biometric support skip the opt-in entirely and continue the login with
        // fetchKeys.
        if (BiometricHelper.checkForBiometricsSupport(this)) {
            showEnableBiometricsDialog();
        } else {
            /// Bypass biometrics dialog in case not supported
            viewModel.fetchKeys();
        }
    }

    /**
     * Display Touch Id opt-in
     */
    public void showEnableBiometricsDialog() {
        // Enable dismisses this dialog and opens the system prompt for registration. No thanks
        // turns biometrics off and continues with fetchKeys, so declining still completes the
        // login.
        AppLogger.log(TAG, "Display Biometric Overlay");
        ConfirmDialog confirmationDialogUtil = new ConfirmDialog(this);
        confirmationDialogUtil.setTitle(getTextManager().getStringById(R.string.biometric_overlay_title));
        confirmationDialogUtil.setMessage(getTextManager().getStringById(R.string.biometric_authentication_overlay_message));
        confirmationDialogUtil.setTitleImage(R.drawable.ic_touch_id);
        confirmationDialogUtil.setOkButtonClick(v1 -> {
            AppLogger.log(TAG, "Biometric enable dialog Okay clicked");
            confirmationDialogUtil.dismiss();
            try {
                displayBiometricPromptForRegistration();
            } catch (Exception ex) {
                AppLogger.log(ex);
            }
        });
        confirmationDialogUtil.setConfirmText(getTextManager().getStringById(R.string.biometric_auth_overlay_enable_button));
        confirmationDialogUtil.setCancelTitleButton(getTextManager().getStringById(R.string.touch_id_overlay_no_button));
        confirmationDialogUtil.setCancelButtonClick(v -> {
                    confirmationDialogUtil.dismiss();
                    AppLogger.log(TAG, "Biometric enable dialog no thanks clicked");

                    if (getUserManager() != null) {
                        getUserManager().setBiometricFPEnabled(false);
                    }
                    viewModel.fetchKeys();
                }
        );

        getPresenter().dialogController().addDialog(confirmationDialogUtil, false);

    }

    /**
     * Show Biometric Prompt
     */
    public void displayBiometricPromptForRegistration() {
        // The validating flag is set before the prompt opens. Both terminal callbacks, error and
        // success, reset it; onAuthenticationFailed does not, because the prompt stays open for
        // another try.
        BiometricHelper.setValidating(true);

        BiometricPrompt biometricPrompt = BiometricHelper.createBiometricPrompt(this, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                AppLogger.log(TAG, "Biometric prompt onAuthenticationError "+errorCode+" "+errString);
                BiometricHelper.setValidating(false);
                // The negative button counts as declining: biometrics are recorded as off and the
                // login continues. Any other error marks the app as no longer on its first run and
                // ends in the login-failure dialog, with a toast of the system message first for
                // lockout or timeout.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    AppLogger.log(TAG, "Biometric negative button clicked");
                    viewModel.setBiometricsEnabled(false);
                    viewModel.fetchKeys();
                    return;
                }
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_TIMEOUT
                        || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                    Toast.makeText(B2CLoginActivity.this, errString, Toast.LENGTH_SHORT).show();
                }
                ((CoreLinkApplication) getApplication()).getApplicationPreferences().setIsFirstRunApp(false);
                AppLogger.log(TAG, "Biometric authentication failed");
                showLoginFailure();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                AppLogger.log(TAG, "Biometric authentication succeeded 1");
                BiometricHelper.setValidating(false);
                // Records the opt-in on the view model; moveToCoreLinkActivity later saves it to
                // the user manager and stamps the authentication time.
                viewModel.setBiometricsEnabled(true);
                viewModel.fetchKeys();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // An unrecognised attempt leaves the prompt open and changes no state.
                AppLogger.log(TAG, "Biometrics not recognised, try again");
            }
        });

        // Displays the "log in" prompt.
        biometricPrompt.authenticate(BiometricHelper.createPromptInfo(
                getTextManager().getStringById(R.string.fingerprint_auth_dialog_title),
                getTextManager().getStringById(R.string.touch_id_overlay_no_button)));
        AppLogger.log(TAG, "Display biometric prompt for Registration");


    }

    /**
     * Shows the biometric prompt for an existing user, unless still locked out
     */
    private void authenticateExistingUser() {
        if (getUserManager() == null) {
            return;
        }
        String timeRemaining = null;
        // The cooldown is computed in whole seconds from lockoutStartTime. For example, a lockout
        // at 12:00:00 checked at 12:00:12 gives 12 seconds, under 30, so timeRemaining becomes
        // "18". At 12:00:31 the field is cleared and the prompt is shown.
        if (lockoutStartTime != null) {
            DateTime now = new DateTime(DateTimeZone.UTC);
            Seconds durations = Seconds.secondsBetween(lockoutStartTime, now);
            if (durations.isLessThan(Seconds.seconds(30))) {
                timeRemaining = String.valueOf(30 - durations.getSeconds());
            } else {
                lockoutStartTime = null;
            }


        }
        Toast toast = Toast.makeText(this, getTextManager().getStringById(R.string.biometric_error_lockout) + " " + timeRemaining + " " + getTextManager().getStringById(R.string.general_time_seconds_lbl), Toast.LENGTH_SHORT);
        // While the cooldown is running, the method shows the remaining time and returns before
        // BiometricHelper.setValidating(true), so no prompt is created.
        if (timeRemaining != null) {
            toast.show();
            return;
        } else {
            if (toast != null) {
                toast.cancel();
            }
        }

        // Set before the prompt exists, and reset in each terminal callback below.
        BiometricHelper.setValidating(true);

        BiometricPrompt biometricPrompt = BiometricHelper.createBiometricPrompt(this, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                AppLogger.log(TAG, "Biometric onAuthenticationError "+errorCode+" "+errString);
                BiometricHelper.setValidating(false);
                // Negative button and user cancel are only logged, and the user stays on the login
                // screen. ERROR_LOCKOUT starts the 30-second cooldown checked above. Timeout and
                // permanent lockout show the system message as a toast.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    AppLogger.log(TAG, "Biometric negative button clicked");
                } else if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                    AppLogger.log(TAG, "Biometric user cancelled");
                } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                    lockoutStartTime = new DateTime(DateTimeZone.UTC);
                } else if (errorCode == BiometricPrompt.ERROR_TIMEOUT
                        || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                    Toast.makeText(B2CLoginActivity.this, errString, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                AppLogger.log(TAG, "Biometric authentication succeeded 2");
                BiometricHelper.setValidating(false);
                // A success stores the current UTC time, which starts a new validation window for
                // requireBiometricValidation, and ends any cooldown before the silent login.
                getUserManager().setLastBiometricAuthenticationDateTime(new DateTime(DateTimeZone.UTC));
                lockoutStartTime = null;
                viewModel.loginSilently(true);

            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                AppLogger.log(TAG, "Biometric Fingerprint not recognised, try again");
            }
        });
        // Displays the "log in" prompt.
        biometricPrompt.authenticate(BiometricHelper.createPromptInfo(
                getTextManager().getStringById(R.string.fingerprint_auth_dialog_title),getTextManager().getStringById(R.string.general_cancel_btn)));
        AppLogger.log(TAG, "Display Biometric Prompt For existing user");


    }


    @Override
    public boolean requireBiometricValidation() {
        // getUserManager() is dereferenced without a null check, so callers must only invoke this when a
        // user exists.
        String lastBiometricDate = getUserManager().getLastBiometricAuthenticationDateTime();
        // Returns true only when a valid stored timestamp is older than validationTimeoutMinutes.
        // For example, with a 30-minute timeout, last 10:00 and now 10:31, now minus 30 is 10:01,
        // which is after 10:00, so the prompt is required; at 10:20 it is not. isAfter is strict,
        // so exactly at the limit gives false. DateTime.parse accepts ISO-8601 text and throws on
        // other formats.
        if (AppUtils.checkIfValid(lastBiometricDate) != null) {
            DateTime lastDatetime = DateTime.parse(lastBiometricDate);
            DateTime currentDateTime = new DateTime(DateTimeZone.UTC);
            if ((lastDatetime != null) && (currentDateTime.minusMinutes(BiometricHelper.validationTimeoutMinutes).isAfter(lastDatetime))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Call method to confirm User Identity with biometrics when required,
     * otherwise log in silently
     */
    @Override
    public void handleExistingUserFlow() {
        /**
         * should perform biometric specific fingerprint validation
         * and if verified, allows user to login
         */
        if (getUserManager() != null
                && getUserManager().getBiometricFPEnabled() && ((getIntent().hasExtra("fromLogout") && getIntent().getBooleanExtra("fromLogout", false)) || requireBiometricValidation())) {
            authenticateExistingUser();
        } else  // silently log in
            viewModel.loginSilently(false);
    }

    @Override
    public void moveToCoreLinkActivity() {
        AppLogger.log(TAG, "Display Fleet list for the User");
        // Every active dialog except the upgrade dialog is cleared before leaving this screen.
        if (getPresenter().dialogController().getActiveDialog() != null && getPresenter().dialogController().getActiveDialog() != upgradeDialog) {
            getPresenter().dialogController().clearAllDialogs();
        }
        // The user data and credentials held by the user manager are handed to setUser before the
        // main screen is opened.
        setUser((CatUserModel) getUserManager().getUserData(), (CatCredentials) getUserManager().getCredentials());
        // Restarts the observer stopped in onCreate for users who already had biometrics enabled.
        if (getUserManager().getBiometricFPEnabled()) {
            getUserManager().startBiometricObserver();
        }
        // A biometrics opt-in made during this login is saved here. The authentication time is
        // also stamped, so a resume within the validation window skips the prompt.
        if (viewModel.isBiometricsEnabled()) {
            getUserManager().setBiometricFPEnabled(viewModel.isBiometricsEnabled());
            getUserManager().startBiometricObserver();
            getUserManager().setLastBiometricAuthenticationDateTime(new DateTime(DateTimeZone.UTC));
        }
        CoreLinkApplication.isUserLoggedIn = true;
        Intent intent = new Intent(B2CLoginActivity.this, CatCoreLinkActivity.class);
        // Notification extras are forwarded only when present. Because hasExtra is checked first,
        // the defaults of 0 and 4 apply only if the stored value has a different type.
        if (getIntent().hasExtra("screen_id")) {
            intent.putExtra("screen_id", getIntent().getIntExtra("screen_id", 0));
        }
        if (getIntent().hasExtra("serial")) {
            intent.putExtra("serial", getIntent().getStringExtra("serial"));
        }
        if (getIntent().hasExtra("make")) {
            intent.putExtra("make", getIntent().getStringExtra("make"));
        }
        if (getIntent().hasExtra("fault_code_level")) {
            intent.putExtra("fault_code_level", getIntent().getIntExtra("fault_code_level", 4));
        }
        if (getIntent().hasExtra("notification")) {
            intent.putExtra("notification", getIntent().getSerializableExtra("notification"));
        }
        // Deep-link query parameters are applied after the extras and overwrite them:
        // serial_number becomes "serial", and screen_id is parsed as an Integer. A non-numeric
        // screen_id throws, the exception is caught and logged, and later parameters are skipped.
        if (getIntent().getData() != null && getIntent().getData().isHierarchical()) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                try {
                    Map<String, String> parameters = AppUtils.splitQuery(uri);
                    if (parameters.containsKey("screen_id")) {
                        intent.putExtra("screen_id", Integer.valueOf(parameters.get("screen_id")));
                        if (Integer.valueOf(parameters.get("screen_id")) != null) {

                        }
                    }
                    if (parameters.containsKey("serial_number")) {
                        intent.putExtra("serial", parameters.get("serial_number"));
                        if (parameters.get("serial_number") != null) {

                        }
                    }
                    if (parameters.containsKey("make")) {
                        intent.putExtra("make", parameters.get("make"));
                        if (parameters.get("make") != null) {

                        }
                    }
                    if (parameters.containsKey("fault_code_level")) {
                        intent.putExtra("fault_code_level", parameters.get("fault_code_level"));
                        if (parameters.get("make") != null) {

                        }
                    }
                } catch (Exception ex) {
                    AppLogger.log(ex);
                }

            }
            // The data is cleared so the deep link is consumed once and not applied again if this
            // intent is read later.
            getIntent().setData(null);
        }
        // Marks the watch login, builds the user component and sends the login message before the
        // next screen starts.
        getUserPreferences().setWatchLogin(true);
        ((CoreLinkApplication) getApplication()).initUserComponent();

        new LoginMessageSender(B2CLoginActivity.this).sendLoginMessage();
        viewModel.setIsLoading(false);
        // When the loader is showing, the next screen starts only after it has been hidden, so
        // this activity finishes after the dialog is gone.
        if (isCATLoaderShowing()) {
            hideProgressDialog(() -> {
                startActivity(intent);
                finish();
            });
        } else {
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pending network requests are cancelled so a login started here cannot finish after the
        // user leaves.
        getNetworkManager().cancelPendingRequests();
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.log(TAG, "Activity onStop");
    }

    /**
     * Call method to show Progress Dialog
     */
    @Override
    public void showProgressDialog() {
        // Cancelling the progress dialog aborts the login: pending requests are dropped, then the
        // view model cancels its login.
        showProgressDialog("", dialog -> {
            getNetworkManager().cancelPendingRequests();
            viewModel.cancelLogin();

        });
    }

    @Override
    public void finishSignOut() {
        super.logOut(true, false);
    }

    @Override
    public void dismissDialogsPostResetUser() {
        // The dialog field is inherited and may be null when nothing was shown.
        if (dialog != null) {
            dialog.dismiss();
        }
        viewModel.setIsLoading(false);
    }

    /* METHODS OF BaseMVVMActivity */

    /**
     * Override for set binding variable
     *
     * @return variable id
     */
    @Override
    public int getBindingVariable() {
        return 1;
    }

    /**
     * @return layout resource id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_b2c_login;
    }

    /**
     * Override for set view model
     *
     * @return view model instance
     */
    @Override
    public B2CLoginViewModel getViewModel() {
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes; the field is set here so the rest of the class can use it.
        viewModel = new ViewModelProvider(this).get(B2CLoginViewModel.class);
        return viewModel;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.LOGIN_SCREEN;
    }

    @Override
    public void onNetworkChangeReceived() {
        super.onNetworkChangeReceived();
        // After reconnecting: sync translations if they are not ready yet, and fetch the Firebase
        // installation ID if none is saved.
        if (getNetworkManager().isOnline()) {
            if (!TextTranslationManager.getInstance().isReady()) {
                TextTranslationManager.getInstance().sync();
            }

            /**
             * Reloading FirebaseInstallationId for Firebase Push Notifications if its is not locally saved
             */
            if (CoreLinkApplication.getCoreLinkApplication().getUserPreferences() == null
                    || CoreLinkApplication.getCoreLinkApplication().getUserPreferences().getFirebaseInstallationId() == null) {
                loadFirebaseInstallationId();
            }

            // The min-version check runs until CoreLinkApplication.isMinVersionRequested is set. After
            // that, regaining connectivity only brings back the update dialog when the build is
            // not the latest and the dialog is not already showing.
            if (!CoreLinkApplication.isMinVersionRequested) {
                /**
                 * checking min version for Login screen
                 */
                getMinVersionPreLogin(minVersionListener);
            } else {
                if (upgradeDialog != null && !upgradeDialog.isShowing() && !isLatestBuildVersion()) {
                    viewModel.setIsLoading(false);
                    getPresenter().dialogController().addDialog(upgradeDialog, true);
                }
            }
        }


    }

    @Override
    public void updateBanner(TextView view) {
        // The banner shows in offline mode or whenever there is no connection, and is hidden
        // otherwise; the lookup is skipped if the layout has no banner.
        if (findViewById(R.id.no_network_banner) != null) {
            findViewById(R.id.no_network_banner).setVisibility(CoreLinkApplication.offlineMode || !isOnline() ? View.VISIBLE : View.GONE);
        }
    }


}
