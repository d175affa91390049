package com.cat.corelink.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.cat.corelink.R;
import com.cat.corelink.activity.activate.ActivateManual542ScanActivity;
import com.cat.corelink.activity.activate.PLCameraXPreviewActivity;
import com.cat.corelink.activity.activate.pl542.Activate542Activity;
import com.cat.corelink.tools.FakeAndroidKeyStore;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.camerax.ShadowProcessCameraProvider;
import stubs.mlkit.ShadowBarcodeScanning;

/**
 * PL542 self-install, assign step, the box's serial typed in by hand from the scanner's manual link:
 * a serial that is bound to another machine gets the code's error dialog, Scan again is back at the
 * scanner, a free one is assigned to the machine and the steps screen goes on to the subscription.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowProcessCameraProvider.class, ShadowBarcodeScanning.class})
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
        Activity steps = SelfInstallTest.installTheBox(app.signIn());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SignedInApp.tap(steps.findViewById(R.id.scan));
        PLCameraXPreviewActivity camera = Screens.forResult(steps);
        SignedInApp.tap(camera.findViewById(R.id.pinned_id_00cf));
        ActivateManual542ScanActivity manual = Screens.forResult(camera);

        // PL542-0001 is the box of ABC123.
        Screens.type(manual.findViewById(R.id.activate_scanqr_manual_info_holder), R.id.manual, "PL542-0001");
        SignedInApp.tap(manual.findViewById(R.id.submit));
        SignedInApp.waitFor("the summary", () -> Screens.shown("S/N: PL542-0001") != null);
        SignedInApp.tap(Screens.shown("S/N: PL542-0001").findViewById(R.id.dialog_ok_button));
        String notDetected = manual.getTextManager().getStringById(R.string.activate_542_activation_error_msg);
        SignedInApp.waitFor("the error dialog", () -> Screens.shown(notDetected) != null);
        Screens.shown(notDetected).dismiss();

        // Scan again leaves the entry for the scanner, with no box assigned.
        SignedInApp.tap(manual.findViewById(R.id.scan));
        Screens.returnTo(camera, manual);
        assertFalse(camera.isFinishing());

        // A box that no machine has yet.
        SignedInApp.tap(camera.findViewById(R.id.pinned_id_00cf));
        ActivateManual542ScanActivity again = Screens.forResult(camera);
        Screens.type(again.findViewById(R.id.activate_scanqr_manual_info_holder), R.id.manual, "PL542-0777");
        SignedInApp.tap(again.findViewById(R.id.submit));
        SignedInApp.waitFor("the summary", () -> Screens.shown("S/N: PL542-0777") != null);
        SignedInApp.tap(Screens.shown("S/N: PL542-0777").findViewById(R.id.dialog_ok_button));
        SignedInApp.waitFor("the assigned box", again::isFinishing);
        Screens.returnTo(camera, again);
        Screens.returnTo(steps, camera);
        SignedInApp.waitFor("the subscribe step", () -> steps.findViewById(R.id.subscribe).isClickable());
        assertEquals("PL542-0777", ((Activate542Activity) steps).getAsset().device_serial_number);
        String assigned = SignedInApp.texts(steps.findViewById(R.id.scan)).toString();
        assertTrue(assigned, assigned.contains(manual.getTextManager().getStringById(R.string.activate_steps_assign_msg)));
    }
}
