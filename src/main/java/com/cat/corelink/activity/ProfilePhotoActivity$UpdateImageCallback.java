/*
 * Receives the result of the equipment-image update request for ProfilePhotoActivity. Both
 * outcomes first hide the progress dialog and do their work only in its dismissal callback. On
 * success the stored asset record gets the new image URL, is persisted, and the activity closes
 * with RESULT_OK. On failure an error toast is shown and the activity stays open.
 */
package com.cat.corelink.activity;

import android.app.Activity;

import com.cat.corelink.http.task.interfaces.IApiTask;

import o.AssetManager;
import common.ModuleUtils;
import o.ProgressDialogListener;

public class ProfilePhotoActivity$UpdateImageCallback implements IApiTask.Callback {
    final ProfilePhotoActivity activity;

    ProfilePhotoActivity$UpdateImageCallback(final ProfilePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object result) {
        this.activity.hideProgressDialog(new ProgressDialogListener() {
            @Override
            public final void onProgressDialogDismissed() {
                final AssetManager assetManager = activity.getAssetManager();
                // The stored record is looked up by a key built from the activity asset's serial
                // number and make. It then receives that asset's image_url, which the earlier
                // photo post is expected to have set.
                assetManager.getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey(activity.asset.serialNumber, activity.asset.make)).image_url = activity.asset.image_url;
                // The record must be persisted before finishing so that screens reading the asset
                // manager see the new image.
                assetManager.storeAssetData();
                ProfilePhotoActivity$UpdateImageCallback.this.activity.setResult(Activity.RESULT_OK);
                ProfilePhotoActivity$UpdateImageCallback.this.activity.finish();
            }
        });
    }

    @Override
    public void onFailure(final Object result) {
        this.activity.hideProgressDialog(new ProgressDialogListener() {
            @Override
            public final void onProgressDialogDismissed() {
                // The activity stays open after a failure, so the user can retry from the cropper.
                ProfilePhotoActivity$UpdateImageCallback.this.activity.showErrorToast();
            }
        });
    }
}
