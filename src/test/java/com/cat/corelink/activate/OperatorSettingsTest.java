/*
 * Opens the notification settings screen twice by intent. It checks that a toggle turned on in the
 * first visit reads as checked in the second, and that the global toggle disables the alert
 * toggles. open() waits for the loading indicator to go away, and toggle() fetches a ToggleButton
 * by id. Each visit is a new activity, so the checked state can carry over only through what the
 * app stored.
 */
package com.cat.corelink.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.securestart.OperatorSettingsActivity;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The notification settings of a signed-in user (opened by intent: nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class OperatorSettingsTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theTogglesShowTheStoredChoicesWhenReopened() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        // The heading is compared with the text manager's string, not a literal.
        OperatorSettingsActivity settings = open(main);
        assertTrue(SignedInApp.texts(settings).toString(), SignedInApp.texts(settings)
                .contains(settings.getTextManager().getStringById(R.string.settings_notifications_and_alerts_lbl)));
        // Each toggle reads its label beside it, each slider its threshold.
        assertEquals(List.of("Push notifications", "OFF", "Low utilization", "OFF", "Utilization level", "Low fuel", "OFF",
                "Fuel remaining", "High fault codes", "OFF"), SignedInApp.texts((View) toggle(settings, R.id.low_fuel_toggle).getParent().getParent()));
        // Nothing stored yet: all off. The user turns the low fuel alert on and leaves.
        assertFalse(toggle(settings, R.id.low_fuel_toggle).isChecked());
        // Tapping flips the low fuel toggle from off to on, before the screen is left.
        SignedInApp.tap(toggle(settings, R.id.low_fuel_toggle));
        // The header's left button is the way out, and the screen must be finishing afterwards.
        SignedInApp.tap(settings.getPresenter().header().leftButton());
        assertTrue(settings.isFinishing());

        // A fresh activity: any checked state now has to come from storage.
        OperatorSettingsActivity again = open(main);
        assertTrue(toggle(again, R.id.low_fuel_toggle).isChecked());
        // The other alerts stay off, so only the tapped choice was stored.
        assertFalse(toggle(again, R.id.critical_fault_toggle).isChecked());
        assertFalse(toggle(again, R.id.utilization_toggle).isChecked());

        // The global toggle turns the alert toggles on and off.
        SignedInApp.tap(toggle(again, R.id.notification_toggle));
        // After two taps on the global toggle, the low fuel toggle must be disabled. This checks
        // the enabled state, not whether it is checked.
        SignedInApp.tap(toggle(again, R.id.notification_toggle));
        assertFalse(toggle(again, R.id.low_fuel_toggle).isEnabled());
    }

    private static OperatorSettingsActivity open(CatCoreLinkActivity main) {
        OperatorSettingsActivity settings = SignedInApp.start(new Intent(main, OperatorSettingsActivity.class));
        // Returns only once the loader is hidden, so the toggles already show their loaded values.
        SignedInApp.waitFor("the settings", () -> !settings.isCATLoaderShowing());
        return settings;
    }

    private static ToggleButton toggle(OperatorSettingsActivity settings, int id) {
        // The return type is inferred as ToggleButton, so an id of another view type fails with a
        // ClassCastException at the caller.
        return settings.findViewById(id);
    }
}
