package com.cat.corelink.http.task.catapi;

import android.os.Handler;
import android.os.Looper;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.BaseApiConstants;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.internal.PhotoModel;
import com.cloudinary.Cloudinary;
import com.cloudinary.android.MediaManager;
import com.cloudinary.utils.ObjectUtils;

import java.util.Map;

import o.CoreLinkView;

/**
 * Uploads one photo into a folder of the image service through the Cloudinary SDK set up at app
 * start, off the main thread, and gives the photo's secure URL to the callback on the main
 * thread. It does not go through Volley.
 */
public class CloudinaryUploadPhotoTask {

    private final CoreLinkView host;
    private final String folder;
    private final PhotoModel photo;
    private final int index;
    private final IApiTask.Callback<String> callback;

    public CloudinaryUploadPhotoTask(CoreLinkView host, String folder, PhotoModel photo, int index,
                                     IApiTask.Callback<String> callback) {
        this.host = host;
        this.folder = folder;
        this.photo = photo;
        this.index = index;
        this.callback = callback;
    }

    public void upload() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Cloudinary cloudinary = MediaManager.get().getCloudinary();
                cloudinary.config.uploadPrefix = BaseApiConstants.host("https://api.cloudinary.com");
                Map result = cloudinary.uploader().unsignedUpload(photo.getPhotoFile(),
                        decrypt("AgGL/qkGStAxgRP1RPhc0+kY5MjBzzby6cnHcee/DUeRw4+TlrnYv2ktRJWfF2TbDtI/ls8Vjz32fJvvw8JB7POQVvx3Ly8bgqbR5nfeCFT0nA=="),
                        ObjectUtils.asMap("folder", folder, "public_id", folder.replace('/', '_') + "_" + index + "_" + System.currentTimeMillis()));
                final String url = (String) result.get("secure_url");
                mainHandler.post(() -> callback.onSuccess(url));
            } catch (final Exception e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        }).start();
    }

    /**
     * Any exception during decryption gives null.
     */
    private String decrypt(String encryptedString) {
        try {
            return ((CoreLinkApplication) host.getApplication()).getSecurityManager().decryptData(encryptedString);
        } catch (Exception ex) {
            return null;
        }
    }
}
