package o;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;

/**
 * Interface through which an application talks to the supported devices.
 */

public interface DeviceApi {

    /**
     * Initializes the controllers for the given device types.
     * @param mdid   DeviceID or gateway id
     * @param context App Context
     * @param deviceList List of device types the application wants to use
     * @return null, or the error object
     * @throws IllegalAccessException
     */
    JSONObject libInitialize(String mdid, DeviceType[] deviceList, Context context) throws IllegalAccessException;

    /**
     * Register DataCallback for a DeviceType passed as parameter via  callback.
     *
     * @param deviceType   --Device Type
     * @param callback     --Data Callback {@link DataCallback}
     * @param nobuffer   --buffering flag
     */
    void registerDataCallback(DeviceType deviceType, DataCallback callback, boolean nobuffer);

    /**
     * Deregister DataCallback for a DeviceType passed as parameter.
     *
     * @param deviceType --Device Type {@link DeviceType}
     */
    void deregisterDataCallback(DeviceType deviceType);

    /**
     * Register callback to get connection events for a DeviceType passed as parameter
     *
     * @param deviceType      -- Device Type
     * @param connectionCallback   -- callback {@link ConnectionCallback}
     */
    void registerConnectionCallback(DeviceType deviceType, ConnectionCallback connectionCallback);

    /**
     * deregister callback for a DeviceType passed as parameter.
     *
     * @param deviceType  -- Device Type
     */
    void deregisterConnectionCallback(DeviceType deviceType);

    /**
     * Register callback to get errors {@link ErrorCallback}
     *
     * @param deviceType       -- Device Type
     * @param errorCall  -- ErrorCallback callback
     */
    void registerErrorCallback(DeviceType deviceType, ErrorCallback errorCall);
    /**
     * Register callback to get scan state events.
     *
     * @param deviceType -- Device Type
     * @param scanStateCallback   - ScanCallback callback
     */
    void registerScanStateCallback(DeviceType deviceType, ScanCallback scanStateCallback);

    /**
     * Get controller set for Device Type passed as parameter.
     *
     * @param deviceType  -- Device Type
     * @return get Controller
     */
    DeviceController getDeviceController(DeviceType deviceType);

    /**
     * Returns list of connected devices of a DeviceType.
     *
     * @param deviceType -- Device Type
     * @return the list of connected devices
     */
    List<DeviceInfo> getConnectedDeviceList(DeviceType deviceType);

    /**
     *
     * Disconnect functionality for device type specified by type.
     *
     * @param deviceType  -- Device Type {@link DeviceType}
     * @param deviceId name of the device
     */
    void disconnectDevice(DeviceType deviceType, String deviceId);

    /**
     * Initiate connection to a device for device type specified by type.
     *
     * @param deviceType -- Device Type
     * @param deviceID name of the device
     * @param encryptionDeviceId device id bytes
     * @param encryptionKey encryption key to connect to devices.
     * @param maxReconnectionAttempts reconnection attempts.
     * @return null, or the error object.
     */
    JSONObject connectDevice(DeviceType deviceType, String deviceID, byte[] encryptionKey, byte[] encryptionDeviceId, int maxReconnectionAttempts);

	/**
	 * Close any open connections.
     *
     */
    void closeAllConnections();

    /**
     * Initiates a scan for devices of the given device type.
     *
     * @param deviceType -- Device Type
     * @param timeout scan timeout
     */
    void startUserScan(DeviceType deviceType, long timeout);

    /**
     * Stop current scan for device set for device type passed as parameter.
     *
     * @param mdid    -- MDID
     * @param deviceType deviceType
     */
    void stopUserScan(String mdid,DeviceType deviceType);

    /**
     * Stop Multiple device scan for device set for all device type passed as parameter.
     *
     * @param mdid    -- MDID
     * @param deviceTypes deviceTypes
     */
    void stopMultipleDeviceUserScan(String mdid, DeviceType[] deviceTypes);
}
