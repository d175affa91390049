/*
 * Starts the subscription wizard's service options screen by intent with a machine's unique asset
 * key. chooseAndConfirm picks Location services and Fuel data, then Daily, and brings up the
 * confirmation dialog. For a regular user, confirming finishes the frequency screen with
 * RESULT_OK, and handing that result back closes the options screen too. For a demo user, the demo
 * notice is shown instead and the frequency screen stays open. key() finds the machine in the
 * signed-in user's equipment list.
 */
package com.cat.corelink.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.subscription.wizard.SubWizardServiceOptionsActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The new-subscription wizard of a machine (opened from its detail screen; here by intent with the
 * machine's key): the data wanted, then how often; the request is sent on confirm, and refused in demo mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionWizardTest {

    private SignedInApp app;

    @After
    public void stop() {
        // isDemoMode is static, so it is cleared after each test, in case a demo sign-in left it
        // set for the next one.
        CoreLinkApplication.isDemoMode = false;
        app.stop();
    }

    @Test
    public void theOwnerAsksForLocationAndFuelDaily() {
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        Activity services = SignedInApp.start(new Intent(main, SubWizardServiceOptionsActivity.class).putExtra("uniqueAssetKey", key(main, "GHI789")));
        Activity frequency = chooseAndConfirm(services);
        // The confirmation dialog is found by its Location text; the same tap ends both tests.
        SignedInApp.tap(Screens.shown("Location").findViewById(R.id.pinned_id_00c1));
        SignedInApp.waitFor("the request", frequency::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(frequency).getResultCode());
        // Handing RESULT_OK back to the options screen must make it finish as well.
        Screens.returnTo(services, frequency);
        assertTrue(services.isFinishing());
    }

    @Test
    public void inDemoModeTheRequestIsRefused() {
        // Signing in as demo1 brings up an alert before the fleet is shown.
        app = new SignedInApp("demo1");
        CatCoreLinkActivity main = app.signIn();
        SignedInApp.waitFor("demo prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The positive button accepts the demo prompt. The wait above ensures that the latest
        // dialog is a showing AlertDialog before the cast.
        SignedInApp.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // key() reads the equipment list, so the test waits until DMX101 is on the main screen
        // first.
        SignedInApp.waitFor("the demo fleet", () -> SignedInApp.texts(main).toString().contains("DMX101"));
        Activity services = SignedInApp.start(new Intent(main, SubWizardServiceOptionsActivity.class).putExtra("uniqueAssetKey", key(main, "DMX101")));
        Activity frequency = chooseAndConfirm(services);
        SignedInApp.tap(Screens.shown("Location").findViewById(R.id.pinned_id_00c1));
        // Read through the text manager, so it matches the string the screen shows.
        String refused = ((BaseActivity) frequency).getTextManager().getStringById(R.string.general_demo_mode_msg);
        SignedInApp.waitFor("the demo notice", () -> Screens.shown(refused) != null);
        // The refused request leaves the frequency screen open, unlike the regular case.
        assertFalse(frequency.isFinishing());
    }

    /** Location and fuel, then daily; returns the frequency step with its confirmation up. */
    private static Activity chooseAndConfirm(Activity services) {
        // Screens.row lays the list out until a row with this text exists, then returns that row.
        SignedInApp.tap(Screens.row(services, R.id.options_list, "Location services"));
        SignedInApp.tap(Screens.row(services, R.id.options_list, "Fuel data"));
        SignedInApp.tap(services.findViewById(R.id.next_button));
        Activity frequency = Screens.forResult(services);
        SignedInApp.tap(Screens.row(frequency, R.id.options_list, "Daily"));
        SignedInApp.tap(frequency.findViewById(R.id.next_button));
        // Waits on the Location text, which appears only in the confirmation dialog once Next is
        // tapped.
        SignedInApp.waitFor("the confirmation", () -> Screens.shown("Location") != null);
        String confirm = SignedInApp.texts(Screens.shown("Location").getWindow().getDecorView()).toString();
        // The newline means both choices are in one text, Location first, and Daily must also be
        // shown.
        assertTrue(confirm, confirm.contains("Location\nFuel") && confirm.contains("Daily"));
        return frequency;
    }

    /**
     * Returns the key of the first machine with this serial. If none matches, it throws an
     * AssertionError that names the serial, so the test fails with that message.
     */
    private static String key(CatCoreLinkActivity main, String serial) {
        for (CatAssetModel asset : main.getUserManager().getEquipmentList()) {
            if (serial.equals(asset.serialNumber)) {
                return asset.getUniqueAssetKey();
            }
        }
        throw new AssertionError("no machine " + serial);
    }
}
