/*
 * Runs self-install up to the assign step, opens the CameraX scanner from the steps screen and
 * shows the stubbed camera a PL542 label. The summary dialog must list both the serial and the
 * part number. Its OK finishes the scanner, whose result goes back to the steps screen, which must
 * then open the subscribe step and hold the scanned serial on its asset.
 */
package com.cat.corelink.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.cat.corelink.R;
import com.cat.corelink.activity.activate.PLCameraXPreviewActivity;
import com.cat.corelink.activity.activate.pl542.Activate542Activity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.camerax.DeviceLabel;
import stubs.camerax.ShadowProcessCameraProvider;
import stubs.mlkit.ShadowBarcodeScanning;

/** PL542 self-install, assign step: the camera reads the installed box's label and the box is assigned to the machine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowProcessCameraProvider.class, ShadowBarcodeScanning.class})
public class ScanAssignTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theCameraReadsTheLabelAndTheBoxIsAssigned() {
        app = new SignedInApp("regular1");
        Activity steps = SelfInstallTest.installTheBox(app.signIn());
        // Granted before the scan tap, so the scanner opens straight to its preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SignedInApp.tap(steps.findViewById(R.id.scan));
        // Starts the scanner from the intent that the steps screen launched.
        PLCameraXPreviewActivity camera = Screens.forResult(steps);

        // Both texts of the label are checked: the serial finds the dialog, and the part number
        // must appear in it.
        ShadowProcessCameraProvider.lookAt(DeviceLabel.pl542("575-4520", "PL542-0777"));
        SignedInApp.waitFor("the scanned label", () -> Screens.shown("S/N: PL542-0777") != null);
        // The label is taken out of view once the dialog is up.
        ShadowProcessCameraProvider.lookAt(null);
        // All texts of the dialog's window are collected, so the part number is found in whichever
        // view shows it.
        String scanned = SignedInApp.texts(Screens.shown("S/N: PL542-0777").getWindow().getDecorView()).toString();
        assertTrue(scanned, scanned.contains("P/N: 575-4520"));
        SignedInApp.tap(Screens.shown("S/N: PL542-0777").findViewById(R.id.dialog_ok_button));
        SignedInApp.waitFor("the assigned box", camera::isFinishing);
        // Hands the scanner's result back to the steps screen and resumes that screen.
        Screens.returnTo(steps, camera);
        SignedInApp.waitFor("the subscribe step", () -> steps.findViewById(R.id.subscribe).isClickable());
        // The steps screen of this flow is an Activate542Activity, whose asset now holds the box's
        // serial.
        assertEquals("PL542-0777", ((Activate542Activity) steps).getAsset().device_serial_number);
    }
}
