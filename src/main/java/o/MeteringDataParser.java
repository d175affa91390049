/*
 * Decodes one raw metering packet into a DeviceMetrics object stamped with the current time. It is
 * a BleCallbackHandler whose controller is passed to the superclass.
 */
package o;

import java.util.Date;

public class MeteringDataParser extends BleCallbackHandler {
    public MeteringDataParser(DeviceController commandHandler) {
        super(commandHandler);
    }

    @Override
    public DeviceInfo CreateDataObject(byte[] data) {
        DeviceMetrics deviceData = new DeviceMetrics();
        byte batteryByte = data[2];
        byte minutesLow = data[1];
        byte minutesHigh = data[0];
        byte keyCyclesHigh = data[2];
        byte keyCyclesLow = data[3];
        deviceData.setLastSeen(new Date());
        deviceData.setMinutes_reported((minutesLow & 255) | ((minutesHigh & 255) << 8));
        deviceData.setBattery_volt(((((batteryByte & 240) / 16) * 256) * 2) / 2202.15d);
        deviceData.setEng_key_cycles(((keyCyclesHigh & 15) << 8) | (keyCyclesLow & 255));
        deviceData.setFreq_histogram_f1((byte) (data[4] & 3));
        deviceData.setFreq_histogram_f2((byte) ((data[4] & 12) >> 2));
        deviceData.setFreq_histogram_f3((byte) ((data[4] & 48) >> 4));
        deviceData.setFreq_histogram_f4((byte) ((data[4] & 192) >> 6));
        deviceData.setFreq_histogram_f5((byte) (data[5] & 3));
        deviceData.setFreq_histogram_f6((byte) ((data[5] & 12) >> 2));
        deviceData.setFreq_histogram_f7((byte) ((data[5] & 48) >> 4));
        deviceData.setFreq_histogram_f8((byte) ((data[5] & 192) >> 6));
        return deviceData;
    }

    public MeteringDataParser() {}
}
