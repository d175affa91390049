/*
 * Collects a guest's account details, optionally with a business-card photo, and sends them as a
 * create-account request. takePhoto asks for permissions when needed and then opens the camera
 * screen. onActivityResult parses the returned JSON list of photo paths and uploads each one
 * through a shared callback. Each upload success stores the returned URL and calls submit, which
 * reads the form fields from the view holder and posts them. The submitting flag is shared by
 * these callbacks so that only one request is in flight at a time; on success a confirmation
 * dialog closes the screen when acknowledged.
 */
package com.cat.corelink.activity.guest;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.guest.viewholder.CreateAccountActivityViewHolder;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatGuestUserModel;
import com.cat.corelink.model.internal.PhotoModel;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import o.BaseViewHolder;
import o.AlertDialogBuilder;
import org.json.JSONArray;
import analytics.AnalyticsEnums;
import o.AppUtils;
import androidx.core.app.ActivityCompat;

import org.joda.time.DateTime;
import org.json.JSONException;

public class CreateAccountActivity extends BaseActivity {

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        View rootView = findViewById(R.id.activity_create_account);
        viewHolder = new CreateAccountActivityViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
    }


    CreateAccountActivityViewHolder viewHolder;
    /**
     * Serves both as the permission request code and as the camera activity request code;
     * onRequestPermissionsResult matches on it, while onActivityResult does not check it.
     */
    private final int cameraRequestCode = 101;
    List<PhotoModel> photos;
    String photoUrl;
    boolean submitting = false; // prevents sending the request more than once at a time
    private int retryCount = 0;

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.CREATE_ACCOUNT_SCREEN;
    }


    //api calls
    public void submit() {
        // Calls arriving while a request is in flight are dropped. The flag is cleared in
        // onSuccess, so with several uploaded photos a later upload success can send another
        // request once the previous one has succeeded.
        if (submitting) {
            return;
        }
        submitting = true;
        CoreLinkApiFacade api = getApiFacade();
        CatGuestUserModel cm = new CatGuestUserModel();
        cm.name = viewHolder.name.getText().toString();
        cm.company = viewHolder.company.getText().toString();
        if (AppUtils.checkIfValid(cm.card_image_url) == null)
            cm.email = viewHolder.email.getText().toString();
        cm.phone = viewHolder.phone.getText().toString();
        cm.zip = viewHolder.zipcode.getText().toString();
        // photoUrl holds the URL from the most recent upload success, or null if no upload has
        // succeeded.
        cm.card_image_url = photoUrl;
        api.submitGuestCreateAccountRequest(cm, new IApiTask.Callback() {
            @Override
            public void onSuccess(Object payload) {
                submitting = false;
                // Dismissing this dialog finishes the activity.
                showPleaseWaitDialog(getTextManager().getStringById(R.string.fleet_setup_in_progress_msg),true);
            }

            @Override
            public void onFailure(Object payload) {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCT_ERROR.name());
                // The progress dialog opened before the uploads is hidden before the error toast
                // appears.
                hideProgressDialog(() -> {
                    showErrorToast();
                });
            }
        });
    }

    protected void showPleaseWaitDialog(String msg, boolean blur) {
        // Any open dialogs are removed so the confirmation is the only one shown.
        getPresenter().dialogController().clearAllDialogs();

        showConfirmDialog(msg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CoreLinkApplication) CreateAccountActivity.this.getApplication())
                        .getApplicationPreferences()
                        .setIsAgreesToPrivacyPolicy(false);

                dialog.dismiss();
                finish();
            }
        }, null, getTextManager().getStringById(R.string.general_got_it_btn)
        );
        dialog.setTitle(getTextManager().getStringById(R.string.service_request_submitted_title));
    }

    /**
     * One instance is shared by every upload started in onActivityResult. Each success overwrites
     * photoUrl and triggers submit, and each failure shows the error toast.
     */
    class PhotoUploadCallback implements IApiTask.Callback<String> {
        @Override
        public void onSuccess(String payload) {
            photoUrl = payload;
            submit();
        }

        @Override
        public void onFailure(Object payload) {
            showErrorToast();
        }
    }


    //camera functions
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case cameraRequestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    takePhoto();
                } else {
                    // permission denied
                    showPermissionDeniedDialog();
                }
                return;
            }
            default:
                return;
        }
    }

    public void showPermissionDeniedDialog() {
        getPresenter().dialogController().addDialog(new AlertDialogBuilder(this)
                .bodytext("Could not secure permissions for request.")
                .build(), true);
    }

    public void takePhoto() {
        // Only the camera permission decides whether to ask. When it is missing, all three
        // permissions are requested and the flow continues in onRequestPermissionsResult instead
        // of opening the camera.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, cameraRequestCode);
            return;
        }


        Intent myintent = new Intent(CreateAccountActivity.this, GetStartedCameraViewActivity.class);
        myintent.putExtra("photo_type", 6);
        myintent.putExtra("is_start_add_photo", true);
        startActivityForResult(myintent, cameraRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK with an add_array_photo extra means photos were confirmed. Result code 1 is
        // handled as a request to take the photo again; it is the code
        // GetStartedCameraPreUploadActivity sets from its upload button.
        if (resultCode == RESULT_OK)
        {
            //checks if there is a photo
            if (data.hasExtra("add_array_photo")) {

                photos = parsePhotos(data.getStringExtra("add_array_photo"));
                // An empty list, including one from unparsable JSON, uploads nothing and opens no
                // progress dialog.
                if (photos.size() > 0) {
                    getTextManager();
                    showProgressDialog("", null);
                    //upload the photos
                    List<PhotoModel> photos = this.photos;
                    PhotoUploadCallback callback = new PhotoUploadCallback();
                    for (int i = 0; i < photos.size(); i++) {
                        // The remote name is "Accounts/" followed by the current epoch
                        // milliseconds, read separately for each photo. The loop index is passed
                        // with each photo, and all uploads report to the same callback.
                        getApiFacade().postPhoto("Accounts/" + new DateTime().getMillis(), photos.get(i), i, callback);
                    }
                }
            }


            //retake the photo
        } else if (resultCode == 1) {
            takePhoto();
        }
    }

    //util
    private static List<PhotoModel> parsePhotos(String phototsString) {
        List<PhotoModel> photoList = Lists.newArrayList();
        try {
            JSONArray jsonarray = new JSONArray(phototsString);
            String photo_name;
            for (int i = 0; i < jsonarray.length(); i++) {
                photo_name = jsonarray.getString(i);
                PhotoModel photoModel = new PhotoModel();
                photoModel.setPhotoUrl(
                        photo_name.replace("file://", ""));
                photoModel.setPhotoFile(new File(photoModel.getPhotoUrl()));
                photoList.add(photoModel);
            }
        } catch (JSONException e) {

        }
        return photoList;
    }

}
