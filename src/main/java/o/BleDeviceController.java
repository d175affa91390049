/*
 * Drives an OpID BLE device. connect stores the encryption key and MDID in static fields and asks
 * BLEManager to connect. OnConnectionStateChange updates deviceDataMap and, once CONNECTED, writes
 * the MDID to the write characteristic. receiveNotificationData answers each notification by
 * incrementing its byte 15, passing it through AesCrypto.encrypt with the stored key, and writing
 * it to the read characteristic. The key and MDID are static, so every instance shares the values
 * from the latest connect call, and connect must run before the connection and notification
 * callbacks use them.
 */
package o;

import ble.BLEManager;
import org.json.JSONObject;

import android.content.Context;

import com.cat.corelink.ss.csmw_ble.data_model.NotificationModel.NotificationData;
import com.cat.corelink.ss.csmw_ble.utility.CryptoException;

import java.util.Arrays;
import java.util.Date;
import java.util.Timer;

public final class BleDeviceController extends DeviceController {

    private static final String LOG_TAG = "OpIDDeviceController" + ": ";
    static int sessionCount = 0;
    /**
     * Reset to zero, together with failureCount, on every connection state change.
     */
    static int retryCount = 0;
    static int failureCount = 0;
    /**
     * Static, so it is shared by every instance and overwritten by each connect call.
     * receiveNotificationData reads it, and while it is null no reply is written.
     */
    private static byte[] encryptionKey;
    /**
     * Static and written by connect. OnConnectionStateChange logs its first six bytes and writes
     * the whole array to the device.
     */
    private static byte[] mdid;
    Timer timer;

    @Override
    public final BleCallbackHandler InitializeBLEhandler(DeviceController controller) {
        // Each call returns a new ManufacturerDataHandler bound to the controller passed in, which
        // need not be this one.
        return new ManufacturerDataHandler(controller);
    }

    @Override
    public final void initialize(final Context context) {
        LogFileWriter.addRecordToLog(LOG_TAG + "initialize  context - " + context);
        // The OpID constants are selected first, so deviceConstants is filled from them before
        // super.initialize runs.
        DeviceConstants.initializeDeviceConstant(DeviceType.OpID);
        deviceConstants = DeviceConstants.getDeviceConstantsFromDeviceType();
        super.initialize(context);
    }

    @Override
    public final String getProfileID() {
        // Reads the service UUID from the OpID constants directly, not from the deviceConstants
        // field. connect passes this value to BLEManager as the profile.
        return DeviceConstants.getDeviceConstantsFromDeviceType(DeviceType.OpID)
                .getSERVICE_UUID();
    }

    @Override
    public final void connect(final String deviceId, final byte[] encryptionKey, final byte[] mdid, final boolean autoconnect)
            throws UnsupportedOperationException {
        try {
            LogFileWriter.addRecordToLog(LOG_TAG + "connect:  deviceName - " + deviceId + " encryptionKey - " + " mdid - " + Arrays.toString(mdid) + " autoConnect - " + autoconnect);
            DeviceConstants.setDeviceConstants(new GattUuids());
            BleDeviceController.encryptionKey = encryptionKey;
            BleDeviceController.mdid = mdid;
            // The values are discarded, but an MDID shorter than six bytes throws here. The catch
            // below then swallows it, so BLEManager.connect is never called, though the key and
            // MDID are already stored.
            Byte.valueOf(mdid[0]);
            Byte.valueOf(mdid[1]);
            Byte.valueOf(mdid[2]);
            Byte.valueOf(mdid[3]);
            Byte.valueOf(mdid[4]);
            Byte.valueOf(mdid[5]);

            // The flag goes to every configured record whose ID matches ignoring case. With no
            // match it is stored nowhere, but the connect still proceeds.
            for (final DeviceRecord device : deviceConfigs) {
                if (device.getDeviceID().equalsIgnoreCase(deviceId)) {
                    device.setAuto_connect(autoconnect);
                }
            }
            // connected becomes true only when BLEManager accepts the request. On false it keeps
            // its previous value.
            if (BLEManager.getInstance().connect(deviceId, getProfileID())) {
                connected = true;
            }
        } catch (final Exception e) {
            LogFileWriter.addRecordToLog(LOG_TAG + "connect: " + e.getMessage());
        }
    }

    @Override
    public final void disconnect(final String deviceId) throws UnsupportedOperationException {
        LogFileWriter.addRecordToLog(LOG_TAG + "disconnect  deviceName - " + deviceId);
        BLEManager.getInstance().disconnect(deviceId);
        // This is the only place timer is cancelled, and a null timer is skipped. connected is
        // cleared after the BLEManager call returns.
        if (this.timer != null) {
            this.timer.cancel();
        }
        connected = false;
    }

    @Override
    public final void OnConnectionStateChange(final String deviceName, final ConnectionState state, final JSONObject errorObject) {
        LogFileWriter.addRecordToLog(LOG_TAG + "OnConnectionStateChange" + "  deviceName - " + deviceName + " state - " + state + " errorObject - " + errorObject);
        // Both counters are reset for every state, not only for CONNECTED.
        retryCount = 0;
        failureCount = 0;
        // When the map is empty, a first entry is created under deviceName and marked connected.
        // The loop below then sets the flag from the state, so a first DISCONNECTED event leaves
        // it false.
        if (deviceDataMap.size() == 0) {
            final DeviceInfo model = new DeviceInfo();
            model.setConnected(true);
            model.setLastSeen(new Date());
            model.setName(deviceName);
            deviceDataMap.put(deviceName, model);
        }
        // Every key matching deviceName (ignoring case) is marked connected only when the new
        // state is CONNECTED.
        for (final String key : deviceDataMap.keySet()) {
            if (deviceName.equalsIgnoreCase(key)) {
                deviceDataMap.get(key).setConnected(state == ConnectionState.CONNECTED);
            }
        }
        final BLEManager instance = BLEManager.getInstance();
        LogFileWriter.addRecordToLog(LOG_TAG + "Connection State: " + state);
        // On CONNECTED the thread pauses about 600 ms in total (100 then 500) before writing the
        // MDID, and an interrupt only ends a pause early. mdid must hold at least six bytes here,
        // because the log line reads indices 0 to 5.
        if (state == ConnectionState.CONNECTED) {
            try {
                Thread.sleep(100, 0);
            } catch (final InterruptedException e2) {
                e2.getMessage();
            }
            LogFileWriter.addRecordToLog(LOG_TAG + " OnConnectionStateChange: Writing MDID: " + String.format("%02X ", mdid[0]) + String.format("%02X ", mdid[1]) + String.format("%02X ", mdid[2])
                    + String.format("%02X ", mdid[3]) + String.format("%02X ", mdid[4]) + String.format("%02X ", mdid[5]));
            try {
                Thread.sleep(500, 0);
            } catch (final InterruptedException e3) {
                e3.getMessage();
            }
            // The MDID goes to the write characteristic of deviceConstants, and high-priority
            // connection is then switched off.
            instance.writeData(deviceConstants.getSERVICE_UUID(), deviceConstants.getWR_CHARACTERISTIC_UUID(), mdid);
            instance.enableHighPriorityConnection(false);

        } else if (state == ConnectionState.DISCONNECTED) {
            LogFileWriter.addRecordToLog(LOG_TAG + " OnConnectionStateChange: Disconnected");
            // On DISCONNECTED, matching entries get a fresh last-seen time. Their connected flag
            // was already cleared by the loop above.
            for (final String key2 : deviceDataMap.keySet()) {
                if (deviceName.equalsIgnoreCase(key2)) {
                    deviceDataMap.get(key2).setLastSeen(new Date());
                }
            }
        } else {
            LogFileWriter.addRecordToLog(LOG_TAG + " OnConnectionStateChange: Unknown state : " + state);
        }
        // The superclass is notified last in every branch, after the local map has been updated.
        super.OnConnectionStateChange(deviceName, state, errorObject);
    }

    /**
     * Logs the first 16 bytes of both input and output, so set and the result must each hold at
     * least 16 bytes. A shorter array throws ArrayIndexOutOfBoundsException out of this method,
     * since only CryptoException is caught. On CryptoException the error is logged and null is
     * returned.
     */
    private static byte[] encryptData(final byte[] key, final byte[] set) {
        byte[] hmac = null;
        try {
            LogFileWriter.addRecordToLog(LOG_TAG + "encryptData : Input byte: " + String.format("%02X ", set[0]) + " " + String.format("%02X ", set[1]) + " " + String.format("%02X ", set[2])
                    + " " + String.format("%02X ", set[3]) + " " + String.format("%02X ", set[4]) + " " + String.format("%02X ", set[5]) + " " + String.format("%02X ", set[6]) + " "
                    + String.format("%02X ", set[7]) + " " + String.format("%02X ", set[8]) + " " + String.format("%02X ", set[9]) + " " + String.format("%02X ", set[10]) + " " + String
                    .format("%02X ", set[11]) + " " + String.format("%02X ", set[12]) + " " + String.format("%02X ", set[13]) + " " + String.format("%02X ", set[14]) + " " + String
                    .format("%02X ", set[15]));

            hmac = AesCrypto.encrypt(key, set);

            LogFileWriter.addRecordToLog(
                    LOG_TAG + "encryptData : Encrypted byte: " + String.format("%02X ", hmac[0]) + " " + String.format("%02X ", hmac[1]) + " " + String
                            .format("%02X ", hmac[2]) + " " + String.format("%02X ", hmac[3]) + " " + String.format("%02X ", hmac[4]) + " " + String.format("%02X ", hmac[5]) + " " + String
                            .format("%02X ", hmac[6]) + " " + String.format("%02X ", hmac[7]) + " " + String.format("%02X ", hmac[8]) + " " + String.format("%02X ", hmac[9]) + " " + String
                            .format("%02X ", hmac[10]) + " " + String.format("%02X ", hmac[11]) + " " + String.format("%02X ", hmac[12]) + " " + String.format("%02X ", hmac[13]) + " "
                            + String.format("%02X ", hmac[14]) + " " + String.format("%02X ", hmac[15]));
            LogFileWriter.addRecordToLog(LOG_TAG + "---------Input byte encrypted");
        } catch (final CryptoException e) {
            AppLogger.log(e);
        }
        return hmac;
    }

    @Override
    public final void receiveNotificationData(final NotificationData notificationData) {
        try {
            LogFileWriter.addRecordToLog(LOG_TAG + " receiveNotificationData: notificationData -" + notificationData.getNotificationDataBytes());
            byte[] bytes = notificationData.getNotificationDataBytes();
            final byte[] dummyKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            final BLEManager instance = BLEManager.getInstance();
            // Nothing is sent back for a null payload or for one equal to dummyKey.
            if (!Arrays.equals(bytes, dummyKey) && bytes != null) {
                for (int i = 0; i < bytes.length; ++i) {
                    LogFileWriter.addRecordToLog(LOG_TAG + String.format("%02X ", bytes[i]));
                }
                // The reply is the notification with byte 15 incremented in byte arithmetic, so
                // 0x05 becomes 0x06 and 0xFF wraps to 0x00. A payload shorter than 16 bytes throws
                // here, and the catch below only logs it.
                ++bytes[15];
                // Without a stored key nothing is written. A null result from encryptData is
                // skipped the same way.
                if (BleDeviceController.encryptionKey != null) {
                    bytes = encryptData(BleDeviceController.encryptionKey, bytes);
                } else {
                    bytes = null;
                }
                if (bytes != null) {
                    // The encrypted reply goes to the read characteristic, while the MDID in
                    // OnConnectionStateChange goes to the write characteristic.
                    instance.writeData(deviceConstants.getSERVICE_UUID(), deviceConstants.getRD_CHARACTERISTIC_UUID(), bytes);
                }
            }
        } catch (final Exception ex) {
            LogFileWriter.addRecordToLog(LOG_TAG + " receiveNotificationData: " + ex.getMessage());
        }
    }
}
