/*
 * Drives the general preferences screen. The constructor fills in static labels and disables the
 * biometric tile on devices without support. bindData paints the toggles and check marks from a
 * CatPreferences object, and then attaches handlers that change the bound preferences (the
 * inherited data field) and save each change through the hosting PreferencesActivity. The context
 * is cast to BaseActivity, AppCompatActivity and PreferencesActivity, so it must be a
 * PreferencesActivity. The choice between background and refresh scanning only takes effect while
 * 161 scanning is on, and the asset-ID choice is also written into the user's notification
 * preferences and sent to the server.
 */
package com.cat.corelink.activity.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.preferences.PreferencesActivity;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatPreferences;
import com.cat.corelink.model.cat.CatUserModel;

import analytics.AnalyticsEnums;
import o.WatchSender;
import o.BaseViewHolder;
import o.BiometricHelper;
import o.ActivityToolbar;
import common.PermissionHelper;

public class PreferencesActivityViewHolder extends BaseViewHolder<CatPreferences> {
    @BindView(R.id.preferences_asset_name_header_label)
    public TextView assetIdHeader;
    @BindView(R.id.preferences_asset_name_toggle)
    public ToggleButton assetIdToggle;
    @BindView(R.id.preferences_asset_name_label)
    public TextView assetIdLabel;
    @BindView(R.id.fingerprint_auth_label)
    public TextView fingerprintAuthTextView;
    @BindView(R.id.fingerprint_auth_toggle)
    public ToggleButton fingerprintAuthToggle;
    @BindView(R.id.fingerprint_auth_tile)
    public View fingerprintAuthTile;
    @BindView(R.id.preferences_scan_label)
    public TextView scanning161Label;
    @BindView(R.id.preferences_scan_header_label)
    public TextView scanning161Header;
    @BindView(R.id.preferences_scan_toggle)
    public ToggleButton scanning161Toggle;
    @BindView(R.id.unit_of_measure_label)
    public TextView unitsHeader;

    @BindView(R.id.metric_check)
    public ImageView metricCheck;
    @BindView(R.id.english_check)
    public ImageView englishCheck;
    @BindView(R.id.asset_name_check)
    public ImageView assetCheck;
    @BindView(R.id.serial_number_check)
    public ImageView serialNumberCheck;
    @BindView(R.id.bg_scan_check)
    public ImageView bgScanCheck;
    @BindView(R.id.pd_scan_check)
    public ImageView pdScanCheck;

    @BindView(R.id.unit_of_measure_group)
    public View unitsGroup;
    @BindView(R.id.scan_group)
    public View scanGroup;
    @BindView(R.id.preferences_asset_btn)
    public View assetBody;
    @BindView(R.id.preferences_serial_number_btn)
    public View serialBody;
    @BindView(R.id.preferences_unit_metric_btn)
    public View metricBody;
    @BindView(R.id.preferences_unit_english_btn)
    public View englishBody;
    @BindView(R.id.bg_scanner_body)
    public View bgBody;
    @BindView(R.id.pd_scanner_body)
    public View pdBody;

    @BindView(R.id.preferences_login_options_header_label)
    public TextView loginOptionsHeader;

    @BindView(R.id.english_label)
    public TextView englishLabel;
    @BindView(R.id.metric_label)
    public TextView metricLabel;
    @BindView(R.id.preferences_selected_asset_label)
    public TextView assetLabel;
    @BindView(R.id.preferences_selected_sn_label)
    public TextView serialNumberLabel;
    @BindView(R.id.bg_scan_label)
    public TextView bgScanLabel;
    @BindView(R.id.pd_scan_label)
    public TextView pdScanLabel;

    /**
     * Created once per holder from the host activity, and reused by the 161 scanning toggle each
     * time it needs to request the scanning permission.
     */
    private final PermissionHelper permissionHelper;

    /**
     * The bound view fields are dereferenced as soon as super returns, so they must already be
     * bound by then; otherwise the first setText call would throw.
     */
    public PreferencesActivityViewHolder(View itemView, Context context) {
        super(itemView, context);
        loginOptionsHeader.setText(getTextManager().getStringById(R.string.preferences_login_options_label));
        fingerprintAuthTextView.setText(getTextManager().getStringById(R.string.biometric_auth_toggle_label));
        scanning161Toggle.setText(getTextManager().getStringById(R.string.prefs_161_scanning_header));
        scanning161Label.setText(getTextManager().getStringById(R.string.prefs_161_scanning_title));
        bgScanLabel.setText(getTextManager().getStringById(R.string.prefs_161_background_scanning_label));
        pdScanLabel.setText(getTextManager().getStringById(R.string.prefs_161_refresh_scanning_label));
        unitsHeader.setText(getTextManager().getStringById(R.string.prefs_units_title));
        englishLabel.setText(getTextManager().getStringById(R.string.prefs_english_label));
        metricLabel.setText(getTextManager().getStringById(R.string.prefs_metric_label));
        assetLabel.setText(getTextManager().getStringById(R.string.general_asset_id_lbl));
        serialNumberLabel.setText(getTextManager().getStringById(R.string.general_serial_number_lbl));

        // This only covers devices without biometric support. bindData later sets the state per
        // user, and its default branch can enable the toggle again.
        if (!BiometricHelper.checkForBiometricsSupport((BaseActivity) this.context)) {
            fingerprintAuthTile.setEnabled(false);
            fingerprintAuthToggle.setEnabled(false);
        }

        permissionHelper = new PermissionHelper((AppCompatActivity) context);
    }

    /**
     * Switches the shared activity toolbar to the MIN_BACK header type, titled with the general
     * preferences string. Nothing in this class calls it, so the host has to.
     */
    public void setTitle() {
        ActivityToolbar header = ((BaseActivity) context).getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        header.setTitle(((BaseActivity) this.view.getContext()).getTextManager().getStringById(R.string.preferences_general));
    }

    @Override
    public void bindData(CatPreferences preferences) {
        // The biometric prompt callbacks call this method again to repaint, so every step must be
        // safe to repeat. On a repeat call the listeners from the earlier call are still attached,
        // and CompoundButton fires them whenever a setChecked call below actually changes the
        // checked state.
        super.bindData(preferences);

        BaseActivity baseActivity = (BaseActivity) context;

        // Get user model for the app
        CatUserModel userModel = (CatUserModel) baseActivity.getUserManager().getUserData();

        // Sync the Asset ID preference with the user's notification preferences
        data.assetIDEnabled = userModel.notif_preferences != null && userModel.notif_preferences.asset_id_primary;

        // Reflect the saved biometric preference
        fingerprintAuthToggle.setChecked(preferences.biometricFPEnabled);

        // Setup Biometrics Toggle
        switch (BiometricHelper.getBiometricStatus(baseActivity, baseActivity.getUserManager())) {
            // None locks the biometric option completely: unchecked, disabled and labelled as not
            // available, whatever the saved preference says.
            case None:
                fingerprintAuthToggle.setChecked(false);
                fingerprintAuthToggle.setEnabled(false);
                fingerprintAuthTile.setEnabled(false);
                fingerprintAuthTextView.setTextColor(0xFF818181);
                fingerprintAuthTextView.setText(getTextManager().getStringById(R.string.general_not_available_lbl));
                break;
            // Added forces the toggle off and swaps the label, but leaves the enabled state
            // unchanged, so the user can still switch it on from here.
            case Added:
                fingerprintAuthToggle.setChecked(false);
                fingerprintAuthTextView.setTextColor(0xFF818181);
                fingerprintAuthTextView.setText(getTextManager().getStringById(R.string.general_biometrics_not_setup_title));
                break;
            // Any other status, OptOut included, restores the normal label and a fixed text color,
            // enables the toggle and shows the saved preference. The toggle's listener is what
            // treats OptOut specially.
            default:
                fingerprintAuthTextView.setText(getTextManager().getStringById(R.string.biometric_auth_toggle_label));
                fingerprintAuthTextView.setTextColor(0xFF000000);
                fingerprintAuthToggle.setEnabled(true);
                fingerprintAuthToggle.setChecked(preferences.biometricFPEnabled);
                break;
        }


        // Setup the 161 toggle switch
        scanning161Toggle.setChecked(preferences.pl161ScanningEnabled);
        // Fades the two scanning-mode rows and places their check mark to match the scanning
        // toggle that was just set.
        updateScanningViews();

        // Units and asset choice are each shown as a pair of check marks with exactly one visible.
        // For example, useMetricUnits true shows metricCheck and hides englishCheck using
        // INVISIBLE, which keeps the row layout unchanged.
        boolean metricEnabled = preferences.useMetricUnits;
        metricCheck.setVisibility(metricEnabled ? View.VISIBLE : View.INVISIBLE);
        englishCheck.setVisibility(metricEnabled ? View.INVISIBLE : View.VISIBLE);

        boolean assetEnabled = preferences.assetIDEnabled;
        assetCheck.setVisibility(assetEnabled ? View.VISIBLE : View.INVISIBLE);
        serialNumberCheck.setVisibility(assetEnabled ? View.INVISIBLE : View.VISIBLE);

        // Listeners are attached last, so setting the initial states above does not trigger saves
        // on the first bind. Each setOn…Listener call replaces the previous listener, so repeated
        // binds do not stack handlers.
        setListeners();
    }

    public void setListeners() {
        final PreferencesActivity activity = (PreferencesActivity) context;

        fingerprintAuthToggle.setOnCheckedChangeListener((compoundButton, checked) -> {
            // Get the state of this preference just before user modifies it.
            // If biometric state is currently OptOut, will need to display biometric modal after toggling state
            BiometricHelper.BiometricStatus currentBiometricStatus = BiometricHelper.getBiometricStatus(context, activity.getUserManager());

            // Handle Biometric Preference Update
            data.biometricFPEnabled = checked;
            // The preference is saved before any prompt appears, so it stays on even if the
            // registration prompt below errors or fails; the callbacks only repaint through
            // bindData.
            activity.savePreferences(data);

            // If biometric state WAS OptOut, immediately prompt user to register
            if (checked && currentBiometricStatus.equals(BiometricHelper.BiometricStatus.OptOut)) {
                // All three outcomes rebind the whole screen, so the biometric label and toggle
                // reflect whatever status results from the prompt.
                activity.displayBiometricPromptForRegistration(new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        bindData(data);
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        bindData(data);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        bindData(data);
                    }
                });
            }
        });

        scanning161Toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Bluetooth is checked first, then location, then the permission. Each refusal resets
            // the flag and unchecks the toggle, and unchecking re-enters this listener with
            // isChecked false. Example: switching on with Bluetooth off shows the Bluetooth
            // message, and then the else branch runs once, saving the disabled state and logging
            // the scanning-off event.
            if (isChecked && !activity.isBluetoothEnabled()) {
                activity.showBluetoothRequired();
                data.pl161ScanningEnabled = false;
                scanning161Toggle.setChecked(false);
            } else if (isChecked && !activity.isLocationEnabled()) {
                activity.showLocationRequired(R.string.pl161_scanning_location_required_msg);
                data.pl161ScanningEnabled = false;
                scanning161Toggle.setChecked(false);
            } else if (isChecked) {
                // With both radios on, the outcome depends on the permission result. If allowed,
                // setChecked(true) changes nothing, so there is no re-entry, and scanning is saved
                // as on. If refused, unchecking first re-enters this listener's else branch, and
                // the save below then repeats with false.
                permissionHelper.requestPermissionIfNecessary(allowed -> {
                    if (!allowed) {
                        activity.showNearbyDevicesScanningRequired();
                    }

                    scanning161Toggle.setChecked(allowed);
                    data.pl161ScanningEnabled = allowed;
                    activity.savePreferences(data);
                    updateScanningViews();
                });
            } else {
                data.pl161ScanningEnabled = false;
                activity.savePreferences(data);
                updateScanningViews();
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.BKGD_SCAN_161_OFF.name());
            }
        });

        // Switching to background scanning requires 161 scanning to be on and asks for
        // confirmation first; a tap while already in background mode does nothing. Both dialog
        // buttons dismiss the activity's shared dialog, but only the confirm button changes the
        // preference, saves it and logs the event.
        bgBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.pl161ScanningEnabled && !data.isBgScanningEnabled) {
                    activity.showConfirmDialog(
                            getTextManager().getStringById(R.string.prefs_161_background_scanning_label),
                            getTextManager().getStringById(R.string.prefs_161_background_scanning_msg),
                            v1 -> {
                                activity.dialog.dismiss();

                                data.isBgScanningEnabled = true;
                                activity.savePreferences(data);
                                updateScanningViews();
                                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.BKGD_SCAN_161_ON.name());
                            },
                            v2 -> activity.dialog.dismiss(),
                            getTextManager().getStringById(R.string.general_enable_btn),
                            getTextManager().getStringById(R.string.general_cancel_btn));
                }
            }
        });

        pdBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh mode is selected without confirmation. While scanning is on, it saves
                // and logs its event on every tap, even when refresh mode is already selected.
                if (data.pl161ScanningEnabled) {
                    data.isBgScanningEnabled = false;
                    activity.savePreferences(data);
                    updateScanningViews();
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.BKGD_SCAN_161_ON_REFRESH.name());
                }
            }
        });

        // The unit rows set the flag, save it, and then derive both check marks from the stored
        // value, so exactly one stays visible.
        englishBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.useMetricUnits = false;
                activity.savePreferences(data);
                metricCheck.setVisibility(data.useMetricUnits ? View.VISIBLE : View.INVISIBLE);
                englishCheck.setVisibility(data.useMetricUnits ? View.INVISIBLE : View.VISIBLE);
            }
        });
        metricBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.useMetricUnits = true;
                activity.savePreferences(data);
                metricCheck.setVisibility(data.useMetricUnits ? View.VISIBLE : View.INVISIBLE);
                englishCheck.setVisibility(data.useMetricUnits ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Unlike the unit rows, the asset choice is also pushed into the user's notification
        // preferences and to the server through updatePreferences, after the local save.
        assetBody.setOnClickListener(v -> {
            data.assetIDEnabled = true;
            activity.savePreferences(data);
            updatePreferences();
            assetCheck.setVisibility(data.assetIDEnabled ? View.VISIBLE : View.INVISIBLE);
            serialNumberCheck.setVisibility(data.assetIDEnabled ? View.INVISIBLE : View.VISIBLE);
        });
        serialBody.setOnClickListener(v -> {
            data.assetIDEnabled = false;
            activity.savePreferences(data);
            updatePreferences();
            assetCheck.setVisibility(data.assetIDEnabled ? View.VISIBLE : View.INVISIBLE);
            serialNumberCheck.setVisibility(data.assetIDEnabled ? View.INVISIBLE : View.VISIBLE);
        });
    }

    /**
     * Rows fade to 0.4 alpha while 161 scanning is off but stay clickable; their click handlers
     * ignore taps in that state. The two check marks are complementary, so the refresh mark shows
     * whenever background scanning is off, even while scanning is disabled.
     */
    private void updateScanningViews() {
        bgBody.setAlpha(data.pl161ScanningEnabled ? 1f : 0.4f);
        pdBody.setAlpha(data.pl161ScanningEnabled ? 1f : 0.4f);
        bgScanCheck.setVisibility(data.isBgScanningEnabled ? View.VISIBLE : View.INVISIBLE);
        pdScanCheck.setVisibility(data.isBgScanningEnabled ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Stores the asset ID preference in the user's notification preferences and sends them to the server.
     */
    public void updatePreferences() {
        // The lock covers reading the user model, storing it and starting the request, so two
        // calls on this holder cannot interleave those steps.
        synchronized (this) {
            BaseActivity baseActivity = (BaseActivity) context;
            // This local data is the user model and shadows the bound preferences field, which is
            // why the preference is read through this.data.
            final CatUserModel data = (CatUserModel) baseActivity.getUserManager().getUserData();

            // When the user has no notification preferences, nothing is copied. The user data is
            // still stored, and the request below is still made with that null value.
            if (data.notif_preferences != null) {
                data.notif_preferences.asset_id_primary = this.data.assetIDEnabled;
            }
            baseActivity.getUserManager().storeUserData();

            // On success the application's user component is restarted and all assets are sent
            // again through WatchSender. On failure the locally stored value is kept as it is.
            baseActivity.getApiFacade().updateCatNotifPreferences(data.notif_preferences, new IApiTask.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean userData) {

                    CoreLinkApplication currentApplicationAndUserData = (CoreLinkApplication) ((BaseActivity) context).getApplication();
                    currentApplicationAndUserData.restartUserComponent();

                    new WatchSender((CoreLinkApplication) ((BaseActivity) context).getApplication()).sendAllAssets();
                }

                @Override
                public void onFailure(Object failureData) {
                    // Failures are ignored
                }
            });
        }
    }
}
