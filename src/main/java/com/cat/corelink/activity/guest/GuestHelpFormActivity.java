/*
 * Collects a guest's contact details and a business-card photo, then submits them as an account or
 * help request. takePhoto checks the camera permission. If it is missing, takePhoto requests it,
 * and onRequestPermissionsResult calls takePhoto again on a grant; otherwise it opens the camera
 * screen. onActivityResult parses the returned JSON list of local paths and uploads each photo.
 * Each upload success stores the returned URL in photoUrl and calls submit. submit builds the
 * model from the view holder's fields and the intent's "question" extra, and the submitting flag
 * blocks overlapping calls. On success a confirmation dialog appears, whose button clears the
 * privacy-policy agreement and returns to GetStartedActivity.
 */
package com.cat.corelink.activity.guest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.guest.viewholder.GuestHelpFormActivityViewHolder;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatGuestUserModel;
import com.cat.corelink.model.internal.PhotoModel;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import analytics.AnalyticsEnums;
import o.AlertDialogBuilder;
import org.json.JSONArray;
import o.AppUtils;
import o.BaseViewHolder;
import androidx.core.app.ActivityCompat;

import org.joda.time.DateTime;
import org.json.JSONException;

public class GuestHelpFormActivity extends BaseActivity {

    /**
     * Assigned in initViewHolder; submit reads every form field through it, so submit depends on
     * initViewHolder having run first.
     */
    GuestHelpFormActivityViewHolder viewHolder;
    /**
     * True from the start of a submit call until its API callback runs; while it is true, further
     * submit calls return at once, for example when a second photo upload succeeds during a
     * request.
     */
    boolean submitting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guest_help_form_activity);
    }

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        View view = findViewById(R.id.clLoading);
        viewHolder = new GuestHelpFormActivityViewHolder(view);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.GET_HELP_FORM_SCREEN;
    }

    /**
     * Call the API to submit the form
     */
    public void submit() {
        if (submitting){
            return;
        }
        submitting = true;
        CoreLinkApiFacade facade = getApiFacade();
        CatGuestUserModel model = new CatGuestUserModel();
        model.name = viewHolder.name.getText().toString();
        model.company = viewHolder.company.getText().toString();

        // The email is copied only when AppUtils.checkIfValid returns null for card_image_url. At
        // this point that field has not yet been set from photoUrl, so the check sees the value a
        // new CatGuestUserModel starts with.
        if( AppUtils.checkIfValid(model.card_image_url) == null){
            model.email = viewHolder.email.getText().toString();
        }

        model.phone = viewHolder.phone.getText().toString();
        model.zip = viewHolder.zipcode.getText().toString();
        // Comes from the intent that launched this screen; it is null when the caller supplied no
        // "question" extra.
        model.question = getIntent().getStringExtra("question");
        // Set by the photo upload callback in onActivityResult; it is still null if submit runs
        // before any upload has succeeded.
        model.card_image_url = this.photoUrl;

        facade.submitGuestCreateAccountRequest(model, new IApiTask.Callback() {
            @Override
            public void onSuccess(Object data) {
                submitting = false;
                // Whether the "question" extra is present picks the analytics event: present logs
                // CREATE_ACCT_SUBMIT, absent logs GET_START_HELP_SUBMIT.
                boolean start_your_account = getIntent().getStringExtra("question") != null;
                if(start_your_account){
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCT_SUBMIT.name());
                }else{
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.GET_START_HELP_SUBMIT.name());

                }
                // On success the confirmation dialog takes the place of the progress dialog,
                // because showPleaseWaitDialog clears all dialogs before showing it.
                showPleaseWaitDialog( getTextManager().getStringById(R.string.fleet_setup_in_progress_msg));
            }

            @Override
            public void onFailure(Object data) {
                // Clearing the flag lets the user trigger another submit after a failure.
                submitting = false;
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CREATE_ACCT_ERROR.name());
                // The toast is shown only after the progress dialog, opened when the photo upload
                // began, has been hidden.
                hideProgressDialog(() -> {
                    showErrorToast();
                });

            }
        });
    }

    /**
     * Show a dialog that says please wait
     * @param msg The message to show.
     */
    protected void showPleaseWaitDialog(String msg){
        // Removes any open dialog, including the progress dialog from onActivityResult, so the
        // confirmation is the only dialog shown.
        getPresenter().dialogController().clearAllDialogs();

        // Kept in a local so the anonymous click listener can start the next activity and finish
        // this one.
        GuestHelpFormActivity activity = this;
        showConfirmDialog( msg ,
                new View.OnClickListener() {
                    public final void onClick(View v) {
                        CoreLinkApplication coreLinkApplication = (CoreLinkApplication)getApplication();
                        // Tapping the button sets the stored privacy-policy agreement to false,
                        // dismisses the dialog, opens GetStartedActivity and finishes this screen.
                        coreLinkApplication.getApplicationPreferences().setIsAgreesToPrivacyPolicy(false);
                        dialog.dismiss();
                        Intent intent = new Intent(activity, GetStartedActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }, null, getTextManager().getStringById(R.string.general_got_it_btn));

        // Uses the inherited dialog field, which this code expects showConfirmDialog to have just
        // assigned.
        dialog.setTitle(getTextManager().getStringById(R.string.service_request_submitted_title));
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Only code 101 is handled. Only grantResults[0] is checked, which is CAMERA because
        // takePhoto puts it first; the two storage results are ignored.
        if (requestCode == cameraRequestCode) {
            // Request for camera permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted. Start camera preview Activity.
                takePhoto();
            } else {
                showPermissionDeniedDialog();
            }
        }
    }

    /**
     * Show the camera permission was denied so show a dialog to tell them that..
     */
    public void showPermissionDeniedDialog(){
        // A dialog with body text only, handed to the presenter's dialog controller.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.bodytext(getTextManager().getStringById(R.string.general_camera_is_not_available_title));
        getPresenter().dialogController().addDialog(builder.build(), true);
    }

    /**
     * Start the take photo flow
     */
    public void takePhoto() {
        // Logged on every call, including the repeat call made after the permission is granted.
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.BUSICARD_PHOTO_CLICK.name());
        // If permission is not granted
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // Request the permission
            String[] events = new String[]{Manifest.permission.CAMERA
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            // The answer arrives in onRequestPermissionsResult with code 101.
            ActivityCompat.requestPermissions(this , events, cameraRequestCode);

        } else {
            Intent intent = new Intent( this, GetStartedCameraViewActivity.class);
            // The camera screen receives photo_type 6 and is_start_add_photo true.
            intent.putExtra("photo_type", 6);
            intent.putExtra("is_start_add_photo", true);

            // The camera screen's result returns to onActivityResult.
            this.startActivityForResult(intent, cameraRequestCode);
        }
    }

    /**
     * photos holds the parsed camera result; photoUrl holds the URL returned by the most recent
     * successful upload.
     */
    List<PhotoModel> photos;
    String photoUrl;
    /**
     * The same code 101 is used for both the permission request and the camera activity.
     */
    private final int cameraRequestCode = 101;

    private int flag =0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // requestCode is not checked here. Any OK result carrying "add_array_photo" starts
            // uploads, and result code 1 reopens the camera through takePhoto.
            if(resultCode == Activity.RESULT_OK){


                if(data.hasExtra("add_array_photo")) {
                    String photoResult = data.getStringExtra("add_array_photo");
                    photos = parsePhotoUrls( photoResult);

                    // An empty list, including the case where the JSON failed to parse, does
                    // nothing and shows no progress dialog.
                    if( photos.size() > 0){
                        showProgressDialog("", null);
                        // One callback is shared by every upload. Each success overwrites photoUrl
                        // and calls submit, and the submitting flag decides whether that call goes
                        // ahead.
                        IApiTask.Callback<String> uiCallback = new IApiTask.Callback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.BUSICARD_PHOTO_SNAP.name());
                                GuestHelpFormActivity.this.photoUrl = data;
                                GuestHelpFormActivity.this.submit();
                            }

                            @Override
                            public void onFailure(Object data) {
                                // A failed upload logs the error and shows a toast; submit is not
                                // called.
                                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.BUSICARD_PHOTO_ERROR.name());

                                showErrorToast();
                            }
                        };

                        for (int i = 0; i < photos.size(); i++) {

                            // The key is the current time in milliseconds as a string, and the
                            // loop index is passed as the photo's position.
                            getApiFacade().postPhoto(
                                    String.valueOf(DateTime.now().getMillis()),
                                    this.photos.get(i), i, uiCallback);

                        }
                    }
                }
            }else if(resultCode == 1){
                takePhoto();
            }

    }


    private static List<PhotoModel> parsePhotoUrls(String photoUrlList) {
        List<PhotoModel> photos = Lists.newArrayList();

        try {
            JSONArray urlList = new JSONArray(photoUrlList);

            // For all photos
            for (int i = 0; i < urlList.length(); i++) {
                String photoUrl = urlList.getString(i);

                PhotoModel photo = new PhotoModel();
                photo.setPhotoUrl(photoUrl.replace("file:///", ""));
                photo.setPhotoFile(new File(photo.getPhotoUrl()));
                photos.add(photo);
            }
        } catch (JSONException exception) {

        }

        return photos;
    }
}
