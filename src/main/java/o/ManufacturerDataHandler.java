/*
 * Decodes BLE manufacturer-specific bytes into a ManufacturerSpecificData object and logs both the
 * raw input and the decoded product key. CreateDataObject first reverses the array in place, which
 * changes the caller's buffer. It then takes the disconnection reason from the last reversed byte
 * and the product key from the first two reversed bytes.
 */
package o;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class ManufacturerDataHandler extends BleCallbackHandler {
    private static final String TAG = "OpIDDeviceDataHandler" + ": ";
    public ManufacturerDataHandler(DeviceController controller) {
        super(controller);
    }

    public ManufacturerDataHandler() {
    }

    @Override
    public DeviceInfo CreateDataObject(byte[] manufacturerData) {
        LogFileWriter.addRecordToLog(TAG + "CreateDataObject:  manufacturerData - " + Arrays.toString(manufacturerData));
        ManufacturerSpecificData manufacturerSpecificData = new ManufacturerSpecificData();

        // Null input or input of two bytes or fewer returns an object with no fields set.
        if (manufacturerData == null || manufacturerData.length <= 2) {
            return manufacturerSpecificData;
        }
        // After the reversal, the original first byte is last and the original last two bytes sit
        // at indexes 0 and 1.
        reverse(manufacturerData);

        manufacturerSpecificData.setDisconnectionReason(manufacturerData[manufacturerData.length - 1]);

        byte[] productKeyBuffer = {0x00, 0x00, 0x00, 0x00};
        // The two bytes fill the low half of a big-endian int, so reversed bytes 0x12, 0x34 give
        // 0x1234 = 4660, and the key always falls in 0..65535.
        System.arraycopy(manufacturerData, 0, productKeyBuffer, 2, 2);
        int productKey = toInt(productKeyBuffer);
        LogFileWriter.addRecordToLog(TAG + "CreateDataObject:  productKey - " + productKey);
        manufacturerSpecificData.setProductKey(productKey);

        return manufacturerSpecificData;
    }

    public static int toInt(byte[] buffer) {
        return ByteBuffer.wrap(buffer).order(ByteOrder.BIG_ENDIAN).getInt();
    }

    public void reverse(byte[] array) {
        if (array == null) {
            return;
        }
        int i = 0;
        int j = array.length - 1;
        byte tmp;
        while (j > i) {
            tmp = array[j];
            array[j] = array[i];
            array[i] = tmp;
            j--;
            i++;
        }
    }
}
