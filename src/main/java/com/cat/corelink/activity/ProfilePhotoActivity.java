/*
 * Lets the user take or pick an equipment photo, crop it and send it to the server. Camera shots
 * and gallery picks both end up in EquipPhoto.jpg in the app's files directory, exposed through a
 * FileProvider URI held in photoUri. onActivityResult hands that URI to the cropper, and the
 * confirm button crops back into it. The crop-save listener set in onCreate decodes the result,
 * re-saves it as TransferImage.jpg and posts it. Permission requests reuse the request codes, so
 * onRequestPermissionsResult relaunches the matching source once access is granted.
 */
package com.cat.corelink.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.viewholder.ProfilePhotoViewHolder;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.internal.PhotoModel;
import com.cat.corelink.utils.PermissionUtils;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import o.BaseViewHolder;
import o.AppLogger;
import analytics.AnalyticsEnums;
import o.ActivityToolbar;
import androidx.core.app.ActivityCompat;

/**
 * Picks an equipment image from the camera or gallery, crops it and uploads it. The upload
 * continues in ProfilePhotoActivity$PostPhotoCallback and then
 * ProfilePhotoActivity$UpdateImageCallback.
 */
public class ProfilePhotoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each code tags one source in both the permission callback and the activity-result callback.
     */
    private final int galleryRequestCode = 100;
    private final int cameraRequestCode = 101;
    /**
     * Every pick or shot writes this same file, so a new one overwrites the previous.
     */
    private final String imageFileName = "EquipPhoto";

    ProfilePhotoViewHolder viewHolder;
    CatAssetModel asset;

    File photoFile;
    Uri photoUri;
    /**
     * Records the last source chosen so that back from the cropper reopens that source.
     */
    boolean fromGallery = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_photo);

        ActivityToolbar header = getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        header.setTitle(getTextManager().getStringById(R.string.equipment_image_title));

        asset = getAssetFromIntent();
        viewHolder.bindData(asset);

        // Fires after the confirm button's crop has written the cropped JPEG to photoUri. The
        // image is decoded and re-encoded at quality 100 as TransferImage.jpg for upload.
        viewHolder.cropImageView.setCropSaveCompleteListener(uri -> {
            photoUri = uri;
            try {
                photoFile = saveBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri), "TransferImage");
            } catch (IOException e) {
                AppLogger.log(e);
            }
            CoreLinkApiFacade apiFacade = getApiFacade();
            PhotoModel photo = new PhotoModel();
            photo.setPhotoFile(photoFile);
            // Success returns the new image URL to ProfilePhotoActivity$PostPhotoCallback, which
            // then updates the asset record.
            apiFacade.postPhoto("EquipImages", photo, 0, new ProfilePhotoActivity$PostPhotoCallback(this));
        });

    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.EQUIPMENT_IMAGE_SCREEN;
    }

    @Override
    protected BaseViewHolder<CatAssetModel> initViewHolder() {

        View root = findViewById(R.id.crop_view);
        viewHolder = new ProfilePhotoViewHolder(root);
        viewHolder.setButtonListeners(this);
        return viewHolder;
    }

    private void launchCamera() {
        // The camera path needs all three permissions. If any one is missing, all are requested
        // together and onRequestPermissionsResult calls this method again.
        if (    ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, cameraRequestCode);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File image = createImageFile(imageFileName);
            // A FileProvider URI lets the camera app write into this app's private files
            // directory. The authority string must match a provider declared for the app.
            photoUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), image);

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            // If no app can handle the capture intent, nothing happens.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    startActivityForResult(takePictureIntent, cameraRequestCode);
                } catch (SecurityException e) {
                    showErrorToast();
                }
            }
        }
    }

    private void launchGallery() {
        // The gallery path needs only read access to storage.
        if (!PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, galleryRequestCode);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            // The camera wrote straight to photoUri, so the result intent's data is not needed.
            viewHolder.crop(photoUri);
        }

        if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
            // The picked content is copied into the app's own file because the crop later saves
            // over photoUri, which must be writable.
            Uri uri = data.getData();
            File photoFile = copyToFile(uri);

            photoUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), photoFile);
            viewHolder.crop(photoUri);
        }

        // Any successful result, from either source, switches the title to the crop title; a
        // cancelled pick leaves it unchanged.
        if (resultCode == RESULT_OK) {
            getPresenter().header().setTitle(getTextManager().getStringById(R.string.crop_profile_photo_title));
        }

    }

    @Override
    public void onBackPressed() {
        if (viewHolder.cropperView != null && viewHolder.cropperView.isShown()) {
            // Leaving the cropper reopens the source the photo was taken from
            if (fromGallery) {
                launchGallery();
            } else {
                launchCamera();
            }
            // Restores the picker title and closes the cropper after relaunching the source.
            getPresenter().header().setTitle(getTextManager().getStringById(R.string.equipment_image_title));
            viewHolder.cancelCrop();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == viewHolder.galleryButton) {
            fromGallery = true;
            launchGallery();
        } else if (view == viewHolder.photoButton) {
            fromGallery = false;
            launchCamera();
        } else if (view == viewHolder.confirmButton) {

            // In demo mode the action stops here, before any progress dialog is shown.
            if (CoreLinkApplication.isDemoMode) {
                showFeatureNotAvailableDemoMode();
                return;
            }

            // This dialog stays up until ProfilePhotoActivity$UpdateImageCallback hides it.
            showProgressDialog("", null);

            // The crop is saved as JPEG over photoUri, which then triggers the listener registered
            // in onCreate.
            CropIwaSaveConfig saveConfig = new CropIwaSaveConfig.Builder(photoUri)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG).build();
            viewHolder.cropImageView.crop(saveConfig);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // If CAMERA is denied, the camera dialog is shown. If CAMERA and write access are both
            // granted, the camera is relaunched. If CAMERA is granted but write access is denied,
            // control falls through to the storage dialog.
            case cameraRequestCode:
                if (!PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA)) {
                    showCameraPermissionRequiredDialog();
                    return;
                } else if (PermissionUtils.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    launchCamera();
                    return;
                }
                break;
            case galleryRequestCode:
                if (PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    launchGallery();
                    return;
                }
                break;
            // Other request codes end here without showing any dialog.
            default:
                return;
        }
        showStoragePermissionRequiredDialog();
    }

    private File copyToFile(Uri uri) {
        File photoFile = createImageFile(imageFileName);
        try (FileInputStream is = ((FileInputStream) getContentResolver().openInputStream(uri));
             FileOutputStream os = new FileOutputStream(photoFile)) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Copies in 1 KB chunks until read returns -1. On an IOException the error is logged
            // and the file is still returned.
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.flush();
        } catch (IOException e) {
            AppLogger.log(e);
        }
        return photoFile;
    }

    private File saveBitmap(Bitmap bitmap, String name) {
        File file = new File(getApplicationContext().getFilesDir(), name + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality. Any exception makes the method return null
            // instead of the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
        } catch (Exception e) {
            return null;
        }
        return file;
    }

    private File createImageFile(String name) {
        // Only builds the path name.jpg in the files directory; nothing is created on disk here.
        return new File(getApplicationContext().getFilesDir(), name + ".jpg");
    }

}
