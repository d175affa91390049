/*
 * Manages one Bluetooth device link for the app's secure-start component. Connect and disconnect
 * requests record the pending or target device name and the callback, then post CONNECT or
 * DISCONNECT commands to the component's BLE manager instead of acting directly. Connection state
 * is read from the device controller that comm() creates lazily. isDeviceConnected matches a
 * device name to an asset from the delegate's available-device map and the OMS data, marking that
 * asset connected. getConnectionStatus and shouldReconnect combine these checks with asset range
 * and system settings, and setConnectionTimeout schedules the timeout task on the main thread.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.task.catapi.GetOmsTask;
import com.cat.corelink.model.cat.CatAssetModel;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import ble.BLEManager;

public final class DeviceConnector implements DeviceConnectionController {
    private String connectingName;
    private String connectedName;
    private DeviceApi bleManager;
    private WeakReference<CatAssetModel> connectedAssetRef;
    private WeakReference<CoreLinkApplication> appRef;
    private String targetName;
    /**
     * Only the first entry is read; it selects the OpID device type for both the device-list
     * lookup and the controller used by isConnected.
     */
    private DeviceType[] eventFilters = new DeviceType[]{DeviceType.OpID};
    private int connectionAttempts = 2;

    // Reports a timeout and disconnects if a connection attempt is still pending.
    private TimerTask timeoutTask = new TimerTask() {
        @Override
        public void run() {
            // A timeout only fires when no link exists and a connect attempt is still recorded;
            // otherwise the task does nothing.
            if (!isConnected() && isConnecting()) {
                component().delegate().getCurrentCallback().onConnectionError("Timeout");
                disconnect(component().delegate().getCurrentCallback());
            }
        }
    };

    public DeviceConnector(CoreLinkApplication app) {
        appRef = new WeakReference<>(app);
    }

    @Override
    public synchronized void connect(final String deviceName, BleDelegate.Callback callback) {
        // Calls with a null name, or made while connecting or connected, return without invoking
        // the callback.
        if (deviceName != null && !isConnecting() && !isConnected()) {
            String error = null;
            if (!component().secureStart().isBluetoothEnabled()) {
                error = "nbe";
            }
            if (error == null) {
                // comm() must have run first to create bleManager, so a connect before any comm()
                // call reports "Not Initialized".
                if (bleManager == null || BLEManager.getInstance() == null) {
                    callback.onConnectionError("Not Initialized");
                } else {
                    // Recording the name before posting CONNECT makes isConnecting true, so
                    // overlapping connect calls are ignored until setConnecting(false) clears it.
                    connectingName = deviceName;
                    component().delegate().setCurrentCallback(callback);
                    component().BLEManager().sendMessage(BleWrapper.Command.CONNECT);
                }
            } else {
                callback.onConnectionError(error);
            }
        }
    }

    @Override
    public void disconnect(BleDelegate.Callback callback) {
        component().secureStart().isBluetoothEnabled();
        disconnect(component().connectionManager().getConnectedName(), callback);
    }


    @Override
    public String getDisconnected() {
        return targetName;
    }

    @Override
    public void disconnect(String deviceName, BleDelegate.Callback callback) {
        // The requested name is kept so getDisconnected can report which device was last asked to
        // disconnect.
        targetName = deviceName;
        component().BLEManager().sendMessage(BleWrapper.Command.DISCONNECT);
    }

    public final DeviceApi comm() {
        if (bleManager == null) {
            // The manager and the secure-start initialization are created together, once, on the
            // first call.
            bleManager = new BleDeviceManager();
            component().secureStart().initialize();
        }
        return bleManager;
    }

    @Override
    public String getConnectedName() {
        return connectedName;
    }

    @Override
    public void clearConnectedName() {
        connectedName = null;
    }

    @Override
    public boolean isDeviceConnected(String deviceName) {
        if (bleManager == null || BLEManager.getInstance() == null || deviceName == null) {
            return false;
        }
        List<DeviceInfo> devices = bleManager.getConnectedDeviceList(eventFilters[0]);
        Map<String, CatAssetModel> availableMap = component().delegate().getAvailableDeviceMap();

        if (devices != null && !devices.isEmpty()) {
            for (DeviceInfo device : devices) {
                // The available-device map is looked up by device name, and a missing entry gives
                // a null asset.
                CatAssetModel asset = availableMap.containsKey(device.getName()) ? availableMap.get(device.getName()) : null;
                // A listed device counts only if a link exists, its name matches, and its asset's
                // serial equals the serial OMS reports as connected; the match also refreshes
                // connectedName from the asset.
                if (isConnected() && device.getName() != null && deviceName.equals(device.getName()) && asset != null && asset.serialNumber.equals(component().omsManager().getOmsData().connected)) {
                    connectedAssetRef = new WeakReference<>(asset);
                    connectedAssetRef.get().isConnected = true;
                    connectedName = asset.deviceName;
                    return true;
                }
            }
        }

        // Fallback when no listed device matched: a live link plus a name equal to the cached
        // connectedName still counts as connected, even if the map has no asset for it.
        if (isConnected() && deviceName.equals(connectedName)) {
            CatAssetModel cachedAsset = component().delegate().getAvailableDeviceMap().get(deviceName);
            connectedAssetRef = new WeakReference<>(cachedAsset);
            if (cachedAsset != null) {
                cachedAsset.isConnected = true;
            }
            connectedName = deviceName;
            return true;
        }

        return false;
    }

    @Override
    public boolean shouldReconnect(String serialNumber) {
        Map<String, CatAssetModel> availableMap = component().delegate().getAvailableDeviceMap();
        GetOmsTask.OmsResponse data = component().omsManager().getOmsData();
        CatAssetModel asset = availableMap.containsKey(serialNumber) ? availableMap.get(serialNumber) : null;
        if (asset == null) {
            return false;
        }

        boolean knownDevice = isConnected() && isDeviceConnected(asset.deviceName) && asset.isInRange;
        boolean preferToReconnect = appRef.get().getApplicationPreferences().getReconnect() && !asset.isDisconnected && !isConnected();
        boolean connectedOnOms = data.connected != null && data.connected.equals(asset.serialNumber) && asset.isInRange;
        boolean alreadyConnected = isConnected() && serialNumber != null && !isDeviceConnected(serialNumber);

        // Reconnect is advised only when preferences allow it, no link exists, the asset was not
        // marked disconnected, OMS names this serial as connected and in range, and no attempt is
        // pending.
        return preferToReconnect && connectedOnOms && !knownDevice && !alreadyConnected && !isConnecting();
    }


    @Override
    public BleServiceProvider.DeviceStatus getConnectionStatus(String serialNumber) {
        BleServiceProvider.DeviceStatus status = BleServiceProvider.DeviceStatus.UNKNOWN;
        CatAssetModel asset = component().omsManager().getOmsAssetForSerial(serialNumber);
        if (asset == null) {
            return status;
        }
        // The previous status is kept so the view is refreshed only on an actual change.
        int oldStatus = asset.keyStatus;
        boolean connected = isConnected() && asset.deviceName != null && (isDeviceConnected(asset.deviceName) || asset.deviceName.equals(getConnectedName()));
        if (connected) {
            status = BleServiceProvider.DeviceStatus.CONNECTED;
            asset.isConnected = true;
        }
        if (!status.equals(BleServiceProvider.DeviceStatus.CONNECTED)) {
            asset.isConnected = false;
            // Without a connection, being out of range, or having Bluetooth or location off, gives
            // OUT_OF_RANGE; for example, an asset in range with both on gives AVAILABLE.
            if (!asset.isInRange || !component().secureStart().isBluetoothEnabled() || !component().secureStart().isLocationEnabled()) {
                status = BleServiceProvider.DeviceStatus.OUT_OF_RANGE;
            } else {
                status = BleServiceProvider.DeviceStatus.AVAILABLE;
            }
        }
        // The status is stored on the asset as its enum ordinal.
        asset.keyStatus = status.ordinal();
        if (asset.keyStatus != oldStatus) {
            if (component().secureStart().getStateMap() != null && component().secureStart().getStateMap().containsKey(asset.serialNumber)) {
                component().secureStart().updateViewHolderForSerial(asset.serialNumber);
            }
        }
        return status;
    }

    @Override
    public boolean isConnecting() {
        return connectingName != null;
    }

    @Override
    public void setConnecting(boolean connecting) {
        if (!connecting) {
            connectingName = null;
        }
    }

    @Override
    public String getConnecting() {
        return connectingName;
    }

    @Override
    public boolean isConnected() {
        // Calling comm() here creates the manager if it is absent, so this check can trigger
        // initialization.
        return comm().getDeviceController(eventFilters[0]).isConnected();
    }

    @Override
    public TimerTask getTimerTask() {
        return timeoutTask;
    }

    @Override
    public void setConnectionTimeout(int timeoutSeconds) {
        // The delay is in milliseconds: 10 seconds becomes 10000 ms, after which the task's run
        // method is called directly on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                timeoutTask.run();
            }
        }, timeoutSeconds * 1000L);
    }

    /**
     * Every component lookup goes through the weakly held application.
     */
    public final SecureStartComponent component() {
        return appRef.get().getSSComponent();
    }
}
