/*
 * Routes BLE device operations to one controller per device type, looked up in a map that the
 * constructor fills with four fixed types. libInitialize must run first. It validates the first
 * requested type, checks the key, stores the Bluetooth adapter that connectDevice later reads,
 * checks the location providers and initializes each requested controller. Every other method logs
 * its call through LogFileWriter and then delegates to the mapped controller. The exceptions are
 * closeAllConnections, which goes to the BLEManager singleton, and getDeviceController, which only
 * returns the map entry. Errors come back as JSONObjects from BleErrorMapper, and null means
 * success.
 */
package o;

import ble.BLEManager;
import org.json.JSONObject;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BleDeviceManager implements DeviceApi {
    private static final String LOG_PREFIX = "csmwBLEDeviceCommunication" + ": ";
    /**
     * Assigned only in libInitialize after the key matches. connectDevice calls isEnabled on it,
     * so connectDevice needs a prior successful libInitialize.
     */
    BluetoothAdapter bluetoothAdapter;
    /**
     * Holds exactly the four types added in the constructor. For any other DeviceType, get returns
     * null, and each method that calls a controller method on that result throws
     * NullPointerException.
     */
    private Map<DeviceType, DeviceController> deviceMap = new HashMap<>();

    public BleDeviceManager() {
        deviceMap.put(DeviceType.ECAP, new EcapBleHandler());
        deviceMap.put(DeviceType.OpID, new BleDeviceController());
        deviceMap.put(DeviceType.SmartCAN, new SmartCanDeviceController());
        deviceMap.put(DeviceType.WTID, new WtidController());
    }

    /**
     * Returns null on success and an JSONObject for a bad first device type or disabled location.
     * Throws IllegalAccessException when the key does not match. Only deviceID[0] is validated,
     * and an empty array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public JSONObject libInitialize(String initKey, DeviceType[] deviceID, Context appContext) throws IllegalAccessException {

        // Only a masked placeholder is logged for the key, so initKey itself never reaches the
        // log.
        convertPointLog(LOG_PREFIX + "initialize:  seed - ***" + " devices - " + deviceID +
                " mContext - " + appContext);

        // packageName is set before any check, so it is set even when initialization then fails.
        AppInfo.packageName = appContext.getPackageName();
        try {
            // The name from toString must be accepted by DeviceType.valueOf; otherwise the
            // IllegalArgumentException becomes an init-failed error. A null first element throws
            // NullPointerException, which this catch does not handle.
            DeviceType.valueOf(deviceID[0].toString());

        } catch (IllegalArgumentException exception) {
            return BleErrorMapper.createErrorObject(ErrorCode.ERR_INIT_FAILED_DEVICE, null);
        }

        // The device check runs before the key check, so a bad first type returns an error object
        // even with a wrong key. The comparison ignores case.
        if (initKey.equalsIgnoreCase("YOUR_INIT_KEY")) {
            final BluetoothManager bluetoothManager = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            throw new IllegalAccessException();
        }

        LocationManager locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = false;
        boolean isNetworkEnabled = false;
        // A provider check that throws counts as disabled, because each flag stays false when its
        // call fails.
        try {
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // Both branches initialize every requested type that has a controller and skip unmapped
        // ones. With location off, the controllers are still initialized, but the caller gets an
        // error whose detail is location-disabled.
        if (!isGPSEnabled && !isNetworkEnabled) {
            for (int i = 0; i < deviceID.length; i++) {
                if (deviceMap.get(deviceID[i]) != null) {
                    deviceMap.get(deviceID[i]).initialize(appContext);
                }
            }
            return BleErrorMapper.createErrorObject(ErrorCode.ERR_INIT_FAILED_DEVICE, ErrorCode.LOCATION_DISABLED);
        } else {
            for (int i = 0; i < deviceID.length; i++) {
                if (deviceMap.get(deviceID[i]) != null) {
                    deviceMap.get(deviceID[i]).initialize(appContext);
                }
            }
        }

        return null;
    }

    private static void convertPointLog(String message) {
        LogFileWriter.addRecordToLog(message);
    }

    @Override
    public void registerDataCallback(DeviceType deviceType, DataCallback handler, boolean isRssiEnabled) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "registerDataCallback:  deviceType - " + deviceType + " handler - " + handler + " isRssiEnabled - " + isRssiEnabled);
        // A null handler is ignored entirely, so any earlier callback and RSSI flag stay in place.
        // deregisterDataCallback is what removes a callback.
        if (handler != null) {
            deviceMap.get(deviceType).registerCallback(handler);
            deviceMap.get(deviceType).setRssiEnableFlag(isRssiEnabled);
        }
    }

    @Override
    public void deregisterDataCallback(DeviceType deviceID) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "deregisterDataCallback:  deviceID - " + deviceID);
        deviceMap.get(deviceID).deRegisterCallback();
    }

    @Override
    public JSONObject connectDevice(DeviceType deviceID, String deviceAddress, byte[] applicationfetchPinCode, byte[] userfetchPinCode, int encryptionKeyLength) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "connectDevice:  deviceID - " + deviceID + " deviceName - " + deviceAddress + " encryptionKeyLength - " + encryptionKeyLength);
        // With Bluetooth off, an error object is returned and the controller is never asked to
        // connect. Otherwise null is returned as soon as connect returns, and the last argument
        // passed is always false.
        if (!bluetoothAdapter.isEnabled()) {
            return BleErrorMapper.createErrorObject(ErrorCode.ERR_CONN_FAILED, ErrorCode.BLUETOOTH_DISABLED);
        }
        deviceMap.get(deviceID).connect(deviceAddress, applicationfetchPinCode, userfetchPinCode, false);
        return null;
    }

    @Override
    public void disconnectDevice(DeviceType deviceID, String deviceAddress) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "disconnectDevice:  deviceID - " + deviceID + " deviceName - " + deviceAddress);
        deviceMap.get(deviceID).disconnect(deviceAddress);
    }

    @Override
    public void registerConnectionCallback(DeviceType deviceID, ConnectionCallback connectionHandler) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "registerConnectionCallback:  deviceID - " + deviceID + " handler - " + connectionHandler);
        deviceMap.get(deviceID).registerConnectionCallBack(connectionHandler);
    }

    @Override
    public void registerErrorCallback(DeviceType deviceID, ErrorCallback errorHandler) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "registerErrorCallback:  deviceID - " + deviceID + " handler - " + errorHandler);
        deviceMap.get(deviceID).registerErrorCallBack(errorHandler);
    }

    @Override
    public void deregisterConnectionCallback(DeviceType deviceID) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "deregisterConnectionCallback:  deviceID - " + deviceID);
        deviceMap.get(deviceID).deregisterConnectionCallBack();
    }

    @Override
    public void startUserScan(DeviceType deviceType, long scanPeriod) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "startUserScan:  deviceType - " + deviceType + " scanPeriod - " + scanPeriod);
        deviceMap.get(deviceType).startScheduledScan(scanPeriod);
    }

    @Override
    public void stopUserScan(String userFilterOption, DeviceType deviceID) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "stopUserScan:  deviceID - " + deviceID + " seed - " + userFilterOption);
        // The controller receives the device type again; userFilterOption is only logged.
        deviceMap.get(deviceID).stopScan(deviceID);
    }

    @Override
    public void stopMultipleDeviceUserScan(String userFilterOption, DeviceType[] deviceID) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "stopUserScan:  deviceID - " + (deviceID != null ? String.valueOf(deviceID.length) : "null") + " seed - " + userFilterOption);

        // A null or empty array is logged and ignored. Otherwise the controller of the first type
        // receives the whole array, including any other types in it.
        if ((deviceID != null) && (deviceID.length != 0)) {

            deviceMap.get(deviceID[0]).stopMultipleDeviceScan(deviceID);
        } else {
            LogFileWriter.addRecordToLog(LOG_PREFIX + "stopUserScan:  " +
                    "invalid devices parameter.");
        }
    }

    @Override
    public void closeAllConnections() {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "closeAllConnections: ");
        // Goes through the BLEManager singleton rather than any per-type controller in deviceMap.
        BLEManager.getInstance().closeAllConnection();
    }

    @Override
    public List<DeviceInfo> getConnectedDeviceList(DeviceType deviceID) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "getConnectedDeviceList:  deviceID - " + deviceID);
        return deviceMap.get(deviceID).getConnectedDeviceList();
    }

    @Override
    public DeviceController getDeviceController(DeviceType deviceID) {
        // Returns null for a type the constructor did not map.
        return deviceMap.get(deviceID);
    }

    @Override
    public void registerScanStateCallback(DeviceType deviceID, ScanCallback scanHandler) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "registerScanStateCallback:  deviceID - " + deviceID + " scanHandler - " + scanHandler);
        deviceMap.get(deviceID).registerScanCallback(scanHandler);
    }
}
