package o;

import com.google.mlkit.vision.barcode.Barcode;

/**
 * Receives the barcode a scanner decoded, or the error it hit.
 */
public interface BarcodeCallback {
    void success(Barcode barcode);

    void failure(Exception e);
}
