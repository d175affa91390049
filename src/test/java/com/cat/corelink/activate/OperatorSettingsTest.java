package com.cat.corelink.activate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.securestart.OperatorSettingsActivity;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notification settings of a signed-in user (opened by intent: nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class OperatorSettingsTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theTogglesStoreTheUsersAlertChoices() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        OperatorSettingsActivity settings = SignedInApp.start(new Intent(main, OperatorSettingsActivity.class));
        SignedInApp.settle(1000);
        assertTrue(SignedInApp.texts(settings).toString(), SignedInApp.texts(settings)
                .contains(settings.getTextManager().getStringById(R.string.settings_notifications_and_alerts_lbl)));
        SharedPreferences prefs = settings.getSharedPreferences("catCoreLink", Context.MODE_PRIVATE);
        // Binding stores the toggles as they stand (all off).
        assertFalse(prefs.getBoolean("LOW_FUEL_ENABLED", true));

        settings.findViewById(R.id.low_fuel_toggle).performClick();
        assertTrue(prefs.getBoolean("LOW_FUEL_ENABLED", false));
        assertFalse(prefs.getBoolean("CRITICAL_FAULTS_ENABLED", true));

        // The global toggle turns the alert toggles on and off.
        settings.findViewById(R.id.notification_toggle).performClick();
        settings.findViewById(R.id.notification_toggle).performClick();
        assertFalse(settings.findViewById(R.id.low_fuel_toggle).isEnabled());
    }
}
