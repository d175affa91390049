package com.cat.corelink.activity.activate;

import android.app.Activity;
import android.content.Intent;

import com.cat.corelink.R;
import com.cat.corelink.http.task.interfaces.IApiTask;

/**
 * Result of the asset update started from the scan dialog. Success returns the scanned serial
 * under "id" with RESULT_OK. Failure shows an error dialog whose close button finishes
 * without setting a result.
 */
public class PLCameraXPreviewActivity$UpdateAssetCallback implements IApiTask.Callback {
    final PLCameraXPreviewActivity activity;

    PLCameraXPreviewActivity$UpdateAssetCallback(PLCameraXPreviewActivity activity) {
        this.activity = activity;
    }

    @Override // com.cat.corelink.http.task.interfaces.IApiTask.Callback
    public void onSuccess(Object result) {
        // The progress dialog is hidden first, and the result is set in its completion callback.
        activity.hideProgressDialog(() -> {
            Intent intent = new Intent();
            intent.putExtra("id", activity.asset.device_serial_number);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        });
    }

    @Override // com.cat.corelink.http.task.interfaces.IApiTask.Callback
    public void onFailure(Object error) {
        activity.hideProgressDialog(() ->
            activity.showGeneralConfirmDialog(
                activity.getTextManager().getStringById(R.string.general_error_title2),
                activity.getTextManager().getStringById(R.string.assign_error_msg),
                activity.getTextManager().getStringById(R.string.general_close_btn),
                view -> activity.finish(), false));
    }
}
