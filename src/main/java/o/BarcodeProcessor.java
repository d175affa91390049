/*
 * Decodes barcodes in the images given to detectInImage with an ML Kit scanner. It reports the
 * first barcode found, or any scan error, to a BarcodeCallback. The scanner client is made once in
 * the constructor and closed in stop, after the base class has stopped.
 */
package o;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cat.corelink.barcodescanner.GraphicOverlay;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/**
 * Decodes barcodes in camera frames and hands the first one found to its callback.
 */
public class BarcodeProcessor extends BarcodeAnalyzer<List<Barcode>> {
    private final BarcodeScanner barcodeScanner;
    private final BarcodeCallback callback;

    public BarcodeProcessor(Context context, BarcodeCallback callback) {
        super(context);
        this.callback = callback;
        this.barcodeScanner = BarcodeScanning.getClient();
    }

    @Override
    public void stop() {
        super.stop();
        // Closing frees the scanner, so it is not used again after stop.
        barcodeScanner.close();
    }

    @Override
    protected Task<List<Barcode>> detectInImage(InputImage image) {
        return barcodeScanner.process(image);
    }

    @Override
    protected void onSuccess(@NonNull List<Barcode> barcodes, @NonNull GraphicOverlay graphicOverlay) {
        // A frame with no barcode gives no callback. With several barcodes, only the first in the
        // scanner's list is reported.
        if (!barcodes.isEmpty()) {
            callback.success(barcodes.get(0));
        }
    }

    @Override
    protected void onFailure(@NonNull Exception e) {
        // Passes errors to the callback unchanged.
        callback.failure(e);
    }
}
