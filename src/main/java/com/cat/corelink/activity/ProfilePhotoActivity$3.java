package com.cat.corelink.activity;

import android.app.Activity;

import com.cat.corelink.http.task.interfaces.IApiTask;

import o.AssetManager;
import common.ModuleUtils;
import o.ProgressDialogListener;

/**
 * Final upload step. It runs after the asset's image URL has been updated on the server.
 */
public class ProfilePhotoActivity$3 implements IApiTask.Callback {
    final ProfilePhotoActivity activity;

    ProfilePhotoActivity$3(final ProfilePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object result) {
        // Store changes and finishing wait until the progress dialog has gone.
        this.activity.hideProgressDialog(new ProgressDialogListener() {
            @Override
            public final void onProgressDialogDismissed() {
                final AssetManager assetStore1 = activity.getAssetManager();
                // The stored asset is found by the key built from serial number and make, and gets
                // the new URL.
                assetStore1.getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey(activity.asset.serialNumber, activity.asset.make)).image_url = activity.asset.image_url;
                assetStore1.storeAssetData();
                ProfilePhotoActivity$3.this.activity.setResult(Activity.RESULT_OK);
                ProfilePhotoActivity$3.this.activity.finish();
            }
        });
    }

    @Override
    public void onFailure(final Object result) {
        this.activity.hideProgressDialog(new ProgressDialogListener() {
            @Override
            public final void onProgressDialogDismissed() {
                ProfilePhotoActivity$3.this.activity.showErrorToast();
            }
        });
    }
}
