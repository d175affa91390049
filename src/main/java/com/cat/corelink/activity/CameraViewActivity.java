/*
 * Runs a full-screen camera preview, saves each shot as a resized, rotated JPEG in the cache
 * directory and collects the file paths in photoArray. onResume opens the camera and onPause
 * releases it. An orientation listener keeps a code from 1 to 4 that ImageSaveTask turns into a
 * rotation angle. The shutter calls takePicture, and pictureCallback restarts or releases the
 * camera and starts ImageSaveTask. That task writes the file off the main thread, then appends its
 * path. photoType picks the flow: type 6 crops and forwards at once to
 * GetStartedCameraPreUploadActivity, while others show a thumbnail and forward via done to
 * CameraPreUploadActivity.
 */
package com.cat.corelink.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.guest.GetStartedCameraPreUploadActivity;
import com.cat.corelink.views.SurfaceCameraView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import o.BaseViewHolder;
import o.AppUtils;
import analytics.AnalyticsEnums;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import org.json.JSONArray;
import o.AppLogger;

public class CameraViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once from the photo_type extra with default 1; branches in onCreate, pictureCallback,
     * ImageSaveTask and onActivityResult compare it with 1, 4, 5 and 6.
     */
    protected int photoType;
    /**
     * photoFileName and photoPath are written by ImageSaveTask on its worker thread, and photoPath
     * is read back in onPostExecute; each new task overwrites them.
     */
    String photoFileName = "";
    String photoPath = "";
    protected CameraViewActivityViewHolder viewHolder;
    /**
     * Holds -1 until the listener first reports. Both -1 and code 3 leave the saved photo
     * unrotated.
     */
    int orientation = OrientationEventListener.ORIENTATION_UNKNOWN;


    private Camera camera;
    /**
     * Tells releaseCamera whether stopPreview is needed before release.
     */
    private boolean previewing;
    /**
     * Blocks a second takePicture while a capture is pending; pictureCallback (for types other
     * than 4) or onResume rearms it.
     */
    private boolean canTakePicture;
    /**
     * Paths of saved photos in capture order. It can also be replaced by a returning child's
     * array_photo extra in onActivityResult.
     */
    private JSONArray photoArray;
    private OrientationEventListener orientationListener;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs ahead of
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cpf_activity_camera_view);

        // Thumbnail loading shows a placeholder on empty or failed URIs, caches on disk, scales
        // exactly, decodes to RGB_565 and honours EXIF orientation.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.corelink_placeholder)
                .showImageOnFail(R.drawable.corelink_placeholder)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        try {
            this.photoArray = new JSONArray();

            photoType = getIntent().getIntExtra("photo_type", 1);

            // viewHolder is assigned only in initViewHolder, which must have run before this
            // point. Only type 4 shows the done button before any photo exists.
            if (photoType != 4) {
                viewHolder.done.setVisibility(View.GONE);
            }

            String memoSuggest = "";
            // For type 6 the hint is two text-manager strings joined by a newline; every other
            // type gets an empty hint.
            if (photoType == 6) {

                memoSuggest += getTextManager().getStringById(R.string.get_help_business_card_msg) + "\n";
                memoSuggest += getTextManager().getStringById(R.string.get_help_business_card_msg2);
            }

            viewHolder.suggest.setText(memoSuggest);
            // The shutter listener is set inside the try, so a failure above leaves the shutter
            // without a listener while done and cancel below still get theirs.
            viewHolder.takePicture.setOnClickListener(this);
        } catch (Exception e) {
            AppLogger.log(e);
        }
        viewHolder.done.setOnClickListener(this);
        viewHolder.cancel.setOnClickListener(this);

        // Stores an orientation code (1-4) that selects the rotation applied to the saved photo
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Unknown readings, reported when the device lies close to flat, are ignored and
                // the last code is kept.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
                    return;
                // At the display's natural rotation, readings of 315 to 44 degrees give 1, 225 to
                // 314 give 3, 135 to 224 give 2 and 46 to 134 give 4. Exactly 45 matches no branch
                // and keeps the previous code. For example, a reading of 100 stores 4, which
                // ImageSaveTask turns into a 180-degree turn.
                if (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0) {
                    if (orientation >= 315 || orientation < 45) {
                        if (CameraViewActivity.this.orientation != 1) {
                            CameraViewActivity.this.orientation = 1;
                        }
                    } else if (orientation < 315 && orientation >= 225) {
                        if (CameraViewActivity.this.orientation != 3) {
                            CameraViewActivity.this.orientation = 3;
                        }
                    } else if (orientation < 225 && orientation >= 135) {
                        if (CameraViewActivity.this.orientation != 2) {
                            CameraViewActivity.this.orientation = 2;
                        }
                    } else if (orientation < 135 && orientation > 45) {
                        if (CameraViewActivity.this.orientation != 4) {
                            CameraViewActivity.this.orientation = 4;
                        }
                    }
                } else {
                    // With the display rotated, the same bands map to 3, 2, 4 and 1 in that order,
                    // again skipping exactly 45.
                    if (orientation >= 315 || orientation < 45) {
                        if (CameraViewActivity.this.orientation != 3) {
                            CameraViewActivity.this.orientation = 3;
                        }
                    } else if (orientation < 315 && orientation >= 225) {
                        if (CameraViewActivity.this.orientation != 2) {
                            CameraViewActivity.this.orientation = 2;
                        }
                    } else if (orientation < 225 && orientation >= 135) {
                        if (CameraViewActivity.this.orientation != 4) {
                            CameraViewActivity.this.orientation = 4;
                        }
                    } else if (orientation < 135 && orientation > 45) {
                        if (CameraViewActivity.this.orientation != 1) {
                            CameraViewActivity.this.orientation = 1;
                        }
                    }
                }

            }
        };
    }

    @Override
    protected BaseViewHolder<Object> initViewHolder() {
        // Also stores the holder in viewHolder, which onCreate, onResume and the save task use
        // directly.
        return viewHolder = new CameraViewActivityViewHolder(findViewById(R.id.activity_camera));
    }


    // ------------------------------------------------------------------
    // View Click
    // ------------------------------------------------------------------
    @Override
    public void onClick(View refView) {

        switch (refView.getId()) {
            case R.id.btn_take_photo: // take photo
                // The flag is cleared only after takePicture returns. If it throws, the exception
                // is dropped and the flag stays true, so the user can press again.
                if (canTakePicture && camera != null) {
                    try {
                        camera.takePicture(null, null, pictureCallback);
                        canTakePicture = false;
                    } catch (RuntimeException e) {
                    }
                }
                break;
            // Header back, back icon and cancel all end through cancelAndFinish, which returns the
            // collected paths.
            case R.id.img_header_back:
            case R.id.iv_back:
            case R.id.btn_cancel_photo: // cancel
                cancelAndFinish();
                break;
            case R.id.btn_done_photo: // done
                // The camera is released at once rather than waiting for onPause.
                // FLAG_ACTIVITY_FORWARD_RESULT makes CameraPreUploadActivity's result go to
                // whoever started this activity for a result.
                this.releaseCamera();
                Intent resultIntent = new Intent(this.getApplicationContext(), CameraPreUploadActivity.class);
                CoreLinkApplication.getJSONApiParser();
                resultIntent.putExtra("add_array_photo", this.photoArray.toString());
                // photo_type is re-read here with default 0, unlike the default 1 used in
                // onCreate.
                resultIntent.putExtra("photo_type", getIntent().getIntExtra("photo_type", 0));
                resultIntent.putExtra("is_start_add_photo", getIntent().getBooleanExtra("is_start_add_photo", false));
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(resultIntent);
                finish();
                break;

            default:
                break;
        }
    }

    private void cancelAndFinish() {
        try {
            Intent resultIntent = new Intent();
            // Pass all existing data back to calling activity
            resultIntent.putExtra("array_photo", this.photoArray.toString());
            setResult(Activity.RESULT_CANCELED, resultIntent);
            finish();
        } catch (Exception e) {
            AppLogger.log(e);
        }
    }
    // ------------------------------------------------------------------
    // Activity Override
    // ------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // An OK result from a child is passed through unchanged and this screen closes.
            if (resultCode == RESULT_OK) {
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                // A cancel without data closes this screen too. With data and no retake flag, the
                // child's array replaces photoArray; if it is empty, types 1, 5 and 6 close with
                // RESULT_CANCELED while other types stay open for more shots. With the retake
                // flag, the current array and the camera screen are kept.
                if (intent == null) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                } else {
                    boolean isRetake = intent.getBooleanExtra("retake", false);
                    if (!isRetake) {
                        // If array_photo is not valid JSON the constructor throws and the catch
                        // logs it, leaving photoArray as it was.
                        this.photoArray = new JSONArray(intent.getStringExtra("array_photo"));
                        if (this.photoArray.length() == 0) {
                            if (photoType == 1) {
                                setResult(Activity.RESULT_CANCELED);
                                finish();
                            } else if (photoType == 5) {
                                setResult(Activity.RESULT_CANCELED);
                                finish();
                            } else if (photoType == 6) {
                                setResult(Activity.RESULT_CANCELED);
                                finish();
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            AppLogger.log(e);
        }
    }

    // ------------------------------------------------------------------
    // System callbacks
    // ------------------------------------------------------------------

    private void releaseCamera() {
        // Can be called repeatedly: camera is nulled on the first call, so later calls do nothing.
        // stopPreview runs only while a preview is active.
        if (camera != null) {
            if (previewing)
                camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is opened only when none is held. Camera.open returns the first back-facing
        // camera, or null if there is none; the view still receives that null, and onClick then
        // ignores the shutter because camera is null.
        if (camera == null) {
            camera = Camera.open();
            viewHolder.cameraView.setCamera(camera);
            if (camera != null) {
                camera.startPreview();
                previewing = true;
                canTakePicture = true;
            }
        }
        orientationListener.enable();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Releasing here frees the camera whenever this screen leaves the foreground. Orientation
        // updates also stop until onResume enables them again.
        releaseCamera();
        orientationListener.disable();
    }

    // ------------------------------------------------------------------
    // View Initializations
    // ------------------------------------------------------------------
    public class CameraViewActivityViewHolder extends BaseViewHolder<Object> {
        @BindView(R.id.tv_camera_view_suggest)
        public TextView suggest;
        @BindView(R.id.img_camera_view_thumbnail)
        public ImageView thumbnail;
        @BindView(R.id.btn_take_photo)
        public View takePicture;
        @BindView(R.id.btn_done_photo)
        public Button done;
        @BindView(R.id.btn_cancel_photo)
        public Button cancel;

        public SurfaceCameraView cameraView;

        public CameraViewActivityViewHolder(View view) {
            super(view);
            this.cameraView = (SurfaceCameraView) view.findViewById(R.id.surface_camera_view);
            this.suggest.setTypeface(AppUtils.getFontRegular(view.getContext()));
        }
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return null;
    }

    /**
     * Receives the JPEG bytes of the capture. Types other than 4 restart the preview and rearm the
     * shutter for more shots. Type 4 releases the camera, allowing one shot until the next
     * onResume. Saving then runs in ImageSaveTask.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera)
        {
            if (photoType != 4) {
                if (CameraViewActivity.this.camera != null) {
                    CameraViewActivity.this.camera.startPreview();
                    previewing = true;
                    canTakePicture = true;
                }
            } else {
                releaseCamera();
            }

            new ImageSaveTask(data).execute();

        }
    };

    public class ImageSaveTask extends AsyncTask<Void, Void, Void> {

        byte[] photoData;

        public ImageSaveTask(byte[] photoData) {
            this.photoData = photoData;
        }

        @Override
        protected void onPreExecute() {
            // Cancelling the progress dialog cancels this task with interruption; a cancelled task
            // does not reach onPostExecute, so its path is never added.
            showProgressDialog("", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
        }

        @Override
        protected Void doInBackground(Void... params) {
            long currentTime = new Date().getTime();

            // The name is the current epoch milliseconds plus .jpeg, and any existing file with
            // that name is deleted first.
            photoFileName = String.valueOf(currentTime) + ".jpeg";
            File pictureStorage = getCacheDir();

            if (!pictureStorage.exists()) {
                pictureStorage.mkdirs();
            }

            File pictureFile = new File(pictureStorage, photoFileName);
            if (pictureFile.exists()) {
                pictureFile.delete();
            }

            photoPath = pictureFile.getPath();

            final String filePath = pictureFile.getAbsolutePath();

            //重设图片尺寸
            ByteArrayInputStream bis = new ByteArrayInputStream(photoData);

            // The decoder subsamples the capture. Then the shorter side is capped at 640 and the
            // longer side scaled to keep the ratio. A decoded 1088 by 816 image becomes 640 * 1088
            // / 816 = 853 by 640; a portrait 816 by 1088 becomes 640 by 853; a 600 by 400 image
            // keeps its size. Integer division drops the fraction.
            int inSampleSize = 3;
            int newWidth = 640;
            int newHeight = 640;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;

            Bitmap bitmap = BitmapFactory.decodeStream(bis, null, options);
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                if (bitmap.getHeight() > newHeight) {
                    newWidth = newHeight * bitmap.getWidth() / bitmap.getHeight();
                } else {
                    newHeight = bitmap.getHeight();
                    newWidth = bitmap.getWidth();
                }

            } else {
                if (bitmap.getWidth() > newWidth) {
                    newHeight = newWidth * bitmap.getHeight() / bitmap.getWidth();
                } else {
                    newWidth = bitmap.getWidth();
                    newHeight = bitmap.getHeight();
                }
            }

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Stage one writes the scaled image at JPEG quality 80. An IOException here is
            // swallowed, and the next stage reads the file back instead of reusing the bitmap.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

            byte[] byteBuffer = baos.toByteArray();

            OutputStream os = null;
            try {
                try {
                    os = new FileOutputStream(pictureFile);
                    os.write(byteBuffer);
                    os.flush();
                } finally {
                    if (os != null)
                        os.close();
                }
            } catch (IOException e) {
                e.getMessage();
            }

            scaledBitmap.recycle();

            bitmap.recycle();

            //旋转图片
            Bitmap loadedImage = BitmapFactory.decodeFile(filePath);

            // The file is decoded again and rotated by the orientation code: 1 gives 90, 2 gives
            // 270, 4 gives 180, and 3 or unknown leaves 0. Type 6 always uses 90 whatever the
            // sensor says. The rotated image overwrites the same file.
            int angle = 0;
            switch (CameraViewActivity.this.orientation) {
                case 1:
                    angle = 90;
                    break;
                case 2:
                    angle = 270;
                    break;
                case 4:
                    angle = 180;
                    break;
            }

            if (photoType == 6) {
                angle = 90;
            }

            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            Bitmap rotatedBitmap = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);

            baos = new ByteArrayOutputStream();
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

            byteBuffer = baos.toByteArray();

            os = null;
            try {
                os = new FileOutputStream(pictureFile);
                os.write(byteBuffer);
                os.flush();
            } catch (IOException e) {
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                    }
                }
            }

            loadedImage.recycle();
            rotatedBitmap.recycle();

            if (photoType == 6) {
                //cut image
                Bitmap cardBitmap = BitmapFactory.decodeFile(filePath);
                // After the 90-degree turn the file is newHeight wide and newWidth tall. The crop
                // keeps the full width and the middle half of the height. For a 853 by 640 scale,
                // the rotated 640 by 853 image gives x 0, y 213 and a 640 by 426 crop, which
                // overwrites the file a third time.
                Bitmap croppedBitmap = Bitmap.createBitmap(cardBitmap, 0, newWidth / 2 / 2, newHeight, newWidth / 2);

                baos = new ByteArrayOutputStream();
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

                byte[] byteBuffer2 = baos.toByteArray();

                OutputStream os2 = null;
                try {
                    os2 = new FileOutputStream(pictureFile);
                    os2.write(byteBuffer2);
                    os2.flush();
                } catch (IOException e) {
                } finally {
                    if (os2 != null) {
                        try {
                            os2.close();
                        } catch (IOException e) {
                        }
                    }
                }

                croppedBitmap.recycle();
                cardBitmap.recycle();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread. The path is appended in the callback handed
            // to hideProgressDialog, so only tasks that reach this point add to photoArray.
            hideProgressDialog(
                    () -> {
                        photoArray.put(photoPath);
                        AppLogger.log("file://" + photoPath);
                        // Type 6 ends after its shot: the camera is released, and the array goes
                        // to GetStartedCameraPreUploadActivity with the same extras and result
                        // forwarding as the done button. Other types show the latest photo, reveal
                        // done and hide cancel; type 4 keeps the thumbnail hidden.
                        if (photoType == 6) {
                            releaseCamera();
                            Intent resultIntent = new Intent(CameraViewActivity.this.getApplicationContext(), GetStartedCameraPreUploadActivity.class);
                            CoreLinkApplication.getJSONApiParser();
                            resultIntent.putExtra("add_array_photo", photoArray.toString());
                            resultIntent.putExtra("photo_type", photoType);
                            resultIntent.putExtra("is_start_add_photo", getIntent().getBooleanExtra("is_start_add_photo",false));
                            resultIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(resultIntent);
                            finish();
                        } else {
                            imageLoader.displayImage("file://" + photoPath, viewHolder.thumbnail, displayOptions);
                            viewHolder.done.setVisibility(View.VISIBLE);
                            viewHolder.thumbnail.setVisibility(photoType == 4 ? View.GONE : View.VISIBLE);
                            viewHolder.cancel.setVisibility(View.GONE);

                        }
                    });
        }
    }
}
