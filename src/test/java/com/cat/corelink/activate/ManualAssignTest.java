package com.cat.corelink.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.activate.ActivateManual542ScanActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The box's serial typed in by hand (the scan screen's "enter manually"; opened by intent with the
 * asset as the scan screen passes it, since the camera can't run here): a serial that is bound to
 * another machine gets the code's error dialog, a free one is assigned to the machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualAssignTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aWrongSerialGetsTheErrorDialogAndAFreeOneIsAssigned() {
        FakeAndroidKeyStore.install();
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        CatAssetModel machine = null;
        for (CatAssetModel asset : main.getUserManager().getEquipmentList()) {
            if ("GHI789".equals(asset.serialNumber)) {
                machine = asset;
            }
        }
        ActivateManual542ScanActivity manual = SignedInApp.start(new Intent(main, ActivateManual542ScanActivity.class)
                .putExtra("asset", new Gson().toJson(machine)));

        // PL542-0001 is the box of ABC123.
        Screens.type(manual.findViewById(R.id.activate_scanqr_manual_info_holder), R.id.manual, "PL542-0001");
        SignedInApp.tap(manual.findViewById(R.id.submit));
        SignedInApp.waitFor("the summary", () -> Screens.shown("S/N: PL542-0001") != null);
        SignedInApp.tap(Screens.shown("S/N: PL542-0001").findViewById(R.id.dialog_ok_button));
        String notDetected = manual.getTextManager().getStringById(R.string.activate_542_activation_error_msg);
        SignedInApp.waitFor("the error dialog", () -> Screens.shown(notDetected) != null);
        Screens.shown(notDetected).dismiss();

        // A box that no machine has yet.
        Screens.type(manual.findViewById(R.id.activate_scanqr_manual_info_holder), R.id.manual, "PL542-0777");
        SignedInApp.tap(manual.findViewById(R.id.submit));
        SignedInApp.waitFor("the summary", () -> Screens.shown("S/N: PL542-0777") != null);
        SignedInApp.tap(Screens.shown("S/N: PL542-0777").findViewById(R.id.dialog_ok_button));
        SignedInApp.waitFor("the assigned box", manual::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(manual).getResultCode());
        assertEquals("PL542-0777", shadowOf(manual).getResultIntent().getStringExtra("id"));

        // Scan again leaves the entry for the scanner, with no box assigned.
        ActivateManual542ScanActivity again = SignedInApp.start(new Intent(main, ActivateManual542ScanActivity.class)
                .putExtra("asset", new Gson().toJson(machine)));
        SignedInApp.tap(again.findViewById(R.id.scan));
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
