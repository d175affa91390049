/*
 * Runs a full-screen camera scanner that reads Data Matrix codes and turns the scanned text into
 * either an asset update or a work-tool record. startScanner is reached from onStart and from the
 * surface callback. It checks camera permission, builds a barcode detector and camera source, and
 * registers a surface callback that starts the camera once the preview surface exists. Detections
 * are posted to the UI thread, where pl161Mode, read from the launching intent, chooses the flow.
 * One path shows a confirm dialog that posts the asset; the other returns serial and MAC at once.
 * The header button and a denied permission both fall back to a manual-entry screen, whose result
 * is passed back through onActivityResult.
 */
package com.cat.corelink.activity.activate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.PL161DataModel;
import com.cat.corelink.utils.PermissionUtils;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.Gson;

import java.io.IOException;

import androidx.core.content.ContextCompat;
import com.google.gson.reflect.TypeToken;
import o.AppLogger;
import o.AppUtils;
import androidx.core.app.ActivityCompat;
import o.BaseViewHolder;
import analytics.AnalyticsEnums;
import o.ConfirmDialog;

public class ActivateScanQRCameraViewActivity extends BaseActivity {

/* ************************************************************************************************
     * CONSTANTS
     * ***********************************************************************************************
     */
    private static final SparseIntArray rotationDegrees = new SparseIntArray();

    /**
     * Request codes are matched in onRequestPermissionsResult and onActivityResult. Having two
     * manual-scan codes lets onActivityResult tell which mode the manual screen was opened in.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 1110;
    private static final int MANUAL_SCAN_REQUEST = 137;
    private static final int PL161_MANUAL_SCAN_REQUEST = 166;

    static {
        rotationDegrees.append(Surface.ROTATION_0, 90);
        rotationDegrees.append(Surface.ROTATION_90, 0);
        rotationDegrees.append(Surface.ROTATION_180, 270);
        rotationDegrees.append(Surface.ROTATION_270, 180);
    }

/* ************************************************************************************************
     * INTERNAL CLASSES
     * ***********************************************************************************************
     */

    enum ScanTag {

        /**
         * Prefixes that mark fields in the scanned text, with the value following the prefix
         * directly, for example "[30P]" followed by the serial.
         */
        MODEL                           ("[S]"),
        PARTNUMBER                      ("[22S]"),
        WORKTOOLSERIAL                  ("[30P]"),
        MAC                             ("[31P]"),
        ASSETID                         ("[50S]");

        private String tag;

        ScanTag(String tag) {
            this.tag = tag;
        }

        public final String tag() {
            return this.tag;
        }

    }

/* ************************************************************************************************
     * PRIVATE ATTRIBUTES
     * ***********************************************************************************************
     */

    ActivateScanQRCameraViewActivityViewHolder viewHolder;
    /**
     * Kept as a field so its own button handlers can dismiss it.
     */
    ConfirmDialog successDialog;

    // Permission
    private boolean permissionGranted;

    // Camera
    CameraSource cameraSource;
    /**
     * Replaced each time startScanner builds a new scanner, and released in onBackPressed.
     */
    private BarcodeDetector barcodeDetector;

    /**
     * Parsed from the "asset" extra in onCreate, and left null when that extra does not pass the
     * validity check. A non-PL161 scan writes its serial here, and the whole object is sent to
     * updateAssetStructure.
     */
    CatAssetModel asset;
    /**
     * Built from intent extras in PL161 mode, and returned as JSON either directly or through the
     * manual screen.
     */
    PL161DataModel pl161Data;

    /**
     * Set from the "pl161" extra. It selects the detection handling, the header button action, the
     * manual-scan request code and the analytics screen ID.
     */
    boolean pl161Mode;

    /**
     * Registered on the preview holder by startScanner, so the camera is only started once a
     * drawing surface exists.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // After onPause has released and nulled the source, a new scanner is built here
                // instead.
                if (cameraSource != null) {
                    cameraSource.start(viewHolder.preview.getHolder());
                } else {
                    startScanner();
                }
            } catch (IOException e) {
                e.getLocalizedMessage();
            } catch (RuntimeException e) {
                e.getLocalizedMessage();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Stopping without releasing keeps the source, so a later surfaceCreated can start it
            // again.
            if (cameraSource != null) {
                cameraSource.stop();
            }
        }
    };

    /**
     * Attached to the detector in startScanner, and receives the detector's results for processed
     * frames.
     */
    Detector.Processor detectionProcessor = new Detector.Processor() {
        @Override
        public void release() {

        }

        @Override
        public void receiveDetections(Detector.Detections detections) {
            final SparseArray<Barcode> barcodes = detections.getDetectedItems();
            if ((barcodes != null) && (barcodes.size() != 0)) {
                // Only the first detected code is used.
                final Barcode barcode = barcodes.valueAt(0);

                // Posting through a view moves the handling onto the UI thread, which the dialog,
                // setResult and finish need.
                viewHolder.button.post(() -> {
                    if(!pl161Mode) {
                        showScanSuccessDialog(barcode);
                    } else {
                        completePl161Scan(barcode);
                    }
                });
            }
        }

    };

/* ************************************************************************************************
     * SUBCLASS DECLARATION
     * ***********************************************************************************************
     */

    public class ActivateScanQRCameraViewActivityViewHolder extends BaseViewHolder<Object> implements View.OnClickListener {

        public ActivateScanQRCameraViewActivityViewHolder(View itemView) {
            super(itemView);
            this.button.setOnClickListener(this);
        }

        @BindView(R.id.overLay)
        public ImageView overlay;
        @BindView(R.id.preview)
        public SurfaceView preview;
        @BindView(R.id.header_button_next)
        public TextView button;

        @Override
        public void bindData(Object obj) {
            super.bindData(obj);
            // Intentionally left blank
        }

        @Override
        public void onClick(View view) {
            // In PL161 mode the button just closes the screen without setting a result here;
            // otherwise it opens manual entry.
            if (view == this.button) {
                // Log event
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.MANUAL_ENTER_QR_NEXT_BUTTON_CLICK.name());

                if(pl161Mode){
                    finish();
                }else {
                    openManualScan(ActivateScanQRCameraViewActivity.this);
                }
            }
        }
    }

/* ************************************************************************************************
     * OVERRIDE/INHERITED METHODS
     * ***********************************************************************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Hide the title bar
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        // The title-bar request above comes before super.onCreate and setContentView, because
        // window features must be requested before content is added.
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_activate_manual_scan);

        getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_scan_lbl));
        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        /* Extracting asset from previous screen */
        String json = getIntent().getStringExtra("asset");

        pl161Mode = getIntent().getBooleanExtra("pl161", false);

        // The asset is parsed only when AppUtils.checkIfValid returns non-null for the JSON.
        if (AppUtils.checkIfValid(json) != null) {

            GenericParser parser = new GsonParser();
            parser.parse(json, new TypeToken<CatAssetModel>() {
            }.getType());
            asset = (CatAssetModel) parser.getResult();
        }

        if(pl161Mode) {
            initPl161Data();
        }


    }

    /**
     * Builds a fresh model holding only the dcn and dealer_code extras. completePl161Scan calls it
     * again, so each scan result starts from just these two values.
     */
    final void initPl161Data(){
        pl161Data = new PL161DataModel();
        pl161Data.dcn = (getIntent().getStringExtra("dcn"));
        pl161Data.dealer_code = (getIntent().getStringExtra("dealer_code"));
    }

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        // The holder wraps the for_view_holder container rather than the whole window.
        View view = findViewById(R.id.for_view_holder);
        this.viewHolder = new ActivateScanQRCameraViewActivityViewHolder(view);
        return this.viewHolder;
    }


    /**
     * When the camera permission is held, sets the flag and builds the scanner. Otherwise the
     * system is asked only when no rationale is due. When a rationale is due, the flag is set and
     * startScanner runs without asking. startScanner calls back here while the flag is false, so
     * setting the flag is what ends that cycle.
     */
    private void requestCameraPermission() {
        boolean shouldPresentRequestPermissionRationale = false;

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            permissionGranted = true;
            startScanner();
        } else {

            shouldPresentRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CAMERA);

            if (!shouldPresentRequestPermissionRationale) {

                // The answer arrives in onRequestPermissionsResult under
                // CAMERA_PERMISSION_REQUEST.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);

            } else {
                permissionGranted = true;
                startScanner();
            }
        }
    }




    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. startScanner returns early if a source and an operational detector
        // already exist.
        startScanner();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
             // The source is released and nulled, so the next startScanner or surfaceCreated
             // builds a new one.
             if (cameraSource != null) {
                cameraSource.stop();
                cameraSource.release();
                cameraSource = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        if(requestCode == CAMERA_PERMISSION_REQUEST) {
            if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA)) {
                // Recreating the activity runs onStart again, where the permission check now
                // passes and the scanner is built.
                recreate();
            } else {
                // With the camera denied, the first action opens manual entry (or cancels in PL161
                // mode), and the second cancels the screen.
                showConfirmDialog(
                        getTextManager().getStringById(R.string.scan_camera_not_available_msg),
                        v -> {
                            if(pl161Mode){
                                setResult(RESULT_CANCELED);
                                finish();
                            }else {
                                openManualScan(ActivateScanQRCameraViewActivity.this);
                            }
                        },
                        v -> {
                            setResult(RESULT_CANCELED);
                            finish();
                        },
                        getTextManager().getStringById(R.string.general_ok_btn));
            }
        }
    }

    private void startScanner() {

        // Check if permission was granted
        if (!permissionGranted) {
            // Returns after asking; the scanner is built later through the permission path.
            requestCameraPermission();
            return;
        }

        // If is already scanning, do nothing
        if ((this.cameraSource != null) && (barcodeDetector != null) && (barcodeDetector.isOperational())) {
            // A source together with a working detector means scanning is already set up.
            return;
        }

        // Set the barcode detector
        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.DATA_MATRIX)
                .build();
        // Only Data Matrix codes are detected, and each result goes to detectionProcessor. The
        // source below requests a 1600x1024 back-camera preview at 15 fps with continuous focus.
        barcodeDetector.setProcessor(detectionProcessor);

        // Build the camera source
        CameraSource.Builder builder = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setRequestedPreviewSize(1600, 1024)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                .setRequestedFps(15.0f);

        // Release the previous camera source
        if (cameraSource != null) {
            cameraSource.release();
        }

        // Scan
        cameraSource = builder.build();
        // Starting is left to surfaceCallback.surfaceCreated, which starts this source on the
        // preview's holder.
        viewHolder.preview.getHolder().addCallback(surfaceCallback);
    }

    /**
     * Returns the text after the tag up to the next comma, or null if there is none.
     */
    static String extractValue(String tag, String str) {
        // Example: with tag "[30P]" and text "[S]X,[30P]ABC,", the tag starts at index 5, so i is
        // 10 and the value runs to the comma at 13, giving "ABC". With no comma after i, indexOf
        // returns -1 and substring throws, so null is returned. If the tag is absent, indexOf
        // gives -1, so reading starts at the tag length minus one.
        String value = "";
        try {
            int i = str.indexOf(tag) + tag.length();
            value = str.substring(i, str.indexOf(",", i));
        } catch (StringIndexOutOfBoundsException exc) {
            value = null;
        }
        return value;
    }


    /**
     * Returns the text after the tag up to the next carriage return, or null if there is none.
     */
    static String extractLine(String tag, String str) {
        String value = "";
        try {
            int i = str.indexOf(tag) + tag.length();
            // Like extractValue, but the value ends at the next carriage return, so "[30P]ABC\r\n"
            // yields "ABC". A value on a last line with no trailing \r yields null.
            value = str.substring(i, str.indexOf("\r", i));
        } catch (StringIndexOutOfBoundsException exc) {
            value = null;
        }
        return value;
    }


    /**
     * Stops the camera so no further detections arrive while the dialog is open. It then fills the
     * asset serial from the code and shows model, part number and serial. Confirm posts the asset
     * and returns its serial as "id"; rescan restarts the camera on the preview.
     */
    private void showScanSuccessDialog(Barcode barcode) {

        // Pause scanner
        if (this.cameraSource != null) {
            cameraSource.stop();
        }

        // The serial is stored on the asset itself, so it is what updateAssetStructure sends and
        // what is returned on success.
        this.asset.device_serial_number = extractLine(ScanTag.WORKTOOLSERIAL.tag(), barcode.displayValue);
        String partNumber = extractLine(ScanTag.PARTNUMBER.tag(), barcode.displayValue);

        this.successDialog = new ConfirmDialog(this);
        this.successDialog.setTitle(getTextManager().getStringById(R.string.activate_scan_success_title));
        // The model line shows the fixed text PL542, not a value read from the code.
        this.successDialog.setMessage(
                getTextManager().getStringById(R.string.general_model_lbl) + ": " + "PL542\n" +
                        String.format("P/N: %s\n", partNumber) +
                        String.format("S/N: %s", asset.device_serial_number));
        this.successDialog.setOkTitleButton(getTextManager().getStringById(R.string.general_confirm_btn));
        this.successDialog.setCancelTitleButton(getTextManager().getStringById(R.string.activate_rescan_btn));
        this.successDialog.setOkButtonClick(v -> {

            this.successDialog.dismiss();

            // Log event
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CONFIRM_SCAN_BUTTON_CLICK.name());

            // Post asset
            showProgressDialog("", null);
            // On success the screen returns RESULT_OK with the serial under "id". On failure it
            // restarts the camera and shows an error whose close button finishes the screen.
            getApiFacade().updateAssetStructure(asset, new IApiTask.Callback() {
                @Override
                public void onSuccess(Object result) {
                    hideProgressDialog(null);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("id", asset.device_serial_number);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }

                @Override
                public void onFailure(Object errorResult) {
                    hideProgressDialog(null);

                    // Restart scanner
                    try {
                        if (cameraSource != null) {
                            // start() without a holder runs the camera and feeds the detector
                            // without drawing the preview.
                            cameraSource.start();
                        }
                    } catch (IOException | SecurityException excp) {
                        // Do nothing
                    }
                    showGeneralConfirmDialog(getTextManager().getStringById(R.string.general_error_title2),
                            getTextManager().getStringById(R.string.assign_error_msg),
                            getTextManager().getStringById(R.string.general_close_btn),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, false);
                }
            });
        });
        this.successDialog.setCancelButtonClick(v -> {
            this.successDialog.dismiss();

            // Log event
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.RESCAN_BUTTON_CLICK.name());

            // Restart scan
            try {
                // Restarts on the preview holder, so frames reach the detector again and a new
                // detection reopens this dialog.
                cameraSource.start(viewHolder.preview.getHolder());
            } catch (IOException | SecurityException excp) {
                // Do nothing
            }
        });
        getPresenter().dialogController().addDialog(this.successDialog, false);
    }

    /**
     * Stops the camera and rebuilds pl161Data from the intent. It then adds the serial and MAC,
     * read as comma-terminated values, and returns the model as JSON under "workTool" with
     * RESULT_OK.
     */
    private void completePl161Scan(Barcode barcode){
        // Pause scanner
        if (cameraSource != null) {
            cameraSource.stop();
        }

        initPl161Data();
        pl161Data.deviceSerial = (extractValue(ScanTag.WORKTOOLSERIAL.tag(), barcode.displayValue));
        pl161Data.mac = (extractValue(ScanTag.MAC.tag(), barcode.displayValue));
        Intent resultIntent = new Intent();
        resultIntent.putExtra("workTool", new Gson().toJson(pl161Data));
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Manual entry in asset mode is passed on as success without data.
        if (requestCode == MANUAL_SCAN_REQUEST &&
                resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

        if (requestCode == PL161_MANUAL_SCAN_REQUEST &&
                resultCode == RESULT_OK) {

            Intent resultIntent = new Intent();

            // Prefers the manual screen's "workTool" JSON, then this screen's pl161Data as JSON,
            // and otherwise null.
            String wt = (data.getStringExtra("workTool") != null) ? data.getStringExtra("workTool") : (pl161Data != null) ? new Gson().toJson(pl161Data) : null;
            resultIntent.putExtra("workTool", wt);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        // PL161 mode reports a separate analytics screen.
        return pl161Mode ? AnalyticsEnums.ScreenName.ACTIVATE_161_SCAN_SCREEN : AnalyticsEnums.ScreenName.SCAN_QR_SCREEN;
    }

    /**
     * Sends pl161Data or asset as JSON under "workTool" or "asset", and flags the mode as
     * "ispl161". It also picks the request code that onActivityResult branches on.
     */
    static void openManualScan(ActivateScanQRCameraViewActivity activity){
        // Open manual barcode screen
        Gson parser = new Gson();
        String json = parser.toJson(
                activity.pl161Mode ? (Object) activity.pl161Data : (Object) activity.asset
        );

        Intent intent = new Intent(activity, ActivateManualScanActivity.class);
        intent.putExtra(activity.pl161Mode ? "workTool" : "asset", json);
        intent.putExtra("ispl161", activity.pl161Mode);
        activity.startActivityForResult(intent,
                activity.pl161Mode ? PL161_MANUAL_SCAN_REQUEST : MANUAL_SCAN_REQUEST);
    }

    @Override
    public void onBackPressed() {
        // Releases the detector and finishes with RESULT_CANCELED instead of running the default
        // back handling; any exception is only logged.
        try {
            if (barcodeDetector != null) {
                barcodeDetector.release();
            }
            setResult(RESULT_CANCELED);
            finish();
        } catch (Exception e) {
            AppLogger.log(e);
        }
    }

}
