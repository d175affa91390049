/*
 * Lets the user file a service request for one piece of equipment and then attach photos to the
 * request that was created. onCreate reads the launch extras and binds an asset, given either as
 * JSON under "asset" or looked up by "uniqueAssetKey", into the view holder. A submit tap logs an
 * analytics event chosen by navigation origin and stops in demo mode or for limited-access
 * viewing. Otherwise it posts a request built from the form fields and the bound asset. After a
 * successful submit, a dialog offers camera or gallery, and permission and activity results come
 * back through takePhoto, pickPhoto and onActivityResult, which fill photos and call uploadPhotos
 * to post each one against the stored request id.
 */
package com.cat.corelink.activity;

import android.Manifest;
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
import com.cat.corelink.activity.viewholder.ServiceRequestDetailActivityViewHolder;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.cat.corelink.model.cat.CatServiceRequest;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.FaultCodeLevel;
import com.cat.corelink.model.cat.PL161DataModel;
import com.cat.corelink.model.internal.PhotoModel;
import com.cat.corelink.utils.PermissionUtils;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsEnums;
import o.AppUtils;
import o.BaseViewHolder;
import o.ConfirmDialog;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import androidx.core.app.ActivityCompat;
import org.json.JSONArray;
import o.EquipmentListAdapter;
import o.ActivityToolbar;
import o.NavigationOrigin;

import org.json.JSONException;

public class ServiceRequestDetailActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Read from the "title" extra; when it stays null the toolbar falls back to the default
     * request-service string.
     */
    public String title;
    public String descriptionHint;
    public String message;
    /**
     * Sent as type_id on submit and 0 when the extra is absent; the second start overload stores
     * the SRType ordinal here, so reordering that enum changes the id sent.
     */
    public int typeId;
    /**
     * True only when the "parts" string extra is present, since getStringExtra returns null for a
     * missing key.
     */
    public boolean hasParts;
    /**
     * True only when a "pl161" string extra is present; it gates parsing pl161Data from the
     * "asset" extra.
     */
    public boolean hasPl161;
    public boolean learn;
    public PL161DataModel pl161Data;
    public CatFaultCodesResponse.FaultCodeModel faultCodeModel;
    /**
     * Holds the result of a successful submit; uploadPhotos builds its upload path from this id,
     * so photos can only be posted after a submit has succeeded.
     */
    CatServiceRequest serviceRequest;
    ServiceRequestDetailActivityViewHolder viewHolder;
    /**
     * Replaced on each accepted activity result, either by the list parsed from the camera screen
     * or by a single gallery pick, and read by uploadPhotos.
     */
    List<PhotoModel> photos;
    /**
     * Used both as permission request codes and as startActivityForResult codes, and as switch
     * case labels, so they must stay compile-time constants with distinct values.
     */
    private final int storageRequestCode = 100;
    private final int cameraRequestCode = 101;
    /**
     * False until the first photo upload succeeds; it selects between the first-photo and
     * additional-photo analytics events.
     */
    Boolean photoAdded = false;
    private int campaignPresented = 0;
    /**
     * Chooses which submit analytics event is logged; null keeps the generic event.
     */
    private NavigationOrigin navigationOrigin;
    /**
     * Sent as the "level" attribute only when the origin is FAULT_CODES; null is logged as "All".
     */
    private FaultCodeLevel faultCodeLevel;

    /**
     * Passes only the serial number as "uniqueAssetKey", so onCreate looks the asset up in the
     * asset manager and binds nothing when none matches.
     */
    public static void start(Context context, String serialNumber) {
        Intent intent = new Intent(context, ServiceRequestDetailActivity.class);
        intent.putExtra("uniqueAssetKey", serialNumber);
        context.startActivity(intent);
    }

    /**
     * Passes the asset as a JSON string that onCreate parses into an asset model, and the request
     * type as its enum ordinal.
     */
    public static void start(Context context, String asset, String msg, CatSubmitServiceRequestTask.SRType typeId) {
        Intent intent = new Intent(context, ServiceRequestDetailActivity.class);
        intent.putExtra("asset", asset);
        intent.putExtra("msg", msg);
        intent.putExtra("typeId", typeId.ordinal());
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request_detail);
        Intent intent = getIntent();

        // Each extra is read only when present, so missing ones leave the fields at their defaults
        // (null or 0).
        if (intent != null) {
            if (intent.hasExtra("msg")) {
                message = intent.getStringExtra("msg");
            }
            if (intent.hasExtra("title")) {
                this.title = intent.getStringExtra("title");
            }
            if (intent.hasExtra("typeId")) {
                this.typeId = intent.getIntExtra("typeId", 0);
            }
            if (intent.hasExtra("descriptionHint")) {
                this.descriptionHint = intent.getStringExtra("descriptionHint");
            }
            if (intent.hasExtra("faultCodeModel"))
                this.faultCodeModel = (CatFaultCodesResponse.FaultCodeModel) intent.getSerializableExtra("faultCodeModel");
            if (intent.hasExtra("navigationOrigin"))
                this.navigationOrigin = (NavigationOrigin) intent.getSerializableExtra("navigationOrigin");
            if (intent.hasExtra("faultCodeLevel")) {
                this.faultCodeLevel = (FaultCodeLevel) intent.getSerializableExtra("faultCodeLevel");
            }
        }

        hasParts = (getIntent() != null && getIntent().getStringExtra("parts") != null);

        hasPl161 = (getIntent() != null && getIntent().getStringExtra("pl161") != null);

        // Defaults to false when the "learn" extra is absent.
        learn = (getIntent() != null && getIntent().getBooleanExtra("learn", false));

        // With hasPl161 set, the same "asset" string is parsed twice: here as PL161 data and again
        // below as an asset model.
        if (hasPl161) {
            String asset = getIntent().getStringExtra("asset");
            GenericParser parser = CoreLinkApplication.getGsonParser();
            if (asset != null) {
                parser.parse(asset, new TypeToken<PL161DataModel>() {
                }.getType());
                pl161Data = (PL161DataModel) parser.getResult();
            }
        }

        // "asset" wins over "uniqueAssetKey"; when both are present only the JSON is used.
        if (getIntent().hasExtra("asset")) {
            String asset = getIntent().getStringExtra("asset");

            GenericParser parser = CoreLinkApplication.getGsonParser();
            parser.parse(asset, new TypeToken<CatAssetModel>() {
            }.getType());
            CatAssetModel assetModel = (CatAssetModel) parser.getResult();

            // selectEquipment writes into viewHolder, so the holder must already exist through
            // initViewHolder at this point.
            selectEquipment(assetModel);
        } else if (getIntent().hasExtra("uniqueAssetKey")) {
            String uniqueAssetKey = getIntent().getStringExtra("uniqueAssetKey");
            CatAssetModel assetModel = getAssetManager().getAssetForUniqueAssetKey(uniqueAssetKey);
            if (assetModel != null) {
                selectEquipment(assetModel);
            }
        }
        ActivityToolbar header = getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        // A missing "title" extra falls back to the default request-service string.
        header.setTitle((title == null)
                ? getTextManager().getStringById(R.string.get_started_request_service_btn)
                : title);
        viewHolder.setAdapter(new EquipmentListAdapter(this));
        // Fills the equipment list from the current user's equipment, cast to the user model the
        // rest of the activity also assumes.
        viewHolder.setAssetList(((CatUserModel) getUserManager().getUserData()).equipment);
    }

    @Override
    protected BaseViewHolder<CatAssetModel> initViewHolder() {
        View view = findViewById(R.id.rl_container);
        viewHolder = new ServiceRequestDetailActivityViewHolder(view);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SERVICE_REQUEST_SCREEN;
    }

    /**
     * Only binds the asset; submit later reads make, serial number and model back through
     * viewHolder.getData().
     */
    public void selectEquipment(CatAssetModel model) {
        viewHolder.bindData(model);
    }

    @Override
    public void onClick(View v) {
        // Only the submit view is handled; other clicks do nothing.
        if (v == viewHolder.submit) {
            // The generic event stays unless the origin switch picks a more specific one.
            AnalyticsEnums.AnalyticsEvent event = AnalyticsEnums.AnalyticsEvent.REQUEST_SERVICE_SUBMIT_CLICK;
            Map<String, Object> attributeMap = new HashMap<>();
            if (navigationOrigin != null) {
                switch (navigationOrigin) {
                    case SOS:
                        event = AnalyticsEnums.AnalyticsEvent.SOS_REQUEST_SERVICE_SUBMIT_CLICK;
                        break;
                    case ASSET_DETAILS:
                        event = AnalyticsEnums.AnalyticsEvent.ASSET_DETAILS_SR_SUBMIT_CLICK;
                        break;
                    case FAULT_CODES:
                        event = AnalyticsEnums.AnalyticsEvent.FAULT_CODES_SR_SUBMIT_CLICK;
                        if (faultCodeLevel != null) {
                            String level = faultCodeLevel.name();
                            // Turns the enum name into capitalised form, e.g. a constant named
                            // MEDIUM would be logged as "Medium".
                            level = level.substring(0, 1).toUpperCase() +
                                    level.substring(1).toLowerCase();
                            attributeMap.put(AnalyticsEnums.EventKey.level.name(), level);
                        } else {
                            attributeMap.put(AnalyticsEnums.EventKey.level.name(), "All");
                        }
                        break;
                    case PM:
                        event = AnalyticsEnums.AnalyticsEvent.PM_REQUEST_SERVICE_SUBMIT_CLICK;
                        break;
                }
            }
            // The map is filled only on the FAULT_CODES path, so only that path sends attributes.
            if (!attributeMap.isEmpty()) {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(event.name(), attributeMap);
            } else {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(event.name());
            }
            // The click is tracked before the demo-mode and access checks, so blocked attempts are
            // still counted.
            if (CoreLinkApplication.isDemoMode) {
                showFeatureNotAvailableDemoMode();
                return;
            }
            if (getUserManager() != null) {
                CatUserModel userData = (CatUserModel) getUserManager().getUserData();
                // Access is limited whenever checkIfValid returns a non-null value for the user's
                // viewing field.
                if (userData != null &&
                        AppUtils.checkIfValid(userData.viewing) != null) {
                    showAccessLimitedDialog();
                    return;
                }
            }
            // Disabled so a second tap cannot send a duplicate request while this one is in
            // flight; both callbacks turn it back on.
            viewHolder.submit.setClickable(false);

            showProgressDialog("", null);
            CoreLinkApiFacade apiFacade = getApiFacade();
            CatServiceRequest request = new CatServiceRequest();
            request.location = viewHolder.locationView.getText().toString();
            request.description = viewHolder.descriptionView.getText().toString();

            // Without a bound asset, make, serial number and model stay unset; model is copied
            // only when checkIfValid accepts it.
            if (viewHolder.getData() != null) {
                request.make = viewHolder.getData().make;
                request.serial_number = viewHolder.getData().serialNumber;
                if (AppUtils.checkIfValid(viewHolder.getData().model) != null) {
                    request.equipment_model = viewHolder.getData().model;
                }
            }

            // Takes the user id from the current user data and the type from typeId, as read at
            // creation.
            request.user_id = ((CatUserModel) getUserManager().getUserData()).id;
            request.type_id = typeId;
            apiFacade.submitServiceRequest(request, viewHolder.getData(), new IApiTask.Callback<CatServiceRequest>() {
                @Override
                public void onSuccess(CatServiceRequest result) {
                    viewHolder.submit.setClickable(true);
                    // Runs after the progress dialog is hidden: vibrates for 200 ms, stores the
                    // result, and only a non-null result leads on to the photo flow.
                    hideProgressDialog(() -> {
                        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        v.vibrate(200);
                        ServiceRequestDetailActivity.this.serviceRequest = result;
                        if (serviceRequest != null) {
                            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(
                                    AnalyticsEnums.ScreenName.SERVICE_REQUEST_SUBMITTED_SCREEN.name());
                            // The confirmation's action handler can be tapped again after each
                            // upload, which is why it checks photoAdded to log either the
                            // first-photo or the additional-photo click.
                            showAddPhotoConfirmDialog(getTextManager().getStringById(R.string.service_request_submitted_title),
                                    getTextManager().getStringById(R.string.service_request_submitted_msg), clickedView -> {

                                        if (!photoAdded) {
                                            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                                                    AnalyticsEnums.AnalyticsEvent.SERVICE_PHOTO_CLICK.name());
                                        } else {
                                            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                                                    AnalyticsEnums.AnalyticsEvent.SERVICE_ADDI_PHOTO_CLICK.name());
                                        }

                                        AlertDialog.Builder builder =
                                                new AlertDialog.Builder(ServiceRequestDetailActivity.this);
                                        builder.setTitle(getTextManager().getStringById(R.string.request_service_add_photos_btn));
                                        builder.setItems(new String[]{
                                                        getTextManager().getStringById(R.string.general_take_photo_btn),
                                                        getTextManager().getStringById(R.string.general_photo_lib_lbl)}
                                                , new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public final void onClick(DialogInterface dialog, int which) {
                                                        // which is the index into the items array above: 0
                                                        // opens the camera flow, 1 the photo library.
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
                                        AlertDialog dialog1 = builder.create();
                                        // Item lists close the dialog when an item is tapped, so
                                        // this listener fires after a choice as well as on cancel.
                                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public final void onDismiss(DialogInterface dialog) {
                                                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                                                        AnalyticsEnums.AnalyticsEvent.CANCEL_ADD_PHOTO.name());

                                            }
                                        });
                                        // Shown through the presenter's dialog controller rather
                                        // than directly on the dialog.
                                        getPresenter().dialogController().addDialog(dialog1, true);

                                    }
                            );
                        }
                    });
                }

                @Override
                public void onFailure(Object error) {
                    // Turns the button back on so the user can retry the same form.
                    viewHolder.submit.setClickable(true);
                    showErrorToast();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Each branch re-checks the actual permission state through PermissionUtils instead of
        // reading grantResults.
        switch (requestCode) {
            // Retries the gallery pick once read access is granted; otherwise explains that
            // storage access is required.
            case storageRequestCode: {
                if (PermissionUtils.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    pickPhoto();
                } else {
                    showStoragePermissionRequiredDialog();
                }
                return;
            }
            // Camera access is checked first, then write access; the photo flow restarts only when
            // both are granted.
            case cameraRequestCode: {
                if (!PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA)) {
                    showCameraPermissionRequiredDialog();
                } else {
                    if (PermissionUtils.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        takePhoto();
                    } else {
                        showStoragePermissionRequiredDialog();
                    }
                }
            }
        }
    }

    public void takePhoto() {
        // Only the camera permission is checked before launching, but when it is missing, all
        // three permissions are requested together under the camera code.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, cameraRequestCode);
            return;
        }

        // The camera screen is started in add-photo mode; its result comes back with an
        // "add_array_photo" extra that onActivityResult checks first.
        Intent intent = new Intent(this, CameraViewActivity.class);
        intent.putExtra("is_start_add_photo", true);
        startActivityForResult(intent, cameraRequestCode);
    }

    public void pickPhoto() {
        // Without read access it asks for read and write storage under the storage code, and
        // onRequestPermissionsResult calls back into this method once read access is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, storageRequestCode);
            return;
        }

        // Wraps an image pick from external media in a chooser; the result arrives under
        // storageRequestCode.
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), getTextManager().getStringById(R.string.general_select_from_photos_btn));
        startActivityForResult(intent, storageRequestCode);
    }

    private void uploadPhotos() {
        // Takes the confirm dialog currently held, hides it while the upload runs and shows it
        // again from either callback.
        List<PhotoModel> photos = this.photos;
        ConfirmDialog dialog = this.dialog;

        dialog.dismiss();
        showProgressDialog("", null);
        // One callback is shared by every photo posted below, so with several photos it runs once
        // per photo, re-showing the dialog each time.
        IApiTask.Callback<String> callback = new IApiTask.Callback<String>() {
            @Override
            public final void onSuccess(String result) {
                progressDialog.dismiss();
                dialog.show();

                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(
                        AnalyticsEnums.ScreenName.SERVICE_REQUEST_PHOTO_SUBMITTED_SCREEN.name());

                if (!photoAdded) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                            AnalyticsEnums.AnalyticsEvent.SERVICE_PHOTO_SUCCESS.name());
                } else {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                            AnalyticsEnums.AnalyticsEvent.SERVICE_ADDI_PHOTO_SUCCESS.name());
                }

                // After the first success, later uploads log the additional-photo event instead.
                photoAdded = true;

                // Retitles the dialog so, when it is shown again, it reads as photo added.
                dialog.setTitle(getTextManager().getStringById(R.string.service_request_photo_added_title));
                dialog.setMessage(getTextManager().getStringById(R.string.service_request_submitted_msg));
            }

            @Override
            public final void onFailure(Object error) {
                progressDialog.dismiss();
                dialog.show();

                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(
                        AnalyticsEnums.AnalyticsEvent.ADD_PHOTO_ERROR.name());
                showErrorToast();
            }
        };

        // Posts each photo separately with its list index as position, e.g. id 42 gives the path
        // "ServiceRequests/42"; an empty list posts nothing.
        for (int i = 0; i < photos.size(); i++) {
            getApiFacade().postPhoto("ServiceRequests/" + serviceRequest.id, photos.get(i), i, callback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera or gallery pick leaves photos
        // unchanged.
        if (resultCode == RESULT_OK) {
            // The camera result is recognised by its extra rather than by request code, and is
            // checked before the gallery branch.
            if (data.hasExtra("add_array_photo")) {
                String arrayPhotos = data.getStringExtra("add_array_photo");
                photos = parsePhotos(arrayPhotos);
                uploadPhotos();
                return;
            }

            if (requestCode == storageRequestCode) {
                PhotoModel model = new PhotoModel();
                Uri uri = AppUtils.getImageUri(this, data);
                // A uri that AppUtils cannot resolve gives an error toast and no upload.
                if (uri == null) {
                    showErrorToast();
                } else {
                    File result = new File(uri.getPath());
                    model.setPhotoFile(result);
                    model.setPosition(0);
                    model.setLargeSquareUrl("file://" + uri.getPath());
                    model.setSmallSquareUrl("file://" + uri.getPath());
                    photos = new ArrayList<>();
                    photos.add(model);
                    uploadPhotos();
                }
            }
        }
    }

    // Builds photo models from the JSON array returned by the camera screen.
    private static List<PhotoModel> parsePhotos(String result) {
        // Lists.newArrayList gives an empty list, which is what invalid JSON returns.
        List<PhotoModel> photos = Lists.newArrayList();
        try {
            JSONArray arr = new JSONArray(result);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                PhotoModel photo = new PhotoModel();
                // Each element must carry both url keys; a missing key raises JSONException and
                // ends parsing, keeping the photos already added.
                String largeSquareUrl = obj.getString("large_square_url");
                photo.setLargeSquareUrl(largeSquareUrl.replace("file://", ""));
                String mediumUrl = obj.getString("small_square_url");
                photo.setSmallSquareUrl(mediumUrl.replace("file://", ""));
                // The large-square path also serves as the photo url and as the file to upload.
                photo.setPhotoUrl(photo.getLargeSquareUrl());

                File result1 = new File(photo.getPhotoUrl());
                File dir = new File(result1.getAbsolutePath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                photo.setPhotoFile(result1);
                photos.add(photo);
            }
        } catch (JSONException e) {
        }
        return photos;
    }

}
