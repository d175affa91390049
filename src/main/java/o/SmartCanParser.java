package o;

import java.util.Arrays;

public final class SmartCanParser {
    private static final String TAG = "SmartCanParser" + ": ";

    /**
     * Fills the given packet in place and returns that same object. Byte 0 picks the property
     * type, bytes 1-4 are the property id, byte 5 the source address, byte 6 the response size,
     * and bytes 7 onward the value.
     */
    public final CanResult parseSmartCanData(byte[] readArray, CanPacket connectedDeviceData) {
        try {
            RecordLogger.addRecordToLog(TAG + "parseSmartCanData: " + " readArray - " + Arrays.toString(readArray) + " connectedDeviceData - " + connectedDeviceData);
            Arrays.toString(readArray);
            // Set before any check, so null, oversized or failing input still comes back tagged as
            // a data request.
            connectedDeviceData.setCanRequestType(CanRequestType.ECAN_DATA_REQ);
            if (readArray != null) {
                // A read of at most 17 bytes leaves a value of at most 10 bytes after the 7-byte
                // header.
                if (readArray.length > 17) {
                    RecordLogger.addRecordToLog(TAG + "parseSmartCanData: Data received has size is more than 10 bytes.");
                    // Oversized reads are returned flagged as a notification but carry no property
                    // data.
                    connectedDeviceData.setIsNotification(true);
                    return connectedDeviceData;
                }
                // Layout: indicator (1), property id (4), source address (1), response size (1), value (rest)
                byte indicatorByte = readArray[0];
                // End index is exclusive, so this takes bytes 1 to 4.
                byte[] dataTypeByteArray = Arrays.copyOfRange(readArray, 1, 5);
                byte sourceAdderess = readArray[5];
                byte responseSize = readArray[6];
                // A read of exactly 7 bytes gives an empty value. A 17-byte read gives 10 value
                // bytes.
                byte[] dataValueArray = Arrays.copyOfRange(readArray, 7, readArray.length);
                int dataType = ByteUtils.toInt(dataTypeByteArray);
                RecordLogger.addRecordToLog(TAG + "parseSmartCanData: Read bytes CatScanData " + dataType + ":" + Arrays.toString(readArray));
                CanProperty canPropertyData = new CanProperty();
                // Only 0 means SPN. Every other indicator value is treated as PID.
                if (indicatorByte == (byte) 0) {
                    canPropertyData.setCanPropertyType(CanPropertyType.SPN);
                } else {
                    canPropertyData.setCanPropertyType(CanPropertyType.PID);
                }
                canPropertyData.setCanPropertyID(dataType);
                canPropertyData.setCanPropertyValue(dataValueArray);
                canPropertyData.setCanPropertyResponseSize(responseSize);
                canPropertyData.setSourceComponent(sourceAdderess);
                connectedDeviceData.setCanPropertyData(canPropertyData);
                RecordLogger.addRecordToLog(TAG + "parseSmartCanData: parsed data: indicatorByte - " + indicatorByte + " dataType - " + dataType + "responseSize" + responseSize + "dataValueArray" + Arrays.toString(readArray));
            }
            // Reached for null input too, so the packet is flagged even when nothing was parsed.
            connectedDeviceData.setIsNotification(true);
        } catch (Exception e) {
            RecordLogger.addRecordToLog(TAG + "parseSmartCanData: " + e.getMessage());
            ErrorLogger.log(e);
        }
        // A read shorter than 7 bytes throws on index access. The exception is caught and logged,
        // and the packet is returned without property data.
        return connectedDeviceData;
    }

    /**
     * Returns a new DiagnosticData and never touches the passed packet. Layout: fault index at 0,
     * SPN at 1-4, FMI at 5, WCI at 6, OC at 7 and source component at 8. Null or short input
     * returns the object with its defaults.
     */
    public final DiagnosticData parseSmartCanDignosticData(byte[] readArray, CanPacket connectedDeviceData) {
        DiagnosticData diagnosticData = new DiagnosticData();
        try {
            RecordLogger.addRecordToLog(TAG + "parseSmartCanDignosticData: " + " readArray - " + Arrays.toString(readArray) + " connectedDeviceData - " + connectedDeviceData);
            if (readArray != null) {
                if (readArray.length > 7) {
                    // Single bytes are placed in the low byte of a big-endian int buffer
                    byte[] faultIndex = new byte[4];
                    System.arraycopy(readArray, 0, faultIndex, 3, 1);
                    diagnosticData.setfaultIndex(ByteUtils.toInt(faultIndex));
                    byte[] spnNo = new byte[8];
                    // The four SPN bytes go into the last four slots of an 8-byte buffer, and the
                    // first four stay zero.
                    System.arraycopy(readArray, 1, spnNo, 4, 4);
                    byte[] fmi = new byte[4];
                    System.arraycopy(readArray, 5, fmi, 3, 1);
                    byte[] wci = new byte[4];
                    System.arraycopy(readArray, 6, wci, 3, 1);
                    byte[] oc = new byte[4];
                    System.arraycopy(readArray, 7, oc, 3, 1);
                    byte[] sourceComp = new byte[4];
                    System.arraycopy(readArray, 8, sourceComp, 3, 1);
                    long spnNoValue = ByteUtils.toLong(spnNo);
                    diagnosticData.setCode(ByteUtils.toLong(spnNo));
                    int fmiValue = ByteUtils.toInt(fmi);
                    diagnosticData.setFmi(ByteUtils.toInt(fmi));
                    int wciValue = ByteUtils.toInt(wci);
                    diagnosticData.setWci(ByteUtils.toInt(wci));
                    int ocValue = ByteUtils.toInt(oc);
                    diagnosticData.setOc(ByteUtils.toInt(oc));
                    int sourceCompValue = ByteUtils.toInt(sourceComp);
                    diagnosticData.setSourceComponent(ByteUtils.toInt(sourceComp));
                    Arrays.toString(readArray);
                    RecordLogger.addRecordToLog(TAG + "parseSmartCanDignosticData: parsed data: faultIndex" + ByteUtils.toInt(faultIndex) + "spnNo - " + spnNoValue + " fmi - " + fmiValue + "wci" + wciValue + "oc" + ocValue + "sourceComponent" + sourceCompValue);
                } else {
                    RecordLogger.addRecordToLog(TAG + "Data received has size less than 7 bytes.");
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return diagnosticData;
    }

    /**
     * Byte 0 is the fault count, byte 1 the code type and byte 2 the source component.
     */
    public final CanResult parseSmartCanDignosticSummery(byte[] readArray, CanPacket connectedDeviceData) {
        // Runs outside the try, so a null packet throws to the caller instead of being logged.
        connectedDeviceData.setCanRequestType(CanRequestType.ECAN_DIAGNO_SUMRY);
        try {
            RecordLogger.addRecordToLog(TAG + "parseSmartCanDignosticSummery: " + " readArray - " + Arrays.toString(readArray) + " connectedDeviceData - " + connectedDeviceData);
            if (readArray != null) {
                if (readArray.length > 1) {
                    byte[] faultIndex = new byte[4];
                    System.arraycopy(readArray, 0, faultIndex, 3, 1);
                    int faultCountValue = ByteUtils.toInt(faultIndex);
                    byte[] codeType = new byte[4];
                    System.arraycopy(readArray, 1, codeType, 3, 1);
                    int codeTypeValue = ByteUtils.toInt(codeType);
                    byte[] sourceComp = new byte[4];
                    System.arraycopy(readArray, 2, sourceComp, 3, 1);
                    int sourceCompValue = ByteUtils.toInt(sourceComp);
                    RecordLogger.addRecordToLog(TAG + "fault Count From Summery " + faultCountValue + ":" + Arrays.toString(readArray));
                    Arrays.toString(readArray);
                    SmartCanDiagnosticSummary smartCanDiagnosticSummary = new SmartCanDiagnosticSummary();
                    smartCanDiagnosticSummary.setFaultCount(faultCountValue);
                    smartCanDiagnosticSummary.setCodeType(codeTypeValue);
                    smartCanDiagnosticSummary.setSourceComponent(sourceCompValue);
                    connectedDeviceData.setSmartCanDiagnosticSumryData(smartCanDiagnosticSummary);
                    RecordLogger.addRecordToLog(TAG + "parseSmartCanDignosticSummery: parsed data: faultCount - " + faultCountValue + " codeType - " + codeTypeValue);
                } else {
                    RecordLogger.addRecordToLog(TAG + "Data received has size less than 4 bytes.");
                }
            }
            // Set even when the input is null or too short, so callers still receive a
            // notification.
            connectedDeviceData.setIsNotification(true);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return connectedDeviceData;
    }

    /**
     * Bytes 0-5 are the MDID and byte 6 is the user role. Returns a new object on every path, and
     * its fields stay unset when the input is null, too short or fails to parse.
     */
    public final CanResult parseSmartCanUserRoleID(byte[] sideHarnR1readArray) {
        UserRoleData userRoleData = new UserRoleData();
        if (sideHarnR1readArray != null) {
            try {
                if (sideHarnR1readArray.length > 1) {
                    userRoleData.setMDID(Arrays.copyOfRange(sideHarnR1readArray, 0, 6));
                    byte[] faultIndex = new byte[4];
                    System.arraycopy(sideHarnR1readArray, 6, faultIndex, 3, 1);
                    int userRoleValue = ByteUtils.toInt(faultIndex);
                    // The role is stored as its decimal text, not as a number.
                    userRoleData.setUserRole(userRoleValue + "");
                } else {
                    RecordLogger.addRecordToLog(TAG + "Data received has size less than 4 bytes.");
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return userRoleData;
    }

    /**
     * Same header layout as the data packet, except that byte 6 holds the write acknowledgement
     * instead of a response size.
     */
    public final CanResult parseSmartCanWriteAcknowledgement(byte[] readArray) {
        WriteAck writeAckData = new WriteAck();
        if (readArray != null) {
            try {
                if (readArray.length > 1) {
                    byte indicatorByte = readArray[0];
                    byte[] dataTypeByteArray = Arrays.copyOfRange(readArray, 1, 5);
                    byte sourceAdderess = readArray[5];
                    byte writeAck = readArray[6];
                    if (indicatorByte == (byte) 0) {
                        writeAckData.setCanPropertyType(CanPropertyType.SPN);
                    } else {
                        writeAckData.setCanPropertyType(CanPropertyType.PID);
                    }
                    writeAckData.setCanPropertyID(ByteUtils.toInt(dataTypeByteArray));
                    writeAckData.setWriteAck(writeAck);
                    writeAckData.setSourceComponent(sourceAdderess);
                } else {
                    RecordLogger.addRecordToLog(TAG + "Data received has size less than 4 bytes.");
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return writeAckData;
    }

    public final CanResult parseSmartCanPeripheralIDData(byte[] readArray) {
        PeripheralIdData peripheralIdData = new PeripheralIdData();
        if (readArray != null) {
            try {
                if (readArray.length > 1) {
                    // The whole read is stored as the MAC id. Reads of 0 or 1 bytes are rejected.
                    peripheralIdData.setPeripheralMACID(readArray);
                } else {
                    RecordLogger.addRecordToLog(TAG + "Data received has size less than 4 bytes.");
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return peripheralIdData;
    }

    public final CanResult parseSmartCanAssetData(byte[] readArray) {
        AssetData assetData = new AssetData();
        if (readArray != null) {
            try {
                if (readArray.length > 1) {
                    // The whole read is stored as the serial number. Reads of 0 or 1 bytes are
                    // rejected.
                    assetData.setAssetSerialNo(readArray);
                } else {
                    RecordLogger.addRecordToLog(TAG + "Data received has size less than 4 bytes.");
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return assetData;
    }
}
