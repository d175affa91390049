/*
 * Routes each barcode the scanner decodes: when the activity's isPl161 flag is set it returns the
 * work tool to the caller, otherwise it shows the confirm dialog for the scanned serial.
 */
package com.cat.corelink.activity.activate;

import com.google.mlkit.vision.barcode.Barcode;

import o.BarcodeCallback;
import o.AppLogger;

final class PLCameraXPreviewActivity$BarcodeResultCallback implements BarcodeCallback {
    final PLCameraXPreviewActivity activity;

    PLCameraXPreviewActivity$BarcodeResultCallback(PLCameraXPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void success(Barcode barcode) {
        if (!activity.isPl161) {
            PLCameraXPreviewActivity.showSuccessfulScanDialog(activity, barcode);
            return;
        }
        PLCameraXPreviewActivity.returnScannedWorkTool(activity, barcode);
    }

    @Override
    public final void failure(Exception e) {
        // Failures are only logged; nothing is shown to the user and the activity stays open.
        AppLogger.log(e);
    }
}
