/*
 * Decodes at most one Data Matrix or QR code per image with ZXing and returns it as an ML Kit
 * Barcode in an already completed task, whereas ML Kit returns every code it finds.
 */
package stubs.mlkit;

import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.internal.zzj;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ML Kit's barcode scanner (see {@link ShadowBarcodeScanning}): it reads the Data Matrix
 * and QR codes in a camera image (the luminance plane of a YUV_420_888 media image) with ZXing and
 * hands them back as ML Kit barcodes, as text values; an image without a code gives an empty list.
 */
public final class BarcodeScannerStandIn implements BarcodeScanner {

    private final MultiFormatReader reader = new MultiFormatReader();

    BarcodeScannerStandIn() {
        reader.setHints(Map.of(DecodeHintType.POSSIBLE_FORMATS, List.of(BarcodeFormat.DATA_MATRIX, BarcodeFormat.QR_CODE),
                DecodeHintType.TRY_HARDER, Boolean.TRUE));
    }

    @Override
    public Task<List<Barcode>> process(InputImage image) {
        // This needs a media-backed InputImage: bitmap or byte-array inputs, which ML Kit accepts,
        // have no media image and fail here.
        Image.Plane luma = image.getMediaImage().getPlanes()[0];
        ByteBuffer buffer = luma.getBuffer();
        byte[] rows = new byte[buffer.remaining()];
        buffer.get(rows);
        int width = image.getMediaImage().getWidth();
        int height = image.getMediaImage().getHeight();
        List<Barcode> barcodes = new ArrayList<>();
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(rows, luma.getRowStride(), height, 0, 0, width, height, false))));
            barcodes.add(new Barcode(new Decoded(result)));
        } catch (NotFoundException e) {
            // No code in view.
        }
        return Tasks.forResult(barcodes);
    }

    @Override
    public void close() {
        reader.reset();
    }

    /** A decoded code as ML Kit's Barcode reads it. */
    private static final class Decoded implements zzj {
        private final Result result;

        Decoded(Result result) {
            this.result = result;
        }

        @Override
        public Rect zza() {
            Rect box = new Rect();
            for (Point point : zzb()) {
                if (box.isEmpty()) {
                    box.set(point.x, point.y, point.x + 1, point.y + 1);
                }
                box.union(point.x, point.y);
            }
            return box;
        }

        @Override
        public Point[] zzb() {
            ResultPoint[] points = result.getResultPoints();
            Point[] corners = new Point[points.length];
            for (int i = 0; i < points.length; i++) {
                corners[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            }
            return corners;
        }

        @Override
        public String zzc() {
            return result.getText();
        }

        @Override
        public byte[] zzd() {
            return result.getRawBytes();
        }

        @Override
        public String zze() {
            return result.getText();
        }

        @Override
        public int zzf() {
            return result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? Barcode.FORMAT_QR_CODE : Barcode.FORMAT_DATA_MATRIX;
        }

        @Override
        public int zzg() {
            // The type is always text, unlike ML Kit, which types URL, Wi-Fi or contact payloads,
            // so the typed getters below give null.
            return Barcode.TYPE_TEXT;
        }

        @Override
        public Barcode.Email zzh() {
            return null;
        }

        @Override
        public Barcode.Phone zzi() {
            return null;
        }

        @Override
        public Barcode.Sms zzj() {
            return null;
        }

        @Override
        public Barcode.WiFi zzk() {
            return null;
        }

        @Override
        public Barcode.UrlBookmark zzl() {
            return null;
        }

        @Override
        public Barcode.GeoPoint zzm() {
            return null;
        }

        @Override
        public Barcode.CalendarEvent zzn() {
            return null;
        }

        @Override
        public Barcode.ContactInfo zzo() {
            return null;
        }

        @Override
        public Barcode.DriverLicense zzp() {
            return null;
        }
    }
}
