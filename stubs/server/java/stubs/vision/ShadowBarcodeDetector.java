package stubs.vision;

import android.graphics.Point;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the barcode detector of Play services Vision (a Robolectric shadow of BarcodeDetector):
 * its detector runs in Google Play services, which can't run here. It is operational, and it reads the
 * Data Matrix and QR codes in a frame's grey image with ZXing, as Vision barcodes of text values; a frame
 * without a code gives none. Tests name it in {@code @Config(shadows = ShadowBarcodeDetector.class)}.
 */
@Implements(BarcodeDetector.class)
public class ShadowBarcodeDetector {

    @Implementation
    protected boolean isOperational() {
        return true;
    }

    @Implementation
    protected SparseArray<Barcode> detect(Frame frame) {
        int width = frame.getMetadata().getWidth();
        int height = frame.getMetadata().getHeight();
        ByteBuffer grey = frame.getGrayscaleImageData();
        byte[] pixels = new byte[width * height];
        ByteBuffer rows = grey.duplicate();
        rows.rewind();
        rows.get(pixels, 0, pixels.length);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(Map.of(DecodeHintType.POSSIBLE_FORMATS, List.of(BarcodeFormat.DATA_MATRIX, BarcodeFormat.QR_CODE),
                DecodeHintType.TRY_HARDER, Boolean.TRUE));
        SparseArray<Barcode> barcodes = new SparseArray<>();
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(pixels, width, height, 0, 0, width, height, false))));
            ResultPoint[] points = result.getResultPoints();
            Point[] corners = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                corners[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            }
            int format = result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? Barcode.QR_CODE : Barcode.DATA_MATRIX;
            barcodes.append(0, new Barcode(format, result.getText(), result.getText(), Barcode.TEXT, corners,
                    null, null, null, null, null, null, null, null, null, result.getRawBytes()));
        } catch (NotFoundException e) {
            // No code in view.
        }
        return barcodes;
    }

    @Implementation
    protected void release() {
    }
}
