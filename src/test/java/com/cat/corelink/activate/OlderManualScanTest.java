/*
 * Starts the older manual-entry screen by intent, with machine GHI789 passed as JSON, then types a
 * box serial and taps scan. It then confirms the summary dialog and checks that the screen
 * finishes with RESULT_OK and the serial in its "id" extra.
 */
package com.cat.corelink.activate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.activate.ActivateManualScanActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older form of the box's manual entry (its camera screen opens it; nothing in this version opens
 * either, so by intent with the machine): the typed serial is assigned to the machine, then confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderManualScanTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theTypedBoxIsAssignedAndConfirmed() {
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        // The loop keeps the last match. If no asset has serial GHI789, machine stays null and
        // Gson writes the JSON text null into the extra.
        CatAssetModel machine = null;
        for (CatAssetModel asset : main.getUserManager().getEquipmentList()) {
            if ("GHI789".equals(asset.serialNumber)) {
                machine = asset;
            }
        }
        // The screen receives its machine as a JSON string in the "asset" extra.
        Activity manual = SignedInApp.start(new Intent(main, ActivateManualScanActivity.class).putExtra("asset", new Gson().toJson(machine)));
        ((android.widget.EditText) manual.findViewById(R.id.activate_manual_sn)).setText("PL542-0777");
        SignedInApp.tap(manual.findViewById(R.id.activate_manual_scan_btn));
        // The dialog is found by its text, and this screen labels the serial "P/N:", not "S/N:" as
        // the newer scanners do.
        SignedInApp.waitFor("the assigned box", () -> Screens.shown("P/N: PL542-0777") != null);
        SignedInApp.tap(Screens.shown("P/N: PL542-0777").findViewById(R.id.dialog_ok_button));
        SignedInApp.waitFor("the confirmed box", manual::isFinishing);
        // Once isFinishing is true, the shadow holds the result code and intent that the screen
        // set before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(manual).getResultCode());
        assertEquals("PL542-0777", shadowOf(manual).getResultIntent().getStringExtra("id"));
    }
}
