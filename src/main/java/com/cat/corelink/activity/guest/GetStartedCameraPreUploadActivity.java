/*
 * Previews the first photo from the JSON array passed in the add_array_photo extra and lets the
 * user confirm it or take it again. Confirming returns the same array as a string in
 * add_array_photo with RESULT_OK. The upload button returns result code 1, and the system back
 * returns RESULT_CANCELED. The iv_back case instead reopens GetStartedActivity. photoArray is set
 * in onCreate and read again when the user confirms.
 */
package com.cat.corelink.activity.guest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;

import o.BaseViewHolder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import org.json.JSONArray;
import o.AppLogger;
import analytics.AnalyticsEnums;
import o.TextTranslationManager;
import o.ActivityToolbar;

public class GetStartedCameraPreUploadActivity extends BaseActivity implements View.OnClickListener {
    protected class ViewHolder extends BaseViewHolder<Object> {
        @BindView(R.id.bt_submit)
        Button bt_submit;


        ViewHolder(View rootView) {
            super(rootView);
            // Clicks on bt_submit go to the activity's onClick, which handles them alongside the
            // upload and back ids.
            bt_submit.setOnClickListener(GetStartedCameraPreUploadActivity.this);
            bt_submit.setText(TextTranslationManager.getInstance(GetStartedCameraPreUploadActivity.this).getStringById(R.string.general_select_lbl));
        }

    }

    private Button uploadButton;
    private ImageView photoView;
    private final int requestCode = 101;
    private JSONArray photoArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started_camera_pre_upload);

        getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_select_from_photos_btn));
        getPresenter().header().setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);

        uploadButton = (Button) findViewById(R.id.bt_upload_photo);
        photoView = (ImageView) findViewById(R.id.imgv_example_photo);

        //AddListeners
        uploadButton.setOnClickListener(this);


        //show the first selected photo
        try {
            String list_view = getIntent().getStringExtra("add_array_photo");
            // A missing extra makes getStringExtra return null, so this call throws. That error
            // and any JSON error are caught below and logged, so no preview is requested and
            // photoArray keeps whatever value it had, null unless the parse succeeded.
            if (!list_view.isEmpty()) {
                photoArray = new JSONArray(list_view);
                // Only the first path is previewed, even when several were selected.
                String path = photoArray.getString(0);

                // A placeholder image is shown while loading, for an empty URI and on failure.
                // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, and EXIF
                // orientation is applied.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.blank_personalphoto)
                        .showImageForEmptyUri(R.drawable.blank_personalphoto)
                        .showImageOnFail(R.drawable.blank_personalphoto)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true)
                        .build();

                // The image loader takes a URI, so the stored entry is prefixed with the file
                // scheme.
                getNetworkManager().getImageLoader().displayImage("file://" + path, photoView, options,
                        new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                            }
                        });
            }
        } catch (Exception e) {
            AppLogger.log(e);
        }

    }

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        // The holder is built on the header view, and bt_submit is looked up under it.
        View rootView = findViewById(R.id.cl_header);

        return new ViewHolder(rootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back from the header starts a new GetStartedActivity instead of returning a
                // result, then closes this screen.
                startActivity(new Intent(this, GetStartedActivity.class));
                this.finish();
                break;
            case R.id.bt_upload_photo:
                // CreateAccountActivity.onActivityResult treats result code 1 as a request to take
                // the photo again.
                setResult(1);
                this.finish();
                break;
            case R.id.bt_submit:
                Intent returnIntent = new Intent();
                // An empty array returns RESULT_OK with no add_array_photo extra, which the caller
                // treats as no photos.
                if (photoArray.length() > 0) {
                    returnIntent.putExtra("add_array_photo", photoArray.toString());
                    AppLogger.log("onClick.bt_upload_photo", photoArray.toString());
                }
                returnIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        this.finish();
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return null;
    }
}
