/*
 * Previews the first photo from a JSON array of local file paths passed in "add_array_photo". The
 * image loader shows a placeholder thumbnail while loading, for an empty URI and on failure.
 * Confirm sends the same array string back under the same key with RESULT_OK. Cancel finishes with
 * result code 1, and menu_back restarts at GetStartedActivity. Any error while reading the extra,
 * parsing it or starting the load is only logged, so the preview stays empty and photoPaths may
 * stay null.
 */
package com.cat.corelink.activity.activate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.guest.GetStartedActivity;

import o.AppLogger;
import o.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import analytics.AnalyticsEnums;
import org.json.JSONArray;
import o.ActivityToolbar;

public class ActivateScanQRCameraPreUploadActivity extends BaseActivity implements View.OnClickListener {


    /**
     * submit is filled by the generated binding class. It must already be bound when super
     * returns, or the setText below throws a NullPointerException.
     */
    protected class ViewHolder extends BaseViewHolder<Object> {

        @BindView(R.id.submit_button)
        Button submit;

        ViewHolder(View itemView) {
            super(itemView);
            submit.setText(getTextManager().getStringById(R.string.general_select_lbl));

        }

    }

    private Button cancelButton, uploadButton;
    private ImageView photoPreview;
    private final int requestCode = 101;
    private JSONArray photoPaths;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_pre_upload);
        getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_select_from_photos_btn));
        getPresenter().header().setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);

        cancelButton = (Button) findViewById(R.id.cancel_button);
        uploadButton = (Button) findViewById(R.id.confirm_button);

        photoPreview = (ImageView) findViewById(R.id.iv_photo_preview);

        cancelButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        try {
            // A missing extra makes path null, so isEmpty throws and the catch below logs it. A
            // malformed array or an empty one, where getString(0) fails, ends the same way.
            String path = getIntent().getStringExtra("add_array_photo");

            if (!path.isEmpty()) {

                photoPaths = new JSONArray(path);

                // Only the first path is previewed, but the whole array is returned on confirm.
                String photoPath = photoPaths.getString(0);


                // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. EXACTLY scales the
                // bitmap to the target size, and considerExifParams applies the photo's stored
                // orientation.
                DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(
                                R.drawable.thumb)
                        .showImageForEmptyUri(
                                R.drawable.thumb)
                        .showImageOnFail(
                                R.drawable.thumb)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true)
                        .build();


                getNetworkManager().getImageLoader().displayImage("file://" + photoPath, photoPreview, displayOptions,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            }
                        });
            }
        } catch (
                Exception ignored)

        {
            AppLogger.log(ignored);
        }

    }


    @Override
    public BaseViewHolder<Object> initViewHolder() {
        View view = findViewById(R.id.layout_camera_pre_upload);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                // Result code 1 is distinct from both RESULT_OK (-1) and RESULT_CANCELED (0), so
                // the caller can tell an explicit cancel from a back press.
                setResult(1);
                finish();
                break;

            case R.id.confirm_button:

                Intent returnData = new Intent();
                // With an empty array, no extra is attached, but the result is still RESULT_OK.
                if (photoPaths.length() > 0) {
                    returnData.putExtra("add_array_photo", photoPaths.toString());
                    AppLogger.log("onClick.bt_upload_photo", photoPaths.toString());
                }
                returnData.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                setResult(RESULT_OK, returnData);
                finish();
                break;

            case R.id.menu_back:
                // Goes to the start screen and closes this one instead of returning a result.
                Intent goto_start_intent = new Intent(this, GetStartedActivity.class);
                startActivity(goto_start_intent);
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return null;
    }
}
