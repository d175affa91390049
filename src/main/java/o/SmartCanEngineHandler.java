/*
 * Decodes manufacturer bytes into EngineStatus engine hours and a fault count, and wraps them in
 * an AnalysisSettings built on the device context. The array is reversed in place, so the caller's
 * bytes change, and the fields are then read in reversed order. Any exception is logged, and the
 * returned settings then carry no SmartCan data.
 */
package o;

import com.google.common.primitives.Longs;
import com.google.common.primitives.Shorts;

import java.util.Arrays;

public class SmartCanEngineHandler extends BleCallbackHandler {

	DeviceController deviceContext;

	public SmartCanEngineHandler(DeviceController deviceContext) {
		super(deviceContext);
		this.deviceContext = deviceContext;
	}

	private static final String TAG = "SmartCanDeviceHandler" + ": ";

	@Override
	public DeviceInfo CreateDataObject(final byte[] manufactureData) {
		AnalysisSettings smartCanAdvertisement = new AnalysisSettings(deviceContext);
		EngineStatus smartCanData = new EngineStatus();
		LogFileWriter.addRecordToLog(TAG +"CreateDataObject:  manufacturerData - " + Arrays.toString(manufactureData));

		if (manufactureData != null) {
			try {
				// the data is reversed in place before the fields are read
				reverse(manufactureData);
				System.out.println("Reverse data "+ Arrays.toString(manufactureData));
				byte[] enginHrs_bytes = Arrays.copyOfRange(manufactureData, 1, 5);
				byte[] enginHrs_bytes_8 = new byte[]{0,0,0,0,0,0,0,0};
				// Reversed bytes 1 to 4 fill the low half of a big-endian long, giving an unsigned
				// 32-bit count; reversed bytes 07 00 00 01 2C yield 0x12C = 300 and a fault count
				// of 7. copyOfRange pads shorter input with zeros, and an empty array throws and
				// is caught.
				System.arraycopy(enginHrs_bytes,0,enginHrs_bytes_8,4,4);
				final long enginHrs = Longs.fromByteArray(enginHrs_bytes_8);
				final double EngineHours = enginHrs * 1.0;
				smartCanData.setEngineHours(EngineHours);
				byte[] faultCount_bytes = new byte[]{0,0};
				// The leading zero byte keeps the short between 0 and 255.
				System.arraycopy(manufactureData,0,faultCount_bytes,1,1);
				final short faultCount = Shorts.fromByteArray(faultCount_bytes);
				smartCanData.setFaultCount(faultCount);
				smartCanAdvertisement.setSmartCanAdvertisementData(smartCanData);
				LogFileWriter.addRecordToLog(TAG +"CreateDataObject:  faultCount - " + faultCount + " engineHrs - " + EngineHours);
			} catch (Exception e) {
				AppLogger.log(e);
			}
		}

		return smartCanAdvertisement;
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
	 * deviceContext stays null here, so CreateDataObject passes null to AnalysisSettings.
	 */
	public SmartCanEngineHandler() {
	}
}
