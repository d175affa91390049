/*
 * Runs the pre-login start-up screen. It resets the user component and the logged-in flag, keeps a
 * progress dialog up, and decides when to hand off to the login activity. The route to login goes
 * through location-permission checks and a minimum-version check that starts either in onStart or
 * from onLanguageSynced. proceedToLogin shows an upgrade dialog instead when the build is not the
 * latest. Otherwise it forwards selected intent extras to the login activity and finishes.
 */
package com.cat.corelink.activity.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.b2clogin.B2CLoginActivity;
import com.cat.corelink.textmanager.ITextManager;

import analytics.AnalyticsEnums;
import common.MinVersionListener;
import common.SplashViewHolder;
import o.BaseViewHolder;
public class SplashScreenActivity
        extends BaseActivity implements ITextManager.LanguageListener {

    SplashViewHolder viewHolder;

    private MinVersionListener minVersionListener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Cancelling the start-up dialog finishes the activity.
        showProgressDialog("", dialogInterface -> finish());

        CoreLinkApplication.getCoreLinkApplication().restartUserComponent();
        CoreLinkApplication.isUserLoggedIn = false;

        // Success and failure route the same way, so the version result alone does not block login
        // here; proceedToLogin checks the build itself through isLatestBuildVersion.
        minVersionListener = new MinVersionListener() {
            @Override
            public void onMinVersionSuccess() {
                if (hasLocationPermissions()) {
                    proceedToLogin();
                }
            }

            @Override
            public void onMinVersionFailure() {
                if (hasLocationPermissions()) {
                    proceedToLogin();
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();

        // Because of short-circuiting, hasLocationPermissions runs only when offline. If it
        // returns false, it has already requested permissions and the else branch still runs.
        // Example: offline without fine location, the app requests permission and also loads the
        // id and may start the version check.
        if (!isOnline() && hasLocationPermissions()) {
            proceedToLogin();
        } else {
            loadFirebaseInstallationId();
            // When text is not ready yet, no check starts here; onLanguageSynced starts it
            // instead.
            if (getTextManager().isReady()) {
                getMinVersionPreLogin(minVersionListener);
            }
        }
    }

    /**
     * Checks only fine location but requests both coarse and fine. Returning false means a request
     * is pending and the result arrives in onRequestPermissionsResult. When permission is already
     * granted, it also updates the device location.
     */
    public boolean hasLocationPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // This request code must match the one checked in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 456);
            return false;
        } else {
            updateDeviceLocation();
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 456) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                updateDeviceLocation();
            }
            // Proceeds whether or not the user granted permission; only the location update is
            // skipped on denial.
            proceedToLogin();
        }
    }

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        final View src = findViewById(R.id.splash_screen_wrapper_layout);
        viewHolder = new SplashViewHolder(src);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.PRE_LOGIN_SCREEN;
    }

    @Override
    public void initWindowFeatures() {
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.pinned_color_0028, null));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.pinned_color_0028));
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void proceedToLogin() {
        // An outdated build stops here: the progress dialog is hidden, the upgrade dialog is
        // shown, and the activity stays open.
        if (!isLatestBuildVersion()) {
            hideProgressDialog(this::showUpgradeDialog);
            return;
        }

        // Any open dialog is dismissed except the upgrade dialog.
        if (getPresenter().dialogController().getActiveDialog() != null &&
                getPresenter().dialogController().getActiveDialog() != upgradeDialog) {
            getPresenter().dialogController().clearAllDialogs();
        }

        // Each extra is copied only when present, so absent keys stay absent in the login intent
        // instead of arriving with defaults.
        final Intent intent = B2CLoginActivity.createIntent(SplashScreenActivity.this);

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
            intent.putExtra("fault_code_level", getIntent().getIntExtra("fault_code_level",
                    4));
        }

        if (getIntent().hasExtra("notification")) {
            intent.putExtra("notification", getIntent().getSerializableExtra("notification"));
        }

        if (getIntent().hasExtra("fromLogout")) {
            intent.putExtra("fromLogout", getIntent().getBooleanExtra("fromLogout", false));
        }

        if (getIntent().hasExtra("backupUsername")) {
            intent.putExtra("backupUsername", getIntent()
                    .getStringExtra("backupUsername"));
        }

        if (getIntent().hasExtra("backupPwd")) {
            intent.putExtra("backupPwd", getIntent()
                    .getStringExtra("backupPwd"));
        }

        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes the splash screen from the back stack, so Back from the next screen
        // does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getNetworkManager().cancelPendingRequests();
        finish();
    }

    @Override
    public void onLanguageSynced() {
        // Same routing as onStart, with connectivity checked first: online it runs the version
        // check, and offline hasLocationPermissions either allows login or issues a permission
        // request.
        if (isOnline()) {
            getMinVersionPreLogin(minVersionListener);
        } else if (hasLocationPermissions()) {
            proceedToLogin();
        }
    }

    @Override
    public void onLanguageChanged() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the upgrade dialog again on return to this screen while the build is still
        // outdated and the dialog is not showing.
        if (upgradeDialog != null && !upgradeDialog.isShowing() && !isLatestBuildVersion()) {
            getPresenter().dialogController().addDialog(upgradeDialog, true);
        }
    }

    @Override
    public void updateBanner(final TextView t) {
        if (findViewById(R.id.settings_offline_banner) != null) {
            // Example: online with offlineMode false hides the banner; offline mode on shows it
            // even while online.
            findViewById(R.id.settings_offline_banner).setVisibility(!CoreLinkApplication.offlineMode &&
                    isOnline() ? View.GONE : View.VISIBLE);
        }
    }
}
