/*
 * Drives the older camera scanner by hand. It registers a back-facing camera, grants the camera
 * permission and starts the scanner by intent with GHI789 as JSON. It then fires the preview
 * surface's creation callbacks and shows the stubbed camera a PL542 label. The summary dialog
 * appears, its OK finishes the scanner, and the result must carry RESULT_OK and the serial in
 * "id". The shadows in @Config take the place of the preview camera and barcode detector.
 */
package com.cat.corelink.activate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.activate.ActivateScanQRCameraViewActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import stubs.camerax.DeviceLabel;
import stubs.vision.ShadowBarcodeDetector;
import stubs.vision.ShadowPreviewCamera;

/**
 * The older camera scanner of the box (Play services Vision; nothing in this version opens it, so by
 * intent with the machine): the camera reads the box's label and the box is assigned to the machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPreviewCamera.class, ShadowBarcodeDetector.class})
public class OlderQrScanTest {

    private SignedInApp app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void theCameraReadsTheLabelAndTheBoxIsAssigned() {
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        // Camera id 0 is registered as back-facing before the scanner starts, so a camera exists
        // when the screen asks for one.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Granted before the screen starts, so it does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CatAssetModel machine = null;
        for (CatAssetModel asset : main.getUserManager().getEquipmentList()) {
            if ("GHI789".equals(asset.serialNumber)) {
                machine = asset;
            }
        }
        Activity scanner = SignedInApp.start(new Intent(main, ActivateScanQRCameraViewActivity.class).putExtra("asset", new Gson().toJson(machine)));
        // The preview's surface comes up.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) scanner.findViewById(R.id.preview)).getFakeSurfaceHolder();
        // Robolectric never creates the surface by itself, so each callback the screen registered
        // is called here with the fake holder.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }

        // The label carries part number 575-4520 and serial PL542-0777; the dialog is then looked
        // up by the serial.
        ShadowPreviewCamera.lookAt(DeviceLabel.pl542("575-4520", "PL542-0777"));
        SignedInApp.waitFor("the scanned label", () -> Screens.shown("S/N: PL542-0777") != null);
        // The label is taken out of view once the dialog is up, before OK is tapped.
        ShadowPreviewCamera.lookAt(null);
        SignedInApp.tap(Screens.shown("S/N: PL542-0777").findViewById(R.id.dialog_ok_button));
        SignedInApp.waitFor("the assigned box", scanner::isFinishing);
        // Checked only after isFinishing, when the result set by the scanner is readable from its
        // shadow.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("PL542-0777", shadowOf(scanner).getResultIntent().getStringExtra("id"));
    }
}
