/*
 * Runs a back-camera CameraX preview with ML Kit barcode analysis and hands the decoded result
 * back to the calling activity. The "pl161" intent extra picks the mode. In that mode a code must
 * yield a work-tool serial and MAC, which go back as JSON under "workTool". Otherwise the scanned
 * serial is shown in a confirm dialog and, once confirmed, sent in an asset update that
 * PLCameraXPreviewActivity$UpdateAssetCallback finishes from. Use cases bind only once the
 * provider from CameraViewModel has arrived, and each rebind replaces the preview, analysis and
 * processor; manual entry results come back through request code 137.
 */
package com.cat.corelink.activity.activate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.barcodescanner.GraphicOverlay;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.PL161DataModel;
import com.google.gson.Gson;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.Barcode;

import java.util.ArrayList;

import androidx.core.app.ActivityCompat;
import analytics.AnalyticsEnums;
import androidx.camera.core.CameraSelector;
import androidx.core.content.ContextCompat;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import com.google.gson.reflect.TypeToken;
import o.AppUtils;
import androidx.lifecycle.ViewModelProvider;
import o.BarcodeProcessor;
import o.BaseViewHolder;
import o.CameraViewModel;
import o.ConfirmDialog;
import o.ImageProcessor;
import o.AppLogger;

public final class PLCameraXPreviewActivity 
extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private GraphicOverlay graphicOverlay;
    private ImageAnalysis imageAnalysis;
    private ImageProcessor imageProcessor;
    /**
     * Read once from the "pl161" extra; it picks the result path, the analytics screen id, and
     * what the manual button and camera-unavailable dialog do.
     */
    boolean isPl161;

    private PreviewView previewView;
    private CameraSelector cameraSelector;
    private ProcessCameraProvider cameraProvider;

    private Preview preview;
    
    /**
     * True from a rebind until its first frame has sized the overlay; it is set in
     * bindAllCameraUseCases and read in the analyzer, both on the main thread.
     */
    private boolean analyzing;

    /**
     * Rebuilt from the intent on each PL161 scan, so serial and MAC from a rejected scan never
     * carry over.
     */
    PL161DataModel pl161Data;

    CameraXLivePreviewActivityViewHolder viewHolder;
    
    /**
     * Parsed from the "asset" JSON extra and left null when AppUtils.checkIfValid rejects it; the
     * non-PL161 dialog writes the scanned serial into it.
     */
    CatAssetModel asset;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.isPl161 = getIntent().getBooleanExtra("pl161", false);
        String stringExtra = getIntent().getStringExtra("asset");
        if (AppUtils.checkIfValid(stringExtra) != null) {
            GenericParser gsonParser = new GsonParser();
            gsonParser.parse(stringExtra, new TypeToken<CatAssetModel>() {}.getType());
            this.asset = (CatAssetModel) gsonParser.getResult();
        }

        // Fills dcn and dealer_code up front; returnScannedWorkTool rebuilds the model again on
        // each scan.
        if (this.isPl161) {
            initPl161Data();
        }

        this.cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();

        setContentView(R.layout.activity_p_l_camera_x_preview);
        getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_scan_lbl));
        this.previewView = (PreviewView) findViewById(R.id.pinned_id_0408);
        this.graphicOverlay = (GraphicOverlay) findViewById(R.id.pinned_id_026b);
        
        // The provider arrives asynchronously. It binds here only if permission is already held;
        // otherwise binding waits for the permission result. Until the provider is set,
        // bindAllCameraUseCases does nothing.
        new ViewModelProvider(this, 
            ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
            .get(CameraViewModel.class)
            .getProcessCameraProvider().observe(this, provider -> {
                this.cameraProvider = provider;
                if (isCameraPermissionGranted()) {
                    bindAllCameraUseCases();
                }
            });
        // Asks for the camera with request code 1; the answer arrives in
        // onRequestPermissionsResult, which either binds or shows the unavailable dialog.
        if (!isCameraPermissionGranted()) {
            ArrayList arrayList = new ArrayList();
            String[] permissions = {"android.permission.CAMERA"};
            for (int i = 0; i <= 0; i++) {
                String permission = permissions[0];
                if (!isPermissionGranted(this, permission)) {
                    arrayList.add(permission);
                }
            }
            if (!arrayList.isEmpty()) {
                ActivityCompat.requestPermissions(this,
                    (String[]) arrayList.toArray(new String[0]), 1);
            }
        }
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        // Rebinds on every resume; this does nothing until the provider observer has set
        // cameraProvider.
        bindAllCameraUseCases();
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        // The processor is stopped here because bindAllCameraUseCases creates a new one on the
        // next resume.
        if (this.imageProcessor != null) {
            this.imageProcessor.stop();
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        if (this.imageProcessor != null) {
            this.imageProcessor.stop();
        }
    }

    @Override
    public final AnalyticsEnums.ScreenName getScreenId() {
        return this.isPl161 ? AnalyticsEnums.ScreenName.ACTIVATE_161_SCAN_SCREEN : AnalyticsEnums.ScreenName.SCAN_QR_SCREEN;
    }

    @Override
    public final BaseViewHolder<Object> initViewHolder() {
        // The holder's constructor wires the manual-entry button, whose click handler reaches this
        // activity through the inner-class reference.
        return viewHolder = new CameraXLivePreviewActivityViewHolder(findViewById(R.id.activity_camera));
    }

    /**
     * Binds a preview on previewView and a barcode analysis to this activity's lifecycle on the
     * back camera. Each call unbinds everything and builds new use cases and a new processor, so
     * repeated calls leave one set bound.
     */
    private void bindAllCameraUseCases() {
        if (this.cameraProvider != null) {
            // Clears bindings from any earlier call, including a previous resume.
            this.cameraProvider.unbindAll();
            if (this.cameraProvider != null) {
                if (this.preview != null) {
                    this.cameraProvider.unbind(this.preview);
                }
                this.preview = new Preview.Builder().build();
                this.preview.setSurfaceProvider(this.previewView.getSurfaceProvider());
                this.cameraProvider.bindToLifecycle(this, this.cameraSelector, this.preview);
            }
            if (this.cameraProvider != null) {
                if (this.imageAnalysis != null) {
                    this.cameraProvider.unbind(this.imageAnalysis);
                }
                if (this.imageProcessor != null) {
                    // The old processor is stopped before being replaced so it does not keep
                    // running beside the new one.
                    this.imageProcessor.stop();
                }
                AppLogger.log("CameraXLivePreview", "Using Barcode Detector Processor");
                // A fresh processor is created per rebind, and its callback routes decoded
                // barcodes by mode.
                this.imageProcessor = new BarcodeProcessor(this, new PLCameraXPreviewActivity$BarcodeResultCallback(this));

                ImageAnalysis.Builder builder = new ImageAnalysis.Builder();
                // This is a request only; CameraX may pick a nearby supported size, so the overlay
                // takes the real size from the frames.
                builder.setTargetResolution(new Size(1920, 1080));
                
                this.imageAnalysis = builder.build();

                // Set before the analyzer is attached, so the first frame after each rebind
                // resizes the overlay.
                this.analyzing = true;
                this.imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this), imageProxy -> {
                    // Size the overlay once from the first frame, swapping sides for portrait rotation
                    if (analyzing) {
                        int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
                        // The overlay gets sides in upright order; a 1920x1080 frame rotated 90
                        // degrees is passed as 1080 by 1920.
                        if (rotationDegrees == 0 || rotationDegrees == 180) {
                            graphicOverlay.setImageSourceInfo(imageProxy.getWidth(), imageProxy.getHeight(), false);
                        } else {
                            graphicOverlay.setImageSourceInfo(imageProxy.getHeight(), imageProxy.getWidth(), false);
                        }
                        analyzing = false;
                    }
                    try {
                        // Decoded barcodes reach PLCameraXPreviewActivity$BarcodeResultCallback
                        // through this processor.
                        this.imageProcessor.processImageProxy(imageProxy, graphicOverlay);
                    } catch (MlKitException e) {
                        e.getLocalizedMessage();
                        // An ML Kit error is shown as a short toast; the activity stays open.
                        Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
                this.cameraProvider.bindToLifecycle(this, this.cameraSelector, imageAnalysis);
            }
        }
    }

    /**
     * Checks the one camera permission; the loop body runs once.
     */
    private boolean isCameraPermissionGranted() {
        String[] permissions = {"android.permission.CAMERA"};
        for (int i = 0; i <= 0; i++) {
            if (!isPermissionGranted(this, permissions[0])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This text is logged whatever the outcome; the branch below re-reads the live permission
        // state instead of using grantResults.
        AppLogger.log("CameraXLivePreview", "Permission granted!");
        if (isCameraPermissionGranted()) {
            bindAllCameraUseCases();
        } else {
            // In PL161 mode the first handler cancels just as the second does; otherwise it opens
            // manual entry.
            showConfirmDialog(getTextManager().getStringById(R.string.scan_camera_not_available_msg), view -> {
                if (isPl161) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                openManualScan();
            }, view -> { 
                setResult(RESULT_CANCELED);
                finish();
            }, getTextManager().getStringById(R.string.general_ok_btn));
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each check logs its outcome under the CameraXLivePreview tag.
     */
    private static boolean isPermissionGranted(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            AppLogger.log("CameraXLivePreview", "Permission granted: " + permission);
            return true;
        }
        AppLogger.log("CameraXLivePreview", "Permission NOT granted: " + permission);
        return false;
    }

    /**
     * Starts a new model holding only dcn and dealer_code from the intent; returnScannedWorkTool
     * adds serial and MAC.
     */
    final void initPl161Data() {
        this.pl161Data = new PL161DataModel();
        this.pl161Data.dcn = getIntent().getStringExtra("dcn");
        this.pl161Data.dealer_code = getIntent().getStringExtra("dealer_code");
    }

    private void openManualScan() {
        // Manual entry gets the asset as JSON under "asset", including any serial a scan has
        // already written into it.
        String json = new Gson().toJson(this.asset);
        Intent intent = new Intent(this, ActivateManual542ScanActivity.class);
        intent.putExtra("asset", json);
        // Request code 137 is matched in onActivityResult.
        startActivityForResult(intent, 137);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A code assigned by manual entry goes on to the caller under "id", as a scanned one does;
        // a cancelled entry leaves the scanner open.
        if (requestCode == 137 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // Text after the tag up to the next comma, or null when no comma follows
    static String extractValue(String tag, String text) {
        // With tag "[30P]" and text "[30P]AB12,[31P]..." the start is 5 and the result is "AB12";
        // if no comma follows, substring throws and null is returned.
        try {
            int start = text.indexOf(tag) + tag.length();
            return text.substring(start, text.indexOf(",", start));
        } catch (StringIndexOutOfBoundsException unused) {
            return null;
        }
    }

    // Text after the tag up to the next carriage return, or null when none follows
    private static String extractField(String tag, String text) {
        try {
            // With tag "[22S]" and text "[22S]123-4567\r..." the start is 5 and the result is
            // "123-4567"; if no carriage return follows, null is returned.
            int start = text.indexOf(tag) + tag.length();
            return text.substring(start, text.indexOf("\r", start));
        } catch (StringIndexOutOfBoundsException unused) {
            return null;
        }
    }

    /**
     * In non-PL161 mode this reads the serial and part number from carriage-return-ended fields
     * and shows them under a fixed PL542 model line. Confirm sends the asset update; rescan only
     * dismisses the dialog and logs the click.
     */
    static void showSuccessfulScanDialog(PLCameraXPreviewActivity activity, Barcode barcode) {
        // The serial goes into the asset before confirmation, so manual entry opened later also
        // receives it.
        activity.asset.device_serial_number = extractField(Tag.WORKTOOLSERIAL.tag(), barcode.getDisplayValue());
        String partNumber = extractField(Tag.PARTNUMBER.tag(), barcode.getDisplayValue());
        activity.dialog = new ConfirmDialog(activity);
        activity.dialog.setTitle(activity.getTextManager().getStringById(R.string.activate_scan_success_title));
        activity.dialog.setMessage(activity.getTextManager().getStringById(R.string.general_model_lbl) + ": PL542\n" +
                String.format("P/N: %s\n", partNumber) +
                String.format("S/N: %s", activity.asset.device_serial_number));
        activity.dialog.setOkTitleButton(activity.getTextManager().getStringById(R.string.general_confirm_btn));
        activity.dialog.setCancelTitleButton(activity.getTextManager().getStringById(R.string.activate_rescan_btn));
        activity.dialog.setOkButtonClick(view -> {
            activity.dialog.dismiss();
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.CONFIRM_SCAN_BUTTON_CLICK.name());
            // The progress dialog stays up until UpdateAssetCallback hides it, then either
            // finishes or shows the error.
            activity.showProgressDialog("", null);
            activity.getApiFacade().updateAssetStructure(activity.asset, new PLCameraXPreviewActivity$UpdateAssetCallback(activity));
        });
        activity.dialog.setCancelButtonClick(view -> {
            activity.dialog.dismiss();
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.RESCAN_BUTTON_CLICK.name());
        });
        activity.getPresenter().dialogController().addDialog(activity.dialog, false);
    }

    /**
     * In PL161 mode this needs comma-ended serial and MAC values; if either is missing the scan is
     * ignored and the scanner stays open.
     */
    static void returnScannedWorkTool(PLCameraXPreviewActivity activity, Barcode barcode) {
        activity.initPl161Data();
        activity.pl161Data.deviceSerial = extractValue(Tag.WORKTOOLSERIAL.tag(), barcode.getDisplayValue());
        activity.pl161Data.mac = extractValue(Tag.MAC.tag(), barcode.getDisplayValue());
        if (activity.pl161Data.deviceSerial == null || activity.pl161Data.mac == null) {
            return;
        }
        Intent intent = new Intent();
        // The caller gets dcn, dealer_code, serial and MAC together as one JSON string under
        // "workTool".
        intent.putExtra("workTool", new Gson().toJson(activity.pl161Data));
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override // android.app.Activity
    public final void onBackPressed() {
        // Back always cancels; an exception while finishing is logged and not rethrown.
        try {
            setResult(RESULT_CANCELED);
            finish();
        } catch (Exception e) {
            AppLogger.log(e);
        }
    }

    public class CameraXLivePreviewActivityViewHolder extends BaseViewHolder<Object> implements View.OnClickListener {
        @BindView(R.id.pinned_id_00cf)
        public TextView button;

        public CameraXLivePreviewActivityViewHolder(View itemView) {
            super(itemView);
            this.button.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // In PL161 mode the button closes the screen with no result set; otherwise it opens
            // manual entry.
            if (view == this.button) {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.MANUAL_ENTER_QR_NEXT_BUTTON_CLICK.name());
                if (PLCameraXPreviewActivity.this.isPl161) {
                    PLCameraXPreviewActivity.this.finish();
                } else {
                    PLCameraXPreviewActivity.this.openManualScan();
                }
            }
        }
    }

    /**
     * Field prefixes that extractValue and extractField search for in the barcode's display value.
     */
    enum Tag  {
        MODEL("[S]"),
        PARTNUMBER("[22S]"),
        WORKTOOLSERIAL("[30P]"),
        MAC("[31P]"),
        ASSETID("[50S]");

        private String tag;

        private Tag(String tag) {
            this.tag = tag;
        }

        public final String tag() {
            return this.tag;
        }

    }
}
