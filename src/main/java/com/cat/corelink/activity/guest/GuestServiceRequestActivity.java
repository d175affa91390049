/*
 * Lets a guest file a service request for the asset bound to the view holder and then attach
 * photos to it. submit reads the form fields and the asset, shows a progress dialog and posts the
 * request. On success it vibrates, saves the returned id in requestId and shows a confirm dialog
 * whose button offers camera or gallery. takePhoto and pickPhoto check permissions, and
 * onRequestPermissionsResult repeats them on a grant, before launching the camera screen or a
 * system picker. onActivityResult turns the result into PhotoModel entries in photos, and
 * addPhotos uploads each one under a key built from requestId, updating the confirm dialog's text
 * on each success.
 */
package com.cat.corelink.activity.guest;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CameraViewActivity;
import com.cat.corelink.activity.guest.viewholder.GuestServiceRequestActivityViewHolder;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatGuestServiceRequest;
import com.cat.corelink.model.internal.PhotoModel;
import com.cat.corelink.utils.PermissionUtils;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsEnums;
import o.ConfirmDialog;
import org.json.JSONArray;
import org.json.JSONObject;
import o.AppUtils;
import o.BaseViewHolder;
import o.ActivityToolbar;
import androidx.core.app.ActivityCompat;

import org.joda.time.DateTime;
import org.json.JSONException;

public class GuestServiceRequestActivity extends BaseActivity {

    /**
     * Assigned in initViewHolder; submit reads both the text fields and the bound asset through
     * it.
     */
    GuestServiceRequestActivityViewHolder viewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guest_service_request_activity);

        ActivityToolbar header = getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        header.setTitle(getTextManager().getStringById(R.string.get_started_request_service_btn));
        header.leftButton().setImageResource(R.drawable.ico_search);
    }

    @Override
    public BaseViewHolder<CatAssetModel> initViewHolder() {
        View view = findViewById(R.id.pinned_id_046c);
        viewHolder = new GuestServiceRequestActivityViewHolder(view);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SERVICE_REQUEST_SCREEN;
    }

    /**
     * Call the API to submit the form
     */
    public void submit() {
        // Existing dialogs are cleared first so that the progress dialog is the only one showing
        // while the request runs.
        getPresenter().dialogController().clearAllDialogs();
        showProgressDialog("", null);
        CoreLinkApiFacade facade = getApiFacade();
        CatGuestServiceRequest model = new CatGuestServiceRequest();
        model.user_name = viewHolder.nameField.getText().toString();
        model.company_name = viewHolder.companyField.getText().toString();
        model.email = viewHolder.emailField.getText().toString();
        // make, serial number and model come from the view holder's bound asset, so getData must
        // return a non-null asset by the time submit runs.
        model.make = viewHolder.getData().make;
        model.serial_number = viewHolder.getData().serialNumber;
        model.equipment_model = viewHolder.getData().model;
        model.location = viewHolder.locationField.getText().toString();
        model.description = viewHolder.descriptionField.getText().toString();
        // The value sent is the enum constant's ordinal, so reordering SRType changes the type_id
        // the server receives.
        model.type_id = CatSubmitServiceRequestTask.SRType.GuestServiceRequest.ordinal();

        // Handles the response of the service request submission
        IApiTask.Callback loginCallBack = new IApiTask.Callback<CatAssetModel>() {
            @Override
            public void onSuccess(CatAssetModel data) {
                // All success handling runs after the progress dialog has been hidden.
                hideProgressDialog(() -> {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(200);

                    // A null response leaves requestId null; addPhotos then builds upload keys
                    // from the current time instead.
                    requestId = data != null ? data.id : null;

                    // When the response is null, only the vibration happens and no photo prompt is
                    // shown.
                    if(data != null){
                        showAddPhotoConfirmDialog(getTextManager().getStringById(R.string.service_request_submitted_title).toUpperCase(),
                                getTextManager().getStringById(R.string.service_request_submitted_msg).toUpperCase(),
                                new View.OnClickListener() {
                                    public final void onClick(View v) {
                                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SERVICE_PHOTO_CLICK.name());
                                        Context dialogContext = GuestServiceRequestActivity.this;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
                                        builder.setTitle(getTextManager().getStringById(R.string.request_service_add_photos_btn));
                                        // The array order must match the switch below: index 0
                                        // opens the camera and index 1 opens the gallery picker.
                                        String[] animals = {getTextManager().getStringById(R.string.general_take_photo_btn),
                                                getTextManager().getStringById(R.string.general_photo_lib_lbl)};
                                        builder.setItems(animals, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                switch (which) {
                                                    case 0:
                                                        takePhoto();
                                                        break;

                                                    case 1:
                                                        pickPhoto();
                                                        break;
                                                }
                                            }
                                        });
                                        AlertDialog dialog = builder.create();
                                        // Logs CANCEL_ADD_PHOTO whenever this list dialog closes;
                                        // choosing an item from a setItems list also dismisses it,
                                        // so the event fires then too.
                                        dialog.setOnDismissListener(
                                                new DialogInterface.OnDismissListener() {

                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CANCEL_ADD_PHOTO.name());
                                                    }
                                                }
                                        );
                                        GuestServiceRequestActivity.this.getPresenter().dialogController().addDialog(dialog, true);
                                    }
                                });
                    }
                });
            }

            @Override
            public void onFailure(Object data) {
                // On failure requestId is left unchanged and only an error toast is shown.
                hideProgressDialog(() -> {
                    showErrorToast();
                });
            }
        };

        facade.submitGuestServiceRequest(model, loginCallBack);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Both cases check the current permission state through PermissionUtils instead of reading
        // grantResults.
        switch (requestCode) {
            // The picker path needs only READ_EXTERNAL_STORAGE; without it a storage-permission
            // dialog is shown.
            case pickRequestCode:
                if( PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
                    pickPhoto();
                    return;
                }else{
                    showStoragePermissionRequiredDialog();
                    return;
                }

            // The camera path needs CAMERA and WRITE_EXTERNAL_STORAGE, checked in that order;
            // READ_EXTERNAL_STORAGE is not checked here.
            case cameraRequestCode:
                if( !PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA) ){
                    showCameraPermissionRequiredDialog();
                    return;
                }else if (PermissionUtils.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    takePhoto();
                } else {
                    showStoragePermissionRequiredDialog();
                    return;
                }
        }
    }

    /**
     * pickRequestCode serves both the storage permission request and the gallery picker; requestId
     * is set by a successful submit.
     */
    private final int pickRequestCode = 100;
    String requestId;

    /**
     * cameraRequestCode serves both the camera permission request and the camera screen.
     */
    private final int cameraRequestCode = 101;

    private int flag = 0;

    public void takePhoto() {
        // If permission is not granted
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // Request the permission
            String[] events = new String[]{Manifest.permission.CAMERA
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            ActivityCompat.requestPermissions(this , events, cameraRequestCode);

        } else {
            Intent intent = new Intent( this, CameraViewActivity.class);
            intent.putExtra("is_start_add_photo", true);
            // The camera screen returns its photos in the "add_array_photo" extra, which
            // onActivityResult reads.
            startActivityForResult(intent, cameraRequestCode);
        }
    }

    public void pickPhoto() {

        // If permission is not granted
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Request the permission
            String[] events = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            // The answer arrives in onRequestPermissionsResult with code 100.
            ActivityCompat.requestPermissions(this , events, pickRequestCode);

        } else {

            Intent takePictureIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // The picker's result comes back to onActivityResult with pickRequestCode and no
            // "add_array_photo" extra.
            startActivityForResult(Intent.createChooser(takePictureIntent, getTextManager().getStringById(R.string.general_select_from_photos_btn)), pickRequestCode);

        }
    }

    /**
     * Uploads whatever list is in photos when it is called; onActivityResult fills that list just
     * before calling it.
     */
    private void addPhotos() {
        List<PhotoModel> photos = this.photos;
        // Captured now, so the callbacks update the dialog that was showing when the uploads
        // started, even if the dialog field is replaced later.
        ConfirmDialog dialog = this.dialog;
        // One callback is shared by every upload, so each successful photo sets the same title and
        // message again.
        IApiTask.Callback<String> uiCallback = new IApiTask.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SERVICE_PHOTO_SUCCESS.name());
                dialog.setTitle(getTextManager().getStringById(R.string.service_request_photo_added_title));
                dialog.setMessage(getTextManager().getStringById(R.string.service_request_submitted_msg));
            }

            @Override
            public void onFailure(Object data) {

                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ADD_PHOTO_ERROR.name());
                showErrorToast();
            }
        };

        // Each upload uses the key "ServiceRequests/" plus the request id, for example
        // "ServiceRequests/42", or plus the current milliseconds when there is no id. The index is
        // passed as the photo's position.
        for (int i = 0; i < photos.size(); i++) {
            getApiFacade().postPhoto(
                    "ServiceRequests/" + (requestId == null ? String.valueOf(DateTime.now().getMillis()) : requestId),
                    this.photos.get(i),
                    i,
                    uiCallback);
        }
    }

    /**
     * Replaced with a new list on every accepted result; earlier entries are not kept.
     */
    List<PhotoModel> photos;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results are recognised by the "add_array_photo" extra; requestCode is only
        // checked for the picker branch.
        if(resultCode == Activity.RESULT_OK) {
            if(data.hasExtra("add_array_photo")) {
                String photoResult = data.getStringExtra("add_array_photo");
                this.photos = parsePhotos(photoResult);
                for( int i = photos.size() - 1 ; i >= 0 ; i--) {
                    photos.get(i).setLargeSquareUrl(photos.get(i).getLargeSquareUrl().replace("file://", ""));
                    photos.get(i).setPhotoUrl(photos.get(i).getLargeSquareUrl().replace("file://",""));
                    photos.get(i).setPhotoFile(new File(photos.get(i).getLargeSquareUrl()));
                }
                // With an empty list, addPhotos posts nothing.
                addPhotos();
            }else if(requestCode == pickRequestCode) {
                PhotoModel photo = new PhotoModel();
                // If AppUtils.getImageUri cannot resolve the picked item, the user sees a toast
                // and nothing is uploaded.
                Uri uri = AppUtils.getImageUri(this, data);
                if( uri == null ){
                    showErrorToast();
                    return;
                }
                photo.setPhotoFile(new File(uri.getPath()));
                photo.setPosition(0);
                photo.setLargeSquareUrl("file://"+uri.getPath());
                photo.setSmallSquareUrl("file://"+uri.getPath());
                this.photos = new ArrayList<>();
                this.photos.add(photo);
                addPhotos();
            }
        }
    }

    /**
     * Expects a JSON array of objects, each with large_square_url and small_square_url. A missing
     * key throws JSONException, which ends the loop and returns the entries parsed so far. The
     * photoUrl set here is later replaced in onActivityResult.
     */
    private static List<PhotoModel> parsePhotos(String photoList) {
        List<PhotoModel> photos = Lists.newArrayList();
        try {
            JSONArray urlList = new JSONArray(photoList);
            for (int i = 0; i < urlList.length(); i++) {
                JSONObject item = urlList.getJSONObject(i);
                String photoUrl = urlList.getString(i);
                PhotoModel photo = new PhotoModel();
                photo.setPhotoUrl(photoUrl);
                photo.setLargeSquareUrl(item.getString("large_square_url"));
                photo.setSmallSquareUrl(item.getString("small_square_url"));
                photos.add(photo);
            }
        } catch (JSONException exception) {
        }
        return photos;
    }

}
