package stubs.camerax;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.Map;

/**
 * Part of the CameraX stand-in ({@link ShadowProcessCameraProvider}): the label on a telematics device,
 * a white sticker whose Data Matrix code holds the device's fields, each after its data identifier
 * ([S] model, [22S] part number, [30P] serial, [31P] MAC). A PL542 label ends each field with a carriage
 * return, a PL161 label with a comma.
 */
public final class DeviceLabel {

    private static final int MODULE = 8;

    final String data;

    private DeviceLabel(String data) {
        this.data = data;
    }

    public static DeviceLabel pl542(String partNumber, String serial) {
        return new DeviceLabel("[S]PL542\r[22S]" + partNumber + "\r[30P]" + serial + "\r");
    }

    public static DeviceLabel pl161(String serial, String mac) {
        return new DeviceLabel("[S]PL161,[30P]" + serial + ",[31P]" + mac + ",");
    }

    /** The luminance of a CameraX frame: the desk, with the label in the middle when one is in view. */
    static byte[] frame(DeviceLabel label) {
        byte[] y = new byte[CameraFrame.WIDTH * CameraFrame.HEIGHT];
        draw(label, CameraFrame.WIDTH, CameraFrame.HEIGHT, y);
        return y;
    }

    /** Draws the desk, and the label when one is in view, into the first width * height bytes (luminance) of a frame. */
    public static void draw(DeviceLabel label, int width, int height, byte[] y) {
        java.util.Arrays.fill(y, 0, width * height, (byte) 70);
        if (label == null) {
            return;
        }
        BitMatrix code = new DataMatrixWriter().encode(label.data, BarcodeFormat.DATA_MATRIX, 0, 0,
                Map.of(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE));
        // The sticker fills at most two thirds of the shorter side, with a quiet zone of four modules around the code.
        int module = Math.min(MODULE, Math.min(width, height) * 2 / 3 / (code.getWidth() + 8));
        int side = code.getWidth() * module;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        fill(y, width, left - 4 * module, top - 4 * module, side + 8 * module, side + 8 * module, 235);
        for (int row = 0; row < code.getHeight(); row++) {
            for (int column = 0; column < code.getWidth(); column++) {
                if (code.get(column, row)) {
                    fill(y, width, left + column * module, top + row * module, module, module, 25);
                }
            }
        }
    }

    private static void fill(byte[] y, int rowLength, int left, int top, int width, int height, int value) {
        for (int row = top; row < top + height; row++) {
            java.util.Arrays.fill(y, row * rowLength + left, row * rowLength + left + width, (byte) value);
        }
    }
}
