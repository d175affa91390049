/*
 * Splash screen that gates entry to login. onCreate shows a progress dialog and restarts the user
 * component. onStart fetches the Firebase installation id when online and runs the version check
 * if texts are ready; otherwise onLanguageSynced starts it. The version check runs once, stores
 * the minimum app and terms versions, and shows a non-cancelable update dialog when this build is
 * too old. Otherwise it asks for location permission and moves to NLoginActivity, either directly
 * or from the permission callback, forwarding selected intent extras.
 */
package com.cat.corelink.activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.http.task.catapi.CatCheckMinimumVersionTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.textmanager.ITextManager;

import o.AlertDialogBuilder;
import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.AppPreferences;
import common.PerformanceTracer;
import common.SplashViewHolder;

/**
 * Splash Activity Screen
 */
public class SplashScreenActivity extends BaseActivity implements ITextManager.LanguageListener {


    /**
     * Kept so onResume can show the update dialog again after the user leaves and returns.
     */
    AlertDialog updateDialog;
    SplashViewHolder viewHolder;
    /**
     * Both onStart and onLanguageSynced can start the version check; this flag keeps the request
     * to one per activity instance.
     */
    boolean versionChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        showProgressDialog("", null);
        CoreLinkApplication.getCoreLinkApplication().restartUserComponent();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isOnline()){
            loadFirebaseInstallationId();
        }
        if (getTextManager().isReady()) {
            checkMinimumVersion();
        }
    }

    /**
     * Requests location permission if not granted yet; otherwise gets the device location
     */
    public boolean hasLocationPermissions() {
        // Only fine location is tested, but both coarse and fine are requested under code 456.
        // Returning false tells callers not to navigate, because onRequestPermissionsResult will
        // navigate once the user answers.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 456);
            return false;
        }
        updateDeviceLocation();
        return true;
    }

    // callback to handle user response for the requested permissions by the app
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Navigation follows whether or not permission was granted; the device location is updated
        // only when fine location is granted.
        if(requestCode == 456){
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                updateDeviceLocation();
            }
            navigateToLogin();
        }
    }

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        View root = findViewById(R.id.root);
        this.viewHolder = new SplashViewHolder(root);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.PRE_LOGIN_SCREEN;
    }

    @Override
    public void onLanguageChanged() {

    }

    @Override
    public void onLanguageSynced()
    {
        // When offline, the version request is skipped, but navigateToLogin still applies
        // isVersionOk to whatever minimum version was stored earlier.
        if(isOnline())
        {
            checkMinimumVersion();
        }
        else
        {
            if (hasLocationPermissions()) {
                navigateToLogin();
            }
        }
    }


    private void checkMinimumVersion()
    {
        if(versionChecked) return;
        // Set before the request is sent, so a second trigger while it is in flight does not send
        // another.
        versionChecked = true;

        showProgressDialog("",null);

        PerformanceTracer.getInstance().startMinVersionLoadTrace();
        getApiFacade().minimumVersion(new IApiTask.Callback<CatCheckMinimumVersionTask.VersionResponse>() {
            @Override public void onSuccess(CatCheckMinimumVersionTask.VersionResponse object) {
                PerformanceTracer.getInstance().stopMinVersionLoadTrace();

                // A null response skips storing versions and falls through to navigation using the
                // previously stored values.
                if(object != null)
                {
                    AppPreferences prefs = getAppPreferences();
                    prefs.setMinVersion(object.version);
                    prefs.setMinTCVersion(object.tcVersion);
                    if (!isVersionOk()) {
                        hideProgressDialog(null);
                        showUpdateRequiredDialog();
                        return;
                    }
                }
                if (hasLocationPermissions()) {
                    navigateToLogin();
                }
            }

            // On a failed request the app still proceeds, relying only on previously stored
            // version data.
            @Override public void onFailure(Object object) {
                PerformanceTracer.getInstance().stopMinVersionLoadTrace();

                if (hasLocationPermissions()) {
                    navigateToLogin();
                }
            }
        });
    }

    private boolean isVersionOk()
    {
        // Passes when no minimum-version timestamp is stored, or when the constant 22501 is at
        // least the stored minimum. Example: stored minimum 22600 gives 22501 >= 22600, which is
        // false, so the update dialog is shown; a stored 22500 passes.
        return getAppPreferences().getMinVersionTimestamp() == null || 22501 >= getAppPreferences().getMinVersion();
    }

    private void showUpdateRequiredDialog()
    {
        CoreLinkApplication application = (CoreLinkApplication) getApplication();
        // Clears the stored privacy-policy agreement whenever an update is required.
        application.getApplicationPreferences().setIsAgreesToPrivacyPolicy(false);

        // The dialog cannot be dismissed. Exit finishes the activity; Update opens the store link
        // with ACTION_VIEW and leaves the dialog and activity in place.
        updateDialog = new AlertDialogBuilder(this).nonCancelable(true).header(getTextManager().getStringById(R.string.general_update_reqd_title))
                .bodytext(getTextManager().getStringById(R.string.general_update_reqd_msg))
                .button(getTextManager().getStringById(R.string.general_exit_lbl), (view) ->
                {
                    finish();
                })
                .button(getTextManager().getStringById(R.string.general_update_lbl), (view) ->
                {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getTextManager().getStringById(R.string.corelink_store_link)));
                    startActivity(i);
                }).build();

        getPresenter().dialogController().addDialog(updateDialog,true);
    }

    @Override
    public void initWindowFeatures() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white, null));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Handle screen navigation for next screen
     */
    private void navigateToLogin() {

        // Checked again here because this method is also reached from the permission callback and
        // the offline path, which skip the version dialog.
        if (!isVersionOk()) {
            hideProgressDialog(null);
            showUpdateRequiredDialog();
            return;
        }
        // Clears dialogs, including the progress dialog, before leaving the splash screen.
        getPresenter().dialogController().clearAllDialogs();
        Intent intent = new Intent(SplashScreenActivity.this, NLoginActivity.class);
        // Each extra is copied only when present. The defaults 0 and 4 apply only if the key
        // exists but holds another type.
        if(getIntent().hasExtra("screen_id"))
        {
            intent.putExtra("screen_id", getIntent().getIntExtra("screen_id", 0));
        }
        if(getIntent().hasExtra("serial"))
        {
            intent.putExtra("serial", getIntent().getStringExtra("serial"));
        }
        if(getIntent().hasExtra("make"))
        {
            intent.putExtra("make", getIntent().getStringExtra("make"));
        }
        if(getIntent().hasExtra("fault_code_level"))
        {
            intent.putExtra("fault_code_level", getIntent().getIntExtra("fault_code_level", 4));
        }
        if (getIntent().hasExtra("notification")){
            intent.putExtra("notification", getIntent().getSerializableExtra("notification"));
        }

        if (getIntent().hasExtra("fromLogout")){
            intent.putExtra("fromLogout", getIntent().getBooleanExtra("fromLogout", false));
        }
        if (getIntent().hasExtra("backupUsername")){
            intent.putExtra("backupUsername", getIntent().getStringExtra("backupUsername"));
        }
        if (getIntent().hasExtra("backupPwd")){
            intent.putExtra("backupPwd", getIntent().getStringExtra("backupPwd"));
        }

        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the splash screen from the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops any in-flight requests, such as the version check, when the user backs out.
        getNetworkManager().cancelPendingRequests();
        finish();
    }

    /**
     * Re-shows the update-required dialog if it is not showing and the app version is still below the minimum
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // updateDialog exists only after a failed version check. If the user returns, for example
        // from the store, and the version is still too old, the dialog is added again.
        if(updateDialog != null)
        {
            if (!updateDialog.isShowing())
            {
                if(!isVersionOk())
                {
                    getPresenter().dialogController().addDialog(this.updateDialog,true);
                }
            }
        }
    }
}
