/*
 * Decodes manufacturer bytes into SensorData. It sets a battery value from bytes 0 and 1 and a
 * last-seen time of now, and when at least six bytes arrive it also sets an hours counter from
 * bytes 2 to 4.
 */
package o;

import com.google.common.primitives.Longs;

import java.util.Arrays;
import java.util.Date;

public class SmartCanBatteryHandler extends BleCallbackHandler {

    int retryCount;

    public SmartCanBatteryHandler(DeviceController controller) {
        super(controller);
        retryCount = 5;
    }

    @Override
    public DeviceInfo CreateDataObject(final byte[] manufactureData) {
        SensorData sensorData = new SensorData();
        // battery value from the first two bytes, little-endian
        final Double voltageValue = (manufactureData[0] & 0xff | ((manufactureData[1] & 0xff) << 8)) / 2202.15;
        sensorData.setLastSeen(new Date());
        sensorData.setBattery_value(voltageValue);

        if (manufactureData != null && manufactureData.length > 5) {
            final byte[] wtidData = Arrays.copyOfRange(manufactureData, 2, 6);
            reverse(wtidData);
            System.out.println("Reverse data "+ Arrays.toString(wtidData));
            // After reversal, bytes 2 to 5 sit in the order 5,4,3,2; indexes 1 to 3 drop byte 5,
            // and in the low three bytes of a big-endian long they read bytes 2 to 4
            // little-endian. Example: 01 02 03 04 gives 0x030201 = 197121.
            byte[] wtid_bytes = Arrays.copyOfRange(wtidData, 1, 4);
            byte[] wtid_bytes_8 = new byte[]{0,0,0,0,0,0,0,0};
            System.arraycopy(wtid_bytes,0,wtid_bytes_8,5,3);
            final long wtid = Longs.fromByteArray(wtid_bytes_8);
            final double wtidHrs = wtid * 1.0;
            sensorData.setWTIDHours(wtidHrs);
        }
        return sensorData;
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

    /**
     * Here retryCount stays 0 instead of 5.
     */
    public SmartCanBatteryHandler() {
    }
}
