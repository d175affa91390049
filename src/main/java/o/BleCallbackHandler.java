/*
 * Receives BLE events, logs most of them through LogFileWriter and forwards each to a single
 * DeviceController listener. Advertisement and RSSI events become DeviceInfo objects, and the
 * advertisement ones are built by the subclass's CreateDataObject. Both kinds are delivered to
 * OnDataChanged on a new thread. Connection, descriptor, error, notification and scan events pass
 * straight through on the caller's thread. The listener can also be written to and read from JSON
 * with Gson, so an instance made by the no-argument constructor gets its listener only through
 * readJsonField.
 */
package o;

import com.cat.corelink.ss.csmw_ble.data_model.NotificationModel.NotificationData;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

/**
 * Handles all BLE callback activity.
 */

public abstract class BleCallbackHandler {

    private static final String LOG_PREFIX = "DeviceDataHandler" + ": ";
    /**
     * Private and set only by the one-argument constructor or readJsonField. Every forwarding
     * method dereferences it.
     */
    private DeviceController listener;

    /*
     * Pass the listener provided by the client for sending the callbacks
     */
    public BleCallbackHandler(DeviceController bleEventListener) {
        this.listener = bleEventListener;
    }

    /**
     * Receiver for Advertising BLE Device
     */
    public void onReceive(String deviceName, byte[] manufacturerData, int rssiValue) {
        try {
            LogFileWriter.addRecordToLog(LOG_PREFIX + "onReceive:  deviceName - " + deviceName + " rssi - " + rssiValue + " manufacturerData - " + Arrays.toString(manufacturerData));
            // A null payload is logged and dropped, so no DeviceInfo is built and the listener
            // hears nothing.
            if (manufacturerData != null) {
                final DeviceInfo data = CreateDataObject(manufacturerData);
                data.setName(deviceName);
                data.setLastSeen(new Date());
                data.setManufacturerData(manufacturerData);
                data.setRssi(rssiValue);
                data.setLastSeenInMilliseconds(new Date().getTime());
                // Delivery runs on a new thread for each event, so the caller returns at once and
                // events may reach the listener in any order. The surrounding catch covers
                // building the object and starting the thread, not the listener call itself.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        listener.OnDataChanged(data.getName(), data);
                    }
                });
                thread.start();
            } else {
                LogFileWriter.addRecordToLog(LOG_PREFIX + "onReceive: manufacturerData is null");
            }
        } catch (Exception e) {
            LogFileWriter.addRecordToLog(LOG_PREFIX + "onReceive: " + e.getMessage());
        }
    }

    public void onReceiveAdvertisement(String deviceName, byte[] manufacturerData, int rssiValue) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "onReceiveAdvertisement:  deviceName - " + deviceName + " rssi - " + rssiValue + " manufacturerData - " + Arrays.toString(manufacturerData));
        // The event is logged here and again in onReceive, so each advertisement produces two log
        // records.
        onReceive(deviceName, manufacturerData, rssiValue);
    }

    /**
     * Receiver for listening BLE connectionState changed
     */
    public void ConnectionStatusChanged(String deviceName, ConnectionState state, JSONObject errorObject) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "ConnectionStatusChanged:  deviceName - " + deviceName + "state" + state + "errorObject" + errorObject);
        listener.OnConnectionStateChange(deviceName, state, errorObject);
    }

    public void onCompletedDescriptorWrite(String deviceName,String  descriptorCharacteristic,int state,JSONObject errorObject)
    {
        LogFileWriter.addRecordToLog(LOG_PREFIX + "onCompletedDescriptorWrite:  deviceName - " + deviceName + "state" + state + "descriptorCharacteristic" +descriptorCharacteristic);
        listener.onCompletedDescriptorWrite(deviceName,descriptorCharacteristic,state,errorObject);
    }

    /**
     * Receiver for errors reported on a Bluetooth status change
     */
    public void bleStatusChanged(JSONObject errorObject) {
        listener.OnErrorReceived(errorObject);
    }

    /**
     * Receiver for errors reported on a location permission status change
     */
    public void locationPermissionStatusChanged(JSONObject errorObject) {
        listener.OnErrorReceived(errorObject);
    }

    /**
     * Receiver for Notification data on ble device
     */
    public void receivedNotificationData(NotificationData notificationData) {
        listener.receiveNotificationData(notificationData);
    }


    /**
     * Create raw data structure object
     */
    protected abstract DeviceInfo CreateDataObject(byte[] manufacturerData);

    /**
     * Receiver for the RSSI value of a device
     */
    public void receivedRSSIValue(String device_name, int rssi_value) {
        LogFileWriter.addRecordToLog(LOG_PREFIX + " receivedRSSIValue:  device_name - " + device_name + " rssi_value - " + rssi_value);
        // When the flag is off, the reading is only logged. When it is on, a DeviceInfo is sent
        // the same way as an advertisement, carrying just the name, RSSI and timestamps, with no
        // manufacturer data.
        if (listener.getRssiEnableFlag()) {
            final DeviceInfo data = new DeviceInfo();
            data.setName(device_name);
            data.setRssi(rssi_value);
            data.setLastSeen(new Date());
            data.setLastSeenInMilliseconds(new Date().getTime());
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.OnDataChanged(data.getName(), data);
                }
            });
            thread.start();
        } else {
            LogFileWriter.addRecordToLog(LOG_PREFIX + " receivedRSSIValue RSSI is not enabled");
        }

    }

    /**
     * Receiver for error occurred during BLE activity
     */
    public void reportError(JSONObject errorObject) {
        listener.OnErrorReceived(errorObject);
    }

    /**
     * Receiver for scan status changes
     */
    public void scanStatusChanged(String scanStatus) {
        listener.onScanStatusChanged(scanStatus);
    }

    public BleCallbackHandler() {}

    /*
     * Writes the listener field (id 564) through the Gson adapter for its type
     */
    public final void writeJsonFields(Gson gson, JsonWriter writer, FieldNameWriter names) throws IOException {
        // Nothing is written when the listener is this very object or when requireExpose returns
        // true for this Gson. Otherwise the name id 564 is written before the value.
        if ((Object) this != this.listener && !TypeAdapterResolver.requireExpose(gson)) {
            names.writeName(writer, 564);
            Class<DeviceController> type = DeviceController.class;
            DeviceController value = this.listener;
            TypeAdapterResolver.resolve(gson, type, value).write(writer, value);
        }
    }

    /*
     * Reads the listener field when the field id is 261, otherwise skips the value
     */
    public final void readJsonField(Gson gson, JsonReader reader, int fieldId) throws IOException {
        // The token is peeked before the id check, so the reader's position does not move until
        // one of the branches consumes the value.
        boolean notNull = reader.peek() != JsonToken.NULL;
        // Only id 261 is read. A JSON null is consumed with nextNull and sets the listener to
        // null, and the value for any other id is skipped whole.
        if (!TypeAdapterResolver.requireExpose(gson) && fieldId == 261) {
            if (notNull) {
                listener = gson.getAdapter(DeviceController.class).read(reader);
                return;
            }
            listener = null;
            reader.nextNull();
            return;
        }
        reader.skipValue();
    }
}
