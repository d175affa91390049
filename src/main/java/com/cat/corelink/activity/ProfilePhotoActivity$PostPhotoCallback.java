/*
 * Handles the reply to a photo upload. On success, the returned string becomes the asset's image
 * URL and the asset update is sent, with ProfilePhotoActivity$UpdateImageCallback handling what
 * follows. On failure, the progress dialog closes and then an error toast shows.
 */
package com.cat.corelink.activity;

import com.cat.corelink.http.task.interfaces.IApiTask;

public class ProfilePhotoActivity$PostPhotoCallback implements IApiTask.Callback<String> {
    final ProfilePhotoActivity activity;

    ProfilePhotoActivity$PostPhotoCallback(final ProfilePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String result) {
        this.activity.asset.image_url = result;
        this.activity.getApiFacade().updateAssetEquipmentImage(activity.asset, new ProfilePhotoActivity$UpdateImageCallback(this.activity));
    }

    @Override
    public void onFailure(final Object result) {
        this.activity.hideProgressDialog(() -> this.activity.showErrorToast());
    }
}
