/*
 * Shows the app-level user preferences. On each start it builds a CatPreferences from the user
 * manager and binds it, and on each stop it writes the holder's current values back through
 * savePreferences. CoreLinkApplication.skipPreferenceSave turns saving off globally.
 */
package com.cat.corelink.activity.preferences;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.viewholder.PreferencesActivityViewHolder;
import com.cat.corelink.model.cat.CatPreferences;

import analytics.AnalyticsEnums;

public class PreferencesActivity extends BaseActivity {

    PreferencesActivityViewHolder viewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView (R.layout.activity_preferences);
        viewHolder.setTitle();
    }

    @Override
    public void onStart() {
        super.onStart ();

        // Rebuilt from the session on every start. assetIDEnabled is not read here: bindData loads it
        // from the user's notification preferences, and that value is written back on stop.
        CatPreferences preferences = new CatPreferences();
        preferences.biometricFPEnabled = getUserManager().getBiometricFPEnabled();
        preferences.pl161ScanningEnabled = getUserManager().getPl161ScanningEnabled ();
        preferences.isBgScanningEnabled = getUserManager().getUserPreferences ().getBgScanEnabled();
        preferences.useMetricUnits = getUserManager().getMetricUnitsEnabled ();

        viewHolder.bindData (preferences);
    }

    @Override
    public void onStop() {
        super.onStop ();

        savePreferences (viewHolder.getData());
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.USER_PREFERENCES_SCREEN;
    }

    @Override
    protected PreferencesActivityViewHolder  initViewHolder() {
        View view = findViewById (R.id.preferences_root);
        viewHolder = new PreferencesActivityViewHolder (view, this);
        return viewHolder;
    }

    public void savePreferences(CatPreferences preferences) {
        if (CoreLinkApplication.skipPreferenceSave) {
            return;
        }

        // Compares the new choice with the value still stored, so this must run before
        // setBiometricFPEnabled below. A new true over a stored false starts the observer, and a
        // new false over a stored false stops it and clears the last authentication time. When the
        // stored value is true, neither branch runs.
        if(preferences.biometricFPEnabled && !getUserManager().getBiometricFPEnabled ()) {
            getUserManager().startBiometricObserver ();
        } else if( !getUserManager().getBiometricFPEnabled ()) {
            getUserManager().stopBiometricObserver();
            getUserManager().setLastBiometricAuthenticationDateTime (null);
        }

        // Every field is written back, even unchanged ones. preferences must be non-null, since
        // its fields are read without a check.
        getUserManager().setAssetIdEnabled (preferences.assetIDEnabled);
        getUserManager().setBiometricFPEnabled(preferences.biometricFPEnabled);
        getUserManager().setPl161ScanningEnabled (preferences.pl161ScanningEnabled);
        getUserManager().setBgScanEnabled(preferences.isBgScanningEnabled);
        getUserManager().setMetricUnitsEnabled (preferences.useMetricUnits);
    }

}
