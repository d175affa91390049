/*
 * Decodes raw packets from a CAN-connected device into model objects, one method per packet kind,
 * with no state kept between calls. The data and summary methods fill in and return the
 * AnalysisSettings they are given, marking the request type and the notification flag. The fault
 * method returns a new object and leaves its argument alone, and the remaining methods each build
 * a fresh result. Multi-byte fields are read big-endian with Guava, and single bytes are widened
 * as unsigned by copying them into the low byte of a zeroed buffer. Exceptions inside each try
 * block are logged and swallowed, so callers get a partly filled object instead of an exception.
 */
package o;

import common.ConfigAdapter;

import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;

import java.util.Arrays;

public final class SmartCanParser {
    private static final String TAG = "SmartCanParser" + ": ";

    public final DeviceInfo parseSmartCanData(byte[] readArray, AnalysisSettings connectedDeviceData) {
        try {
            LogFileWriter.addRecordToLog(TAG + "parseSmartCanData: " + " readArray - " + Arrays.toString(readArray) + " connectedDeviceData - " + connectedDeviceData);
            Arrays.toString(readArray);
            // The request type is set before the null check, so even a null packet comes back
            // tagged as a data request and marked as a notification.
            connectedDeviceData.setCanRequestType(DiagnosticRequestType.ECAN_DATA_REQ);
            if (readArray != null) {
                // Packets longer than 17 bytes return at once with only the notification flag set
                // and no property data attached.
                if (readArray.length > 17) {
                    LogFileWriter.addRecordToLog(TAG + "parseSmartCanData: Data received has size is more than 10 bytes.");
                    connectedDeviceData.setIsNotification(true);
                    return connectedDeviceData;
                }
                // Layout: indicator (1), property id (4), source address (1), response size (1), value (rest)
                byte indicatorByte = readArray[0];
                // Bytes 1 to 4 form a big-endian int, so {0x00,0x00,0x02,0x0A} gives property id
                // 522.
                byte[] dataTypeByteArray = Arrays.copyOfRange(readArray, 1, 5);
                byte sourceAdderess = readArray[5];
                byte responseSize = readArray[6];
                // Everything after the 7-byte header is the value, so a 17-byte packet leaves 10
                // value bytes.
                byte[] dataValueArray = Arrays.copyOfRange(readArray, 7, readArray.length);
                int dataType = Ints.fromByteArray(dataTypeByteArray);
                LogFileWriter.addRecordToLog(TAG + "parseSmartCanData: Read bytes CatScanData " + dataType + ":" + Arrays.toString(readArray));
                CanMessage canPropertyData = new CanMessage();
                // Only an indicator of exactly zero means SPN; any other byte value, including
                // negative ones, selects PID.
                if (indicatorByte == (byte) 0) {
                    canPropertyData.setCanPropertyType(CanPropertyType.SPN);
                } else {
                    canPropertyData.setCanPropertyType(CanPropertyType.PID);
                }
                canPropertyData.setCanPropertyID(dataType);
                canPropertyData.setCanPropertyValue(dataValueArray);
                // Response size and source address are passed on as raw signed bytes, so 0xC8
                // stays -56 here, unlike the unsigned widening used by the other parsers.
                canPropertyData.setCanPropertyResponseSize(responseSize);
                canPropertyData.setSourceComponent(sourceAdderess);
                connectedDeviceData.setCanPropertyData(canPropertyData);
                LogFileWriter.addRecordToLog(TAG + "parseSmartCanData: parsed data: indicatorByte - " + indicatorByte + " dataType - " + dataType + "responseSize" + responseSize + "dataValueArray" + Arrays.toString(readArray));
            }
            connectedDeviceData.setIsNotification(true);
        } catch (Exception e) {
            LogFileWriter.addRecordToLog(TAG + "parseSmartCanData: " + e.getMessage());
            AppLogger.log(e);
        }
        return connectedDeviceData;
    }

    /**
     * Returns a new FaultInfo and never touches the passed packet. Layout: fault index at 0,
     * SPN at 1-4, FMI at 5, WCI at 6, OC at 7 and source component at 8. Null or short input
     * returns the object with its defaults.
     */
    public final FaultInfo parseSmartCanDignosticData(byte[] readArray, AnalysisSettings connectedDeviceData) {
        FaultInfo diagnosticData = new FaultInfo();
        try {
            LogFileWriter.addRecordToLog(TAG + "parseSmartCanDignosticData: " + " readArray - " + Arrays.toString(readArray) + " connectedDeviceData - " + connectedDeviceData);
            if (readArray != null) {
                if (readArray.length > 7) {
                    // Single bytes are placed in the low byte of a big-endian int buffer
                    byte[] faultIndex = new byte[4];
                    // Copying to offset 3 of a zeroed 4-byte buffer makes the value unsigned: 0xFF
                    // reads as 255, not -1.
                    System.arraycopy(readArray, 0, faultIndex, 3, 1);
                    diagnosticData.setfaultIndex(Ints.fromByteArray(faultIndex));
                    byte[] spnNo = new byte[8];
                    // The four SPN bytes go into the low half of an 8-byte buffer, so
                    // Longs.fromByteArray yields an unsigned 32-bit value; 0xFF,0xFF,0xFF,0xFF
                    // gives 4294967295.
                    System.arraycopy(readArray, 1, spnNo, 4, 4);
                    byte[] fmi = new byte[4];
                    System.arraycopy(readArray, 5, fmi, 3, 1);
                    byte[] wci = new byte[4];
                    System.arraycopy(readArray, 6, wci, 3, 1);
                    byte[] oc = new byte[4];
                    System.arraycopy(readArray, 7, oc, 3, 1);
                    byte[] sourceComp = new byte[4];
                    System.arraycopy(readArray, 8, sourceComp, 3, 1);
                    long spnNoValue = Longs.fromByteArray(spnNo);
                    diagnosticData.setCode(Longs.fromByteArray(spnNo));
                    int fmiValue = Ints.fromByteArray(fmi);
                    diagnosticData.setFmi(Ints.fromByteArray(fmi));
                    int wciValue = Ints.fromByteArray(wci);
                    diagnosticData.setWci(Ints.fromByteArray(wci));
                    int ocValue = Ints.fromByteArray(oc);
                    diagnosticData.setOc(Ints.fromByteArray(oc));
                    int sourceCompValue = Ints.fromByteArray(sourceComp);
                    diagnosticData.setSourceComponent(Ints.fromByteArray(sourceComp));
                    Arrays.toString(readArray);
                    LogFileWriter.addRecordToLog(TAG + "parseSmartCanDignosticData: parsed data: faultIndex" + Ints.fromByteArray(faultIndex) + "spnNo - " + spnNoValue + " fmi - " + fmiValue + "wci" + wciValue + "oc" + ocValue + "sourceComponent" + sourceCompValue);
                } else {
                    LogFileWriter.addRecordToLog(TAG + "Data received has size less than 7 bytes.");
                }
            }
        } catch (Exception e) {
            AppLogger.log(e);
        }
        return diagnosticData;
    }

    public final DeviceInfo parseSmartCanDignosticSummery(byte[] readArray, AnalysisSettings connectedDeviceData) {
        // The request type is set outside the try block, so it is applied before any parsing and
        // is not covered by the exception handling below.
        connectedDeviceData.setCanRequestType(DiagnosticRequestType.ECAN_DIAGNO_SUMRY);
        try {
            LogFileWriter.addRecordToLog(TAG + "parseSmartCanDignosticSummery: " + " readArray - " + Arrays.toString(readArray) + " connectedDeviceData - " + connectedDeviceData);
            if (readArray != null) {
                if (readArray.length > 1) {
                    byte[] faultIndex = new byte[4];
                    // Byte 0 is the fault count, byte 1 the code type and byte 2 the source
                    // component, each read as an unsigned value from 0 to 255.
                    System.arraycopy(readArray, 0, faultIndex, 3, 1);
                    int faultCountValue = Ints.fromByteArray(faultIndex);
                    byte[] codeType = new byte[4];
                    System.arraycopy(readArray, 1, codeType, 3, 1);
                    int codeTypeValue = Ints.fromByteArray(codeType);
                    byte[] sourceComp = new byte[4];
                    System.arraycopy(readArray, 2, sourceComp, 3, 1);
                    int sourceCompValue = Ints.fromByteArray(sourceComp);
                    LogFileWriter.addRecordToLog(TAG + "fault Count From Summery " + faultCountValue + ":" + Arrays.toString(readArray));
                    Arrays.toString(readArray);
                    FaultCodeInfo smartCanDiagnosticSummary = new FaultCodeInfo();
                    smartCanDiagnosticSummary.setFaultCount(faultCountValue);
                    smartCanDiagnosticSummary.setCodeType(codeTypeValue);
                    smartCanDiagnosticSummary.setSourceComponent(sourceCompValue);
                    // The summary is attached only when the packet is long enough; the
                    // notification flag below is set whether or not it was.
                    connectedDeviceData.setSmartCanDiagnosticSumryData(smartCanDiagnosticSummary);
                    LogFileWriter.addRecordToLog(TAG + "parseSmartCanDignosticSummery: parsed data: faultCount - " + faultCountValue + " codeType - " + codeTypeValue);
                } else {
                    LogFileWriter.addRecordToLog(TAG + "Data received has size less than 4 bytes.");
                }
            }
            connectedDeviceData.setIsNotification(true);
        } catch (Exception e) {
            AppLogger.log(e);
        }
        return connectedDeviceData;
    }

    /**
     * Returns a new ImageCaptureTypeAdapter typed as DeviceInfo; a null packet returns it
     * untouched.
     */
    public final DeviceInfo parseSmartCanUserRoleID(byte[] sideHarnR1readArray) {
        ImageCaptureTypeAdapter userRoleData = new ImageCaptureTypeAdapter();
        if (sideHarnR1readArray != null) {
            try {
                if (sideHarnR1readArray.length > 1) {
                    // The first six bytes become the MDID.
                    userRoleData.setMDID(Arrays.copyOfRange(sideHarnR1readArray, 0, 6));
                    byte[] faultIndex = new byte[4];
                    System.arraycopy(sideHarnR1readArray, 6, faultIndex, 3, 1);
                    // Byte 6 becomes the user role as an unsigned decimal string, so 0x82 is
                    // stored as "130".
                    int userRoleValue = Ints.fromByteArray(faultIndex);
                    userRoleData.setUserRole(userRoleValue + "");
                } else {
                    LogFileWriter.addRecordToLog(TAG + "Data received has size less than 4 bytes.");
                }
            } catch (Exception e) {
                AppLogger.log(e);
            }
        }
        return userRoleData;
    }

    public final DeviceInfo parseSmartCanWriteAcknowledgement(byte[] readArray) {
        // Returns a new ConfigAdapter typed as DeviceInfo, read with the same header layout as
        // parseSmartCanData: indicator, four-byte property id, then source address.
        ConfigAdapter writeAckData = new ConfigAdapter();
        if (readArray != null) {
            try {
                if (readArray.length > 1) {
                    byte indicatorByte = readArray[0];
                    byte[] dataTypeByteArray = Arrays.copyOfRange(readArray, 1, 5);
                    byte sourceAdderess = readArray[5];
                    // Byte 6 holds the write acknowledgement, stored as a raw signed byte where
                    // the data packet has its response size.
                    byte writeAck = readArray[6];
                    if (indicatorByte == (byte) 0) {
                        writeAckData.setCanPropertyType(CanPropertyType.SPN);
                    } else {
                        writeAckData.setCanPropertyType(CanPropertyType.PID);
                    }
                    // The property id is decoded big-endian, matching parseSmartCanData, so the
                    // same id bytes give the same number in both packet kinds.
                    writeAckData.setCanPropertyID(Ints.fromByteArray(dataTypeByteArray));
                    writeAckData.setWriteAck(writeAck);
                    writeAckData.setSourceComponent(sourceAdderess);
                } else {
                    LogFileWriter.addRecordToLog(TAG + "Data received has size less than 4 bytes.");
                }
            } catch (Exception e) {
                AppLogger.log(e);
            }
        }
        return writeAckData;
    }

    public final DeviceInfo parseSmartCanPeripheralIDData(byte[] readArray) {
        PeripheralMacData peripheralIdData = new PeripheralMacData();
        if (readArray != null) {
            try {
                if (readArray.length > 1) {
                    // The whole packet, header bytes included, is handed to the setter as the MAC
                    // id; no bytes are dropped or decoded.
                    peripheralIdData.setPeripheralMACID(readArray);
                } else {
                    LogFileWriter.addRecordToLog(TAG + "Data received has size less than 4 bytes.");
                }
            } catch (Exception e) {
                AppLogger.log(e);
            }
        }
        return peripheralIdData;
    }

    public final DeviceInfo parseSmartCanAssetData(byte[] readArray) {
        DeviceWithSerial assetData = new DeviceWithSerial();
        if (readArray != null) {
            try {
                if (readArray.length > 1) {
                    // The whole packet is handed over as the asset serial number without decoding,
                    // and a packet of one byte or fewer leaves the result at its defaults.
                    assetData.setAssetSerialNo(readArray);
                } else {
                    LogFileWriter.addRecordToLog(TAG + "Data received has size less than 4 bytes.");
                }
            } catch (Exception e) {
                AppLogger.log(e);
            }
        }
        return assetData;
    }
}
