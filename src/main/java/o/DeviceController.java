package o;

import ble.BLEManager;
import org.json.JSONObject;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.cat.corelink.ss.csmw_ble.data_model.NotificationModel.NotificationData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base for one device profile. Subclasses supply the profile ID, connect/disconnect, notification
 * handling and the BLE handler. Listener lists are CopyOnWriteArrayList, so a listener may
 * register or clear listeners during dispatch without breaking the loop.
 */
public abstract class DeviceController {
    private final static String LOG_PREFIX = "DeviceController" + ": ";

    public boolean isConnected() {
        return connected;
    }

    protected boolean connected = false;

    protected boolean rssiEnabled = false;

    protected DeviceConstants deviceConstants;

    protected BLEManager bleManager;

    private Context context;

    protected BleCallbackHandler bleHandler;

    protected List<DataCallback> callbacks = new CopyOnWriteArrayList<>();

    private List<ConnectionCallback> connectionCallbacks = new CopyOnWriteArrayList<ConnectionCallback>();
    private List<ErrorCallback> errorCallbacks = new CopyOnWriteArrayList<>();
    private List<ScanCallback> scanCallbacks = new CopyOnWriteArrayList<ScanCallback>();

    protected Map<String, DeviceInfo> deviceDataMap;

    protected List<DeviceRecord> deviceConfigs;

    public DeviceController() {
        this.deviceConfigs = new ArrayList<DeviceRecord>();
        this.deviceDataMap = new HashMap<String, DeviceInfo>();
    }

    /**
     * This method is called to initialize a profile within the controller. the method instantiate BLE Manager
     * and BLE HanlderObject
     *
     * @param ctx
     */

    public void initialize(Context ctx) {
        // Order matters: the handler is built first because the manager is initialized with it.
        // The deviceConstants field is passed as it stands, so a subclass must set it before calling
        // this.
        LogFileWriter.addRecordToLog(LOG_PREFIX +"initialize:  mContext - " + ctx);
        context = ctx;
        bleHandler = InitializeBLEhandler(this);
        bleManager = BLEManager.getInstance();
        bleManager.initialize(context, bleHandler, deviceConstants);
    }

    /**
     * This method is called to get the Profile ID of the profile supported by a controller.
     *
     * @return - Profile ID
     */
    public abstract String getProfileID();


    /**
     * This method starts the scan for the profile supported by a controller.
     *
     * @param scanPeriod - Time Period for Scan.
     */
    public void startScheduledScan(long scanPeriod) {
        LogFileWriter.addRecordToLog(LOG_PREFIX +"startScheduledScan:  scanPeriod - " + scanPeriod);
        // The scan runs only after initialize, which sets the handler and the manager together.
        if (bleHandler != null) {
            bleManager.startScheduledScan(getProfileID(), scanPeriod);
        }
    }


    /**
     * This method sets the flag that enables RSSI feature of a profile.
     *
     * @param isRssiEnabled - Enabling/Disabling feature
     */

    public void setRssiEnableFlag(boolean isRssiEnabled) {
        LogFileWriter.addRecordToLog(LOG_PREFIX +"startScheduledScan:  isRssiEnabled - " + isRssiEnabled);
        rssiEnabled = isRssiEnabled;
    }

    /**
     * This method returns the flag that enables RSSI feature of a profile
     *
     * @return - Enabling/Disabling feature
     */

    public boolean getRssiEnableFlag() {
        return rssiEnabled;
    }
    /**
     * This method stops the scan for a profile supported by a controller.
     *
     * @param scanFilter - Scan Filter Instance
     */
    public void stopScan(DeviceType scanFilter) {
        if(bleManager != null) {
            bleManager.stopScan(scanFilter);
        }

    }

    /**
     * This method stops the scan for a profile supported by a controller.
     *
     * @param scanFilters - array of Scan Filter Instances
     */
    public void stopMultipleDeviceScan(DeviceType[] scanFilters) {
        // Requires initialize to have run, because the manager is not null-checked here.
        bleManager.stopMultipleDeviceScan(scanFilters);
    }

    /**
     * This method connects a device to a controller for future communication.
     *
     * @param deviceName - Name of a Device
     * @param dataModel  -  Data Model
     * @param response   - Response
     * @param isOtaMode  - Flag to enable OTA mode
     * @throws UnsupportedOperationException
     */

    public abstract void connect(String deviceName, byte[] dataModel, byte[] response, boolean isOtaMode) throws UnsupportedOperationException;

    /**
     * This method disconnects a device from a controller.
     *
     * @param deviceName - Device Name
     * @throws UnsupportedOperationException
     */

    public abstract void disconnect(String deviceName) throws UnsupportedOperationException;

    /**
     * This method registers an application's class to controller, which in turn will send notification data to target app
     *
     * @param handler - Application's handler interface instance
     */
    public void registerCallback(DataCallback handler) {
        LogFileWriter.addRecordToLog(LOG_PREFIX +"registerCallback:  mListener - " + handler);
        // Unlike the other register methods, duplicates are kept, so a handler added twice is
        // notified twice.
        callbacks.add(handler);
    }

    /**
     * Removes every device callback, not just one.
     */
    public void deRegisterCallback() {
        LogFileWriter.addRecordToLog(LOG_PREFIX +"deRegisterCallback: ");
        if (callbacks != null) {
            callbacks.clear();
        }
    }

    public void registerScanCallback(ScanCallback handler) {
        LogFileWriter.addRecordToLog(LOG_PREFIX +"registerScanCallback:  mListener - " + handler);
        // Remove-then-add keeps each handler once and moves a re-registered one to the end of the
        // dispatch order.
        if (scanCallbacks != null && scanCallbacks.contains(handler)) {
            scanCallbacks.remove(handler);
        }
        scanCallbacks.add(handler);
    }

    /**
     * This method handles the notification received from Devices
     */
    public abstract void receiveNotificationData(NotificationData notificationData);

    /**
     * This method returns the instance of the Ble Handler to Ble Manager
     *
     * @param mController - controller the handler reports to
     * @return - Ble Handler
     */
    public abstract BleCallbackHandler InitializeBLEhandler(DeviceController mController);


    /**
     * Null data is ignored. Known devices are matched by config ID against the data name, ignoring
     * case, and get their display name from the config. Unknown devices get a new config.
     * Listeners are notified before the data is stored under deviceName, and a later update
     * replaces the earlier one.
     */
    public void OnDataChanged(String deviceName, DeviceInfo data) {
        LogFileWriter.addRecordToLog(LOG_PREFIX +
                "OnDataChanged:  deviceName - " + deviceName + " data - " + data);
        if(data == null) {
            LogFileWriter.addRecordToLog(LOG_PREFIX +
                    "OnDataChanged:  devicedata is null ");
            return;
        }
        boolean found = false;
        for (DeviceRecord config : deviceConfigs) {
            try{
                // The loop does not stop at the first match. Every matching config applies, and
                // each can trigger connect while connected is still false.
                if (config.getDeviceID().equalsIgnoreCase(data.getName())) {
                    found = true;
                    data.setDisplayName(config.getLocalName());
                    // Auto-connect always uses OTA mode with null data model and response. This
                    // class only ever clears connected; it never sets it to true.
                    if (config.isAuto_connect() == true && connected == false) {
                        connect(deviceName, null, null, true);

                    }
                }
            }catch(Exception e){
                LogFileWriter.addRecordToLog(LOG_PREFIX + "OnDataChanged: " + e.getMessage());
                AppLogger.log(e);
            }

        }
        // The new config is built from the incoming data, including the display name it already
        // carries.
        if (found == false) {
            LogFileWriter.addRecordToLog(LOG_PREFIX +
                    "OnDataChanged:  adding new device to device info list");
            deviceConfigs.add(new DeviceRecord(data.getName(), data.getDisplayName(), false));
        }

        for (DataCallback listener : callbacks) {
            listener.OnDeviceDataChanged(data);
        }

        LogFileWriter.addRecordToLog(LOG_PREFIX +
                "OnDataChanged:  adding new device to deviceDataList as no data call back is registred.");
        // Only non-null data is ever stored, so map values are never null.
        deviceDataMap.put(deviceName, data);
    }

    public void onCompletedDescriptorWrite(String deviceName, String descriptorCharacteristic, int state, JSONObject errorObj) {

        LogFileWriter.addRecordToLog(LOG_PREFIX +
                "onCompletedDescriptorWrite:  deviceName - " + deviceName + "descriptorCharacteristic" + descriptorCharacteristic + " state - " + state + " errorObj - " + errorObj);


    }

    /**
     * Listeners run before connected is cleared, so during a DISCONNECTED dispatch isConnected()
     * still returns true. A listener that throws ends dispatch and leaves connected unchanged.
     */
    public void OnConnectionStateChange(String deviceName, ConnectionState state, JSONObject errorObj) {
        try {
            LogFileWriter.addRecordToLog(LOG_PREFIX +
                    "OnConnectionStateChange:  deviceName - " + deviceName + " state - " + state + " errorObj - " + errorObj);

            for (ConnectionCallback listener : connectionCallbacks) {
                LogFileWriter.addRecordToLog(  LOG_PREFIX + "OnConnectionStateChange: callback called" + "registeredConnectionCallbacks size: " + connectionCallbacks.size());
                listener.OnConnectionStateChanged(deviceName, state, errorObj);
            }

            if (state == ConnectionState.DISCONNECTED) {
                connected = false;
            }
        }catch (Exception e){
            LogFileWriter.addRecordToLog(LOG_PREFIX + "OnConnectionStateChange: " + e.getMessage());
        }

    }

    /**
     * A listener that throws stops the remaining listeners; the exception is only logged.
     */
    public void OnErrorReceived(JSONObject errorObj) {
        try {
            LogFileWriter.addRecordToLog(LOG_PREFIX +"OnErrorReceived:  errorObj - " + errorObj);
            for(ErrorCallback listener : errorCallbacks) {
                LogFileWriter.addRecordToLog(LOG_PREFIX+ "OnErrorReceived: callback called" + "registeredErrorCallbacks size: " + errorCallbacks.size());
                listener.OnErrorReceived(errorObj);
            }
        }catch (Exception e){
            LogFileWriter.addRecordToLog(LOG_PREFIX + "OnErrorReceived: " + e.getMessage());

        }

    }


    /**
     * This method returns the list of all the Connected Devices by a controller for a profile.
     *
     * @return - Device List
     */
    public List<DeviceInfo> getConnectedDeviceList() {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "getConnectedDeviceList:");

        // A new list is built on each call, holding the stored entries whose data reports
        // connected.
        List<DeviceInfo> connectedDevices = new ArrayList<>();
        for(String key:deviceDataMap.keySet()){
            DeviceInfo data = deviceDataMap.get(key);
            if(data.isConnected()){
                connectedDevices.add(data);
            }
        }
        return connectedDevices;
    }

    public void registerConnectionCallBack(ConnectionCallback handler) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "registerConnectionCallBack:  handler - " + handler);
        if (connectionCallbacks != null && connectionCallbacks.contains(handler)) {
            connectionCallbacks.remove(handler);
        }
        connectionCallbacks.add(handler);


    }

    public void registerErrorCallBack(ErrorCallback handler) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "registerErrorCallBack:  handler - " + handler);
        if (errorCallbacks != null && errorCallbacks.contains(handler)) {
            errorCallbacks.remove(handler);
        }
        errorCallbacks.add(handler);

    }

    /**
     * Clears all connection callbacks. There is no counterpart for error or scan callbacks.
     */
    public void deregisterConnectionCallBack() {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "deregisterConnectionCallBack: ");
        if (connectionCallbacks != null) {
            connectionCallbacks.clear();
        }
    }


    /**
     * A controller keeps only runtime state (listeners, handler, manager), so no base field is
     * written.
     */
    protected final void writeBaseFields(Gson gson, JsonWriter writer, FieldNameWriter fieldNameWriter) throws IOException {
    }

    /**
     * No base field is read, so every remaining value is skipped to keep the reader in step.
     */
    protected final void readBaseField(Gson gson, JsonReader reader, int fieldId) throws IOException {
        reader.skipValue();
    }

    public void onScanStatusChanged(String scanState) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "onScanStatusChanged:  scanState - " + scanState);
        for (ScanCallback scanCallback : scanCallbacks) {
            LogFileWriter.addRecordToLog( LOG_PREFIX + "onScanStatusChanged: callback called" + "registeredScanCallbacks size: " + scanCallbacks.size());
            scanCallback.onScanStateChanged(scanState);
        }
    }
}
