/*
 * Runs the login screen. It fills an intro carousel, checks the username and password fields as
 * the user types, and on launch decides how to restore a saved session: a biometric prompt first,
 * a direct login with stored credentials, or offline mode when a refresh token is stored.
 * NLoginViewModel does the login work and calls back through the NLoginNavigator methods
 * implemented here to show failures, ask about biometrics and open other screens. A successful
 * biometric prompt for an existing user replays the saved user id and backup password as a
 * username and password login. moveToCoreLinkActivity saves biometric and password state, passes
 * deep-link data on to CatCoreLinkActivity and finishes this activity.
 */
package com.cat.corelink.activity.login;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.guest.GetStartedActivity;
import com.cat.corelink.activity.login.updatepwd.UpdatePasswordActivity;
import com.cat.corelink.activity.login.vipaccess.VIPAccessOptionsActivity;
import com.cat.corelink.base.BaseMVVMActivity;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.login.CatCredentials;
import com.cat.corelink.model.login.Intro;
import com.cat.corelink.widget.dialog.NeedHelpBottomSheetDialogFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o.ActivityNLoginBinding;
import analytics.AnalyticsEnums;
import androidx.biometric.BiometricPrompt;
import o.BiometricHelper;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import o.ConfirmDialog;
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy;
import com.google.android.material.tabs.TabLayoutMediator;
import androidx.lifecycle.ViewModelProvider;
import o.AppUtils;
import common.ItemAdapter;
import o.AppLogger;
import common.LoginMessageSender;
import o.NLoginNavigator;
import o.NLoginViewModel;
import common.PerformanceTracer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Seconds;

/**
 * One TextWatcher instance serves both input fields; afterTextChanged tells them apart by
 * comparing Editable references.
 */
public class NLoginActivity extends BaseMVVMActivity<ActivityNLoginBinding, NLoginViewModel> implements TextWatcher, NLoginNavigator {

    private static final String TAG = "com.cat.corelink.activity.login.NLoginActivity";

    /**
     * Assigned only inside getViewModel. onCreate uses it right after super.onCreate, so
     * getViewModel must have run by that point.
     */
    private NLoginViewModel viewModel;
    private ActivityNLoginBinding binding;
    /**
     * Read through isFromLogout. While it is false, onCreate tries to restore a saved session.
     */
    private boolean fromLogout;
    /**
     * UTC time of the last lockout error (code 7) from the existing-user prompt. While it is less
     * than 30 seconds old, displayBiometricPromptForExistingUser shows a countdown toast instead
     * of a prompt. It is cleared once that window has passed or after a successful authentication.
     */
    private DateTime lockoutTime;

    public boolean isFromLogout() {
        return fromLogout;
    }

    @Override
    public NLoginViewModel getViewModel() {
        // ViewModelProvider scoped to this activity returns the same NLoginViewModel on repeated
        // calls and keeps it across configuration changes, so login state survives rotation.
        viewModel = new ViewModelProvider(this).get(NLoginViewModel.class);
        return viewModel;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.LOGIN_SCREEN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before super.onCreate sets the content view.
        initWindowFeatures();
        super.onCreate(savedInstanceState);

        binding = getViewDataBinding();
        // Registers this activity as the navigator, so the view model's results come back to the
        // NLoginNavigator methods below.
        viewModel.setNavigator(this);
        // Shows the no-internet dialog only when the device is offline and no valid access token
        // exists.
        cancelAll();
        // Update the font of the views
        binding.usernameInput.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.passwordInput.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.needHelpButton.setTypeface(AppUtils.getFontRegular(getContext()));
        binding.getStartedButton.setTypeface(AppUtils.getFontRegular(getContext()));

        binding.introPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        // The carousel shows four slides in insertion order. Each slide pairs a drawable with a
        // title and message looked up through the text manager.
        List<Intro> introList = new ArrayList<>();
        String promo_title = getTextManager().getStringById(R.string.login_promo_action_msg);
        String promo_message = getTextManager().getStringById(R.string.login_promo_action_msg2);
        introList.add(new Intro(R.drawable.cat_ad_web, promo_title, promo_message));

        promo_title = getTextManager().getStringById(R.string.promo_1_title);
        promo_message = getTextManager().getStringById(R.string.promo_1_message);
        introList.add(new Intro(R.drawable.ic_ad_web_app_illustration, promo_title, promo_message));

        promo_title = getTextManager().getStringById(R.string.promo_2_title);
        promo_message = getTextManager().getStringById(R.string.promo_2_message);
        introList.add(new Intro(R.drawable.ic_ad_web_fleet_tracking_illustration, promo_title, promo_message));

        promo_title = getTextManager().getStringById(R.string.promo_3_title);
        promo_message = getTextManager().getStringById(R.string.promo_3_message);
        introList.add(new Intro(R.drawable.ic_ad_web_sign_illustration, promo_title, promo_message));

        ItemAdapter introAdapter = new ItemAdapter(this, introList);
        binding.introPager.setAdapter(introAdapter);
        // The configuration lambda is empty, so tabs get no labels and only act as page indicators
        // kept in step with the pager.
        new TabLayoutMediator(binding.tabLayout, binding.introPager, (tab, position) -> { }).attach();

        binding.usernameInput.setHint(getTextManager().getStringById(R.string.general_username_or_email_lbl));
        binding.passwordInput.setHint(getTextManager().getStringById(R.string.general_password_lbl));
        binding.usernameInput.addTextChangedListener(this);
        binding.passwordInput.addTextChangedListener(this);
        // Pressing Done on the keyboard in the password field takes the same path as the login
        // button. Returning true consumes the action so the IME does nothing further.
        binding.passwordInput.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE) {
                viewModel.onLoginClicked();
                return true;
            }

            return false;
        });

        // Show Biometric button only if the user enabled biometrics and the device status is BIOMETRIC_SUCCESS (0)
        binding.biometricButton.setVisibility(getUserManager() != null && getUserManager().getBiometricFPEnabled() && BiometricHelper.getBiometricStatusFromDevice(this) == 0 ? View.VISIBLE : View.INVISIBLE);
        binding.versionText.setText(getTextManager().getStringById(R.string.general_version_lbl) + " " + getAppVersion(true));

        // These LiveData observers follow the activity lifecycle. A valid value tints the field's
        // background with the highlight colour; an invalid one tints it with the important colour.
        viewModel.getUsernameValid().observe(this, b -> DrawableCompat.setTint(binding.usernameInput.getBackground(), ContextCompat.getColor(this, b ? R.color.control_highlight_1 : R.color.important)));
        viewModel.getPasswordValid().observe(this, b -> DrawableCompat.setTint(binding.passwordInput.getBackground(), ContextCompat.getColor(this, b ? R.color.control_highlight_1 : R.color.important)));

        // Stop the biometric observer
        if (getUserManager() != null)
            getUserManager().stopBiometricObserver();

        // Check if the user have already logged in and does not come from logout option and login
        if (!isFromLogout() && getAppPreferences().isLogin()) {
            // User have already logged in
            AppLogger.log(TAG, "Check for saved credentials");
            // Check if we are connected to the network and have the user info available on the phone
            if (getNetworkManager().isOnline() && (getUserPreferences() != null && AppUtils.checkIfValid(getUserManager().getAccessToken()) != null)) {
                // Auto-login is attempted only when online and a valid access token is stored. It
                // also needs saved credentials and a valid stored user id.
                CatCredentials credentials = null;

                if (getUserManager().getCredentials() != null) {
                    credentials = (CatCredentials) getUserManager().getCredentials();
                }

                if (credentials != null && getUserManager() != null && getUserManager().getUserPreferences() != null && AppUtils.checkIfValid(getUserManager().getUserPreferences().getUserId()) != null) {
                    AppLogger.log(TAG, "Try to login existing user", true);
                    // Chooses between a biometric prompt and a direct token login. Example: the
                    // device reports 0, biometrics are enabled, and the last biometric
                    // authentication is older than the timeout. requireBiometricValidation then
                    // returns true, so the prompt is shown. A missing timestamp also forces the
                    // prompt.
                    int biometricStatusFromDevice = BiometricHelper.getBiometricStatusFromDevice(this);
                    // 0 is BIOMETRIC_SUCCESS
                    if (biometricStatusFromDevice == 0) {
                        if (getUserManager().getBiometricFPEnabled()) {
                            if (getUserManager().getLastBiometricAuthenticationDateTime() == null) {
                                AppLogger.log(TAG, "User getLastBiometricAuthenticationDateTime is null", true);
                                onBiometricBtnClicked();
                            } else {
                                if (requireBiometricValidation()) {
                                    AppLogger.log(TAG, "Outside 30 minutes of last biometric authentication, request Biometric Authentication", true);
                                    onBiometricBtnClicked();
                                } else {
                                    AppLogger.log(TAG, "Within 30 minutes of last biometric authentication, continue with tokens", true);
                                    viewModel.loginWithCredentials(credentials);
                                }
                            }
                        } else {
                            AppLogger.log(TAG, "Fingerprint Feature not enabled, continue with tokens", true);
                            viewModel.loginWithCredentials(credentials);
                        }
                    } else {
                        AppLogger.log(TAG, "Fingerprint Feature not available on the device, continue with tokens", true);
                        viewModel.loginWithCredentials(credentials);
                    }
                }
            } else if (!getNetworkManager().isOnline()) {
                // User is not connected to the network
                // Allow the user to go into CoreLink Activity without connecting if the user have the refresh Token
                if (getAppPreferences() != null && AppUtils.checkIfValid(getAppPreferences().getRefreshToken()) != null) {
                    // The global offline flag is set before navigation, so the next screen can see
                    // it.
                    CoreLinkApplication.offlineMode = true;
                    moveToCoreLinkActivity();
                } else {
                    // Stay on the window
                    cancelAll();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.log(TAG, "Activity onStart onStart");
        // If a login was still running when the activity stopped, this shows the progress dialog
        // again after it restarts.
        if(viewModel.loading) {
            AppLogger.log(TAG, "Activity onStart try to show Progress Dialog again");
            viewModel.setIsLoading(true);
        }
        // The installation id is loaded only when online and none has been stored yet.
        if (isOnline() && CoreLinkApplication.getCoreLinkApplication().getUserPreferences().getFirebaseInstallationId() == null) loadFirebaseInstallationId();
    }

    public static void cancel() {
    }

    /**
     * Clears any open dialogs first, so the no-internet dialog is the only one shown. The
     * condition is offline AND (no user manager OR no valid access token).
     */
    private void cancelAll() {
        if (!getNetworkManager().isOnline()
                && (getUserManager() == null || AppUtils.checkIfValid(getUserManager().getAccessToken()) == null)) {
            getPresenter().dialogController().clearAllDialogs();
            showNoInternetDialog();
        }
    }

    @Override
    public void initWindowFeatures() {
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window draw the system bar backgrounds;
        // without it the status and navigation bar colours set below would not take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(getResources().getColor(R.color.login_status_bar_back, null));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.login_status_bar_back));

        // supportRequestWindowFeature must run before the content view is set. This is why
        // onCreate calls this method before super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_n_login;
    }

    @Override
    public void onLoginClicked() {
        // The click is tracked before validation, so it is recorded even when the input is
        // rejected.
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.LOGIN_CLICK.name());
        String username = binding.usernameInput.getText().toString();
        String password = binding.passwordInput.getText().toString();

        // Nothing happens for invalid input beyond the tinting already done by the validation
        // observers. For valid input the keyboard is hidden and the request is sent before the
        // total-login performance trace starts.
        if (viewModel.isUsernameAndPasswordValid(username, password)) {
            // Hide the keyboard
            hideKeyboard();
            enableLoginButton(false);
            // Handle the click operation
            viewModel.loginWithUsernameAndPassword(username, password, false);

            // Start the login total trace
            PerformanceTracer.getInstance().startLoginTotalTrace();
        }
    }

    @Override
    public void onBiometricBtnClicked() {
        // Disabled at entry to block repeated taps. Every branch, including the exception path,
        // enables it again. In the success branch this happens right after the prompt opens,
        // because authenticate returns before the user responds.
        enableBiometricsButton(false);

        // A prompt appears only when the device reports 0 and the user has biometrics enabled. Any
        // other status just logs and enables the button again.
        switch (BiometricHelper.getBiometricStatusFromDevice(this)) {
            case 0: // BIOMETRIC_SUCCESS
                AppLogger.log(TAG, "case BIOMETRIC_SUCCESS", true);
                if (getUserManager() != null && getUserManager().getBiometricFPEnabled()) {
                    try {
                        // Resets the password field tint to the highlight colour, so an earlier
                        // invalid tint is not shown behind the prompt.
                        DrawableCompat.setTint(binding.passwordInput.getBackground(), ContextCompat.getColor(this, R.color.control_highlight_1));
                        displayBiometricPromptForExistingUser();
                        enableBiometricsButton(true);
                    } catch (Exception e) {
                        AppLogger.log(TAG, "case BIOMETRIC_SUCCESS --- Exception");
                        AppLogger.log(e);
                        enableBiometricsButton(true);
                    }
                } else {
                    AppLogger.log(TAG, "case BIOMETRIC_SUCCESS ---  else case for getUserManager() && getUserManager().getBiometricFPEnabled()", true);
                    enableBiometricsButton(true);
                }
                break;
            case 11: // BIOMETRIC_ERROR_NONE_ENROLLED
                AppLogger.log(TAG, "case BIOMETRIC_ERROR_NONE_ENROLLED", true);
                enableBiometricsButton(true);
                break;
            default:
                AppLogger.log(TAG, "case default --- OTHERS", true);
                enableBiometricsButton(true);
                break;
        }
    }

    @Override
    public void onGetStartedClicked() {
        // Disabled while the tap is handled and enabled again in both the online and offline
        // branches.
        enableGetStarted(false);

        if (isOnline()) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.GET_START_CLICK.name());
            Intent startIntent = new Intent(this, GetStartedActivity.class);
            startActivity(startIntent);
            enableGetStarted(true);
        } else {
            showDialog(getTextManager().getStringById(R.string.general_feature_not_available_title), getTextManager().getStringById(R.string.get_started_offline_msg), getTextManager().getStringById(R.string.general_ok_btn));
            onResume();
            enableGetStarted(true);
        }
    }

    @Override
    public void onNeedHelpClicked() {
        enableNeedHelpButton(false);

        // The help sheet is a shared instance, so it is shown only when it is not already visible.
        // This avoids adding the same fragment twice.
        if (isOnline()) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.LOGIN_NEED_HELP_CLICK.name());
            if (!NeedHelpBottomSheetDialogFragment.getInstance().isVisible()) {
                NeedHelpBottomSheetDialogFragment.getInstance().show(getSupportFragmentManager(), "ActionBottomDialog");
                enableNeedHelpButton(true);
            }
        } else {
            showDialog(getTextManager().getStringById(R.string.general_feature_not_available_title), "", getTextManager().getStringById(R.string.general_ok_btn));
            enableNeedHelpButton(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // Each field updates the view model's validation state and also sets a colour filter
        // directly. Valid input gets the highlight colour; invalid input gets the pinned colour,
        // drawn with SRC_ATOP.
        if (editable == binding.usernameInput.getEditableText()) {
            viewModel.validateUsername(editable.toString());
            binding.usernameInput.getBackground().setColorFilter(getResources().getColor(viewModel.isUsernameValid(editable.toString()) ? R.color.control_highlight_1 : R.color.pinned_color_00e3, null), PorterDuff.Mode.SRC_ATOP);
        } else if (editable == binding.passwordInput.getEditableText()) {
            viewModel.validatePassword(editable.toString());
            binding.passwordInput.getBackground().setColorFilter(getResources().getColor(viewModel.isPasswordValid(editable.toString()) ? R.color.control_highlight_1 : R.color.pinned_color_00e3, null), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void showInvalidLoginCredentials() {
        AppLogger.log(TAG, "Display Login Failure");
        binding.passwordInput.setText("");
        DrawableCompat.setTint(binding.passwordInput.getBackground(), ContextCompat.getColor(this, R.color.control_highlight_1));

        getPresenter().dialogController().clearAllDialogs();
        showNonProgressiveDialog(getTextManager().getStringById(R.string.login_invalid_creds_title),
                getTextManager().getStringById(R.string.login_invalid_creds_msg),
                getTextManager().getStringById(R.string.login_invalid_creds_button)
        );
    }

    @Override
    public void showLoginFailure() {
        AppLogger.log(TAG, "Display Login Failure");
        binding.passwordInput.setText("");
        DrawableCompat.setTint(binding.passwordInput.getBackground(), ContextCompat.getColor(this, R.color.control_highlight_1));

        getPresenter().dialogController().clearAllDialogs();
        showConfirmDialog(getTextManager().getStringById(R.string.login_error_msg), v -> {
            if (getUserManager() != null) {
                getUserManager().logOutUser();
                getUserPreferences().resetUser();
            }

            CoreLinkApplication.getCoreLinkApplication().restartUserComponent();
            dialog.dismiss();

            // Reset the privacy policy agreement
            ((CoreLinkApplication) getApplication()).getApplicationPreferences().setIsAgreesToPrivacyPolicy(false);

        }, null, getTextManager().getStringById(R.string.general_ok_btn));
    }


    @Override
    public void updateUserLanguage() {
        getTextManager().updateUserLanguage();
    }

    @Override
    public void showUserDataFailure(String message, boolean logout) {
        AppLogger.log(TAG, "Display User data failure");

        binding.passwordInput.setText("");
        DrawableCompat.setTint(binding.passwordInput.getBackground(), ContextCompat.getColor(this, R.color.control_highlight_1));

        getPresenter().dialogController().clearAllDialogs();
        showConfirmDialog(message, v -> {
            if (logout) {
                if (getUserManager() != null) {
                    getUserManager().logOutUser();
                }

                CoreLinkApplication.getCoreLinkApplication().restartUserComponent();
                // Reset the privacy policy agreement
                CoreLinkApplication.getCoreLinkApplication().getApplicationPreferences().setIsAgreesToPrivacyPolicy(false);
            } else {
                dialog.dismiss();
            }
        }, null, getTextManager().getStringById(R.string.general_got_it_btn));
    }

    @Override
    public void registerForBiometrics() {
        if (BiometricHelper.checkForBiometricsSupport(this)) { // Check for Biometric support from the device.
            if (viewModel.isReLoginWithUsernameAndPassword()) {
                if (getUserManager().getBiometricFPEnabled()) {
                    onBiometricBtnClicked();
                } else {
                    viewModel.fetchKeys();
                }
            } else {
                showEnableBiometricsDialog(); // Prompt to show biometric overlay to enable biometric auth.
            }
        } else {
            viewModel.fetchKeys(); // Continue with tokens if biometrics are not supported.
        }
    }

    /**
     * Method to show the Show Intro Overlay page to setup the Biometrics auth.
     */
    public void showEnableBiometricsDialog() {
        AppLogger.log(TAG, "Display Biometric Overlay");
        ConfirmDialog biometricDialog = new ConfirmDialog(this);
        biometricDialog.setTitle(getTextManager().getStringById(R.string.biometric_overlay_title));
        biometricDialog.setMessage(getTextManager().getStringById(R.string.biometric_authentication_overlay_message));
        biometricDialog.setTitleImage(R.drawable.pinned_drawable_0207);
        // The dialog is dismissed before the registration prompt opens. An exception while opening
        // the prompt is only logged.
        biometricDialog.setOkButtonClick(v -> {
            AppLogger.log(TAG, "Biometric enable dialog Okay clicked");
            biometricDialog.dismiss();
            try {
                displayBiometricPromptForRegistration();
            } catch (Exception e) {
                AppLogger.log(e);
            }
        });
        biometricDialog.setConfirmText(getTextManager().getStringById(R.string.biometric_auth_overlay_enable_button));
        biometricDialog.setCancelTitleButton(getTextManager().getStringById(R.string.touch_id_overlay_no_button));
        // Choosing no turns off the stored biometric flag before continuing with tokens, so later
        // launches skip the biometric path.
        biometricDialog.setCancelButtonClick(v -> {
            biometricDialog.dismiss();
            AppLogger.log(TAG, "Biometric enable dialog no thanks clicked");
            if (getUserManager() != null) {
                getUserManager().setBiometricFPEnabled(false);
            }
            viewModel.fetchKeys(); //biometrics not available / skipped - continue with tokens.
        });
        getPresenter().dialogController().addDialog(biometricDialog, false);

    }

    public void displayBiometricPromptForRegistration() {
        // Set before the prompt opens and cleared in both the error and success callbacks.
        // onAuthenticationFailed leaves it set, because the prompt stays open for another try.
        BiometricHelper.setValidating(true);
        BiometricHelper.createBiometricPrompt(NLoginActivity.this, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                AppLogger.log(TAG, "Biometric prompt onAuthenticationError " + errorCode + " " + errString);
                BiometricHelper.setValidating(false);
                // 13: negative button
                if (errorCode == 13) {
                    AppLogger.log(TAG, "Biometric negative button clicked", true);
                    viewModel.setBiometricsEnabled(false);
                    viewModel.fetchKeys(); // Continue with login without biometrics.
                } else {
                    // 7: lockout, 3: timeout, 9: permanent lockout
                    if (errorCode == 7 || errorCode == 3 || errorCode == 9)
                        Toast.makeText(NLoginActivity.this, errString, Toast.LENGTH_SHORT).show();

                    ((CoreLinkApplication) getApplication()).getApplicationPreferences().setIsFirstRunApp(false);
                    AppLogger.log(TAG, "Biometric authentication failed", true);
                    showLoginFailure();
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                AppLogger.log(TAG, "Biometric authentication succeeded 1", true);
                BiometricHelper.setValidating(false);
                // Only recorded in the view model here. moveToCoreLinkActivity later copies it
                // into the user manager and stamps the authentication time.
                viewModel.setBiometricsEnabled(true);
                viewModel.fetchKeys(); // Continue with login.
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // A fingerprint that is not recognised leaves the prompt open, so only a log entry
                // is written.
                AppLogger.log(TAG, "Biometrics not recognised, try again", true);

            }
        }).authenticate(BiometricHelper.createPromptInfo(getTextManager().getStringById(R.string.fingerprint_auth_dialog_title), getTextManager().getStringById(R.string.touch_id_overlay_no_button)));
        AppLogger.log(TAG, "Display biometric prompt for Registration");
    }

    @Override
    public void displayBiometricPromptForExistingUser() {

        if (getUserManager() == null) {
            return;
        }

        String lockoutErrorMsg = null;

        // Example: the lockout happened 12 seconds ago. secondsBetween returns 12, which is less
        // than 30, so intValue is 18 and a toast reports 18 seconds with no prompt shown. At 30
        // seconds or more, lockoutTime is cleared and the prompt opens.
        if (lockoutTime != null) {
            DateTime now = new DateTime(DateTimeZone.UTC);
            Seconds seconds = Seconds.secondsBetween(lockoutTime, now);
            if (seconds.isLessThan(Seconds.seconds(30))) {
                int intValue = 30 - seconds.getSeconds();

                lockoutErrorMsg = intValue + "";

            } else {
                lockoutTime = null;
            }
        }

        // The toast is built on every call but shown only while a lockout is active; otherwise it
        // is cancelled and the method goes on to the prompt.
        Toast t = Toast.makeText(NLoginActivity.this, getTextManager().getStringById(R.string.biometric_error_lockout) + " " + lockoutErrorMsg + " " + getTextManager().getStringById(R.string.general_time_seconds_lbl), Toast.LENGTH_SHORT);

        if (lockoutErrorMsg != null) {
            t.show();
            return;
        } else {
            if (t != null)
                t.cancel();
        }

        BiometricHelper.setValidating(true);
        BiometricHelper.createBiometricPrompt(NLoginActivity.this, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                AppLogger.log(TAG, "Biometric onAuthenticationError " + errorCode + " " + errString);
                BiometricHelper.setValidating(false);
                // 13: negative button, 10: user cancelled, 7: lockout, 3: timeout, 9: permanent lockout
                if (errorCode == 13) {
                    AppLogger.log(TAG, "Biometric negative button clicked", true);
                } else if (errorCode == 10) {
                    AppLogger.log(TAG, "Biometric user cancelled", true);
                } else if (errorCode == 7) {
                    // Starts the 30-second window checked at the top of this method on the next
                    // attempt.
                    lockoutTime = new DateTime(DateTimeZone.UTC);
                } else if (errorCode == 3 || errorCode == 9) {
                    Toast.makeText(NLoginActivity.this, errString, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                AppLogger.log(TAG, "Biometric authentication succeeded 2", true);
                BiometricHelper.setValidating(false);

                /**Setting the datetime when user authenticates*/
                getUserManager().setLastBiometricAuthenticationDateTime(new DateTime(DateTimeZone.UTC));

                if (getUserManager().getCredentials() != null) {
                    getUserManager().getCredentials();
                }
                // Needs both a valid user id and a valid backup password. The fields are filled
                // first, so they show the replayed values, and the password field holds what
                // moveToCoreLinkActivity may save as the backup password.
                if (getUserManager() != null && getUserManager().getUserPreferences() != null && AppUtils.checkIfValid(getUserManager().getUserPreferences().getUserId()) != null && AppUtils.checkIfValid(getUserManager().getUserPreferences().getBackupPwd()) != null) {
                    binding.usernameInput.setText(getUserManager().getUserPreferences().getUserId());
                    binding.passwordInput.setText(getUserManager().getUserPreferences().getBackupPwd());
                    viewModel.loginWithUsernameAndPassword(getUserManager().getUserPreferences().getUserId(), getUserManager().getUserPreferences().getBackupPwd(), true);
                } else {
                    AppLogger.log(TAG, "Biometric authentication succeeded but no backup info found", true);
                    // With no stored backup, the user is sent to the failure dialog, whose OK
                    // button logs them out.
                    showLoginFailure();
                }


                lockoutTime = null; // Reset Lockout time to null for future biometric login retry attempts.
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                AppLogger.log(TAG, "Biometric Fingerprint not recognised, try again", true);

            }
        }).authenticate(BiometricHelper.createPromptInfo(getTextManager().getStringById(R.string.fingerprint_auth_dialog_title), getTextManager().getStringById(R.string.general_cancel_btn)));

        AppLogger.log(TAG, "Display Biometric Prompt For existing user");
    }

    @Override
    public boolean requireBiometricValidation() {
        boolean timeCheck = false;
        String dateTime = getUserManager().getLastBiometricAuthenticationDateTime();
        if (AppUtils.checkIfValid(dateTime) != null) {
            DateTime lastBiometricAuthDateTime = DateTime.parse(dateTime);
            DateTime now = new DateTime(DateTimeZone.UTC);
            if (lastBiometricAuthDateTime != null && now.minusMinutes(BiometricHelper.validationTimeoutMinutes).isAfter(lastBiometricAuthDateTime)) {
                timeCheck = true;
            }
        }
        return timeCheck;
    }


    @Override
    public void moveToVIPAccessOptionsActivity(String loginId) {
        Intent intent = new Intent(this, VIPAccessOptionsActivity.class);
        intent.putExtra("loginId", loginId);
        startActivityForResult(intent, 789);
    }

    @Override
    public void moveToUpdatePasswordActivity(String loginId) {
        Intent intent = new Intent(this, UpdatePasswordActivity.class);
        intent.putExtra("loginId", loginId);
        startActivityForResult(intent, 788);
    }

    @Override
    public void enableLoginButton(Boolean enable) {
        binding.loginButton.setEnabled(true);
    }
    public void enableGetStarted(Boolean enable) {
        binding.getStartedButton.setEnabled(enable);
    }
    public void enableNeedHelpButton(Boolean enable) {
        binding.needHelpButton.setEnabled(enable);
    }
    public void enableBiometricsButton(Boolean enable) {
        binding.biometricButton.setEnabled(enable);
    }
    @Override
    public void moveToCoreLinkActivity() {
        AppLogger.log(TAG, "Display Fleet list for the User", true);
        getPresenter().dialogController().clearAllDialogs();
        setUser((CatUserModel) getUserManager().getUserData());

        // Restarts the biometric observer that onCreate stopped, whenever the stored flag is on.
        if (getUserManager().getBiometricFPEnabled()) getUserManager().startBiometricObserver();


        // True after a successful registration prompt in this session. Saves the flag, starts the
        // observer and stamps the authentication time, so a relaunch within the timeout skips the
        // prompt.
        if (viewModel.isBiometricsEnabled()) {
            getUserManager().setBiometricFPEnabled(viewModel.isBiometricsEnabled());
            getUserManager().startBiometricObserver();
            getUserManager().setLastBiometricAuthenticationDateTime(new DateTime(DateTimeZone.UTC));
        }

        if (viewModel.isLoginWithUsernameAndPassword())
            getUserManager().setBackupPwd(binding.passwordInput.getText().toString());

        // Navigate to CoreLinkActivity
        CoreLinkApplication.isUserLoggedIn = true;
        Intent intent = new Intent(this, CatCoreLinkActivity.class);

        // Passes notification extras from the launching intent on to the main screen unchanged.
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

        // Query parameters of a hierarchical URI overwrite extras with the same name. Example:
        // with screen_id=abc&make=x, Integer.valueOf throws, the catch logs it, and make is never
        // added because screen_id is handled first.
        if (getIntent().getData() != null && getIntent().getData().isHierarchical()) {
            Uri uri = getIntent().getData();
            String screenID;
            String serialNumber;
            String make;
            String fcFilter = null;
            if (uri != null) {
                try {
                    Map<String, String> map = AppUtils.splitQuery(uri);
                    if (map.containsKey("screen_id")) {
                        screenID = map.get("screen_id");
                        intent.putExtra("screen_id", Integer.valueOf(screenID));
                    }
                    if (map.containsKey("serial_number")) {
                        serialNumber = map.get("serial_number");
                        intent.putExtra("serial", serialNumber);
                    }
                    if (map.containsKey("make")) {
                        make = map.get("make");
                        intent.putExtra("make", make);
                    }
                    if (map.containsKey("fault_code_level")) {
                        fcFilter = map.get("fault_code_level");
                        intent.putExtra("fault_code_level", fcFilter);
                    }
                } catch (Exception e) {
                    AppLogger.log(e);
                }
            }

            //Clear the data, so that only one time the handling is required
            getIntent().setData(null);
        }

        // Loading stops before leaving, so onStart in this activity will not show the progress
        // dialog again.
        viewModel.setIsLoading(false);
        startActivity(intent);
        // Finishing takes the login screen off the back stack. The watch flag, the user component
        // setup and the login message below still run after finish.
        finish();
        // Set the login to true, for Sync in Watch OS
        getUserPreferences().setWatchLogin(true);

        // Reinit the user component again
        ((CoreLinkApplication) getApplication()).initUserComponent();
        new LoginMessageSender(this).sendLoginMessage();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and cancels pending network requests, such as an
        // unfinished login, before the activity finishes.
        getNetworkManager().cancelPendingRequests();
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.log(TAG, "Activity onStop");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 789) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("catCredentials")) {
                //The user have already logged in successfully
                Gson gson = new Gson();
                CatCredentials catCredentials = gson.fromJson(data.getStringExtra("catCredentials"), CatCredentials.class);
                viewModel.loginWithCredentials(catCredentials);

            } else if (resultCode == RESULT_CANCELED) {
                showLoginFailure();
            }

        } else if (requestCode == 788) {
            if (resultCode == RESULT_OK) {
                //The user have already changed the password successfully
                binding.passwordInput.setText("");
                DrawableCompat.setTint(binding.passwordInput.getBackground(), ContextCompat.getColor(this, R.color.control_highlight_1));
            }
        }
    }

    @Override
    public void showProgressDialog() {
        // Cancelling the progress dialog drops pending network requests and, when a user manager
        // exists, logs the user out.
        showProgressDialog("", dialog -> {
            getNetworkManager().cancelPendingRequests();
            if (getUserManager() != null) {
                if (getUserManager() != null) {
                    logOut(true);
                }
            }
        });
    }
}
