/*
 * Handles each device data update from the comm layer. An accepted device is recorded with a
 * timestamp and merged into the manager's asset models, and a reconnect may be posted. The stale
 * check runs on every call, accepted or not, and the combined changed flag is posted to the UI
 * through a ScanCompleteNotifier.
 */
package o;

import android.os.Handler;

import org.joda.time.DateTime;

final class DeviceDataListener implements DataCallback {

    final BleConnectionManager manager;
    final Handler handler;

    DeviceDataListener(BleConnectionManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public final void OnDeviceDataChanged(DeviceInfo bleDevice) {
        boolean changed = false;
        // A device is accepted only if its signal strength is at least -98 and its name passes
        // checkIfValid; a reconnect also needs at least -85. For example, a device at -90 is
        // tracked but not reconnected.
        if (bleDevice != null && bleDevice.getRssi() >= -98 && AppUtils.checkIfValid(bleDevice.getName()) != null) {
            manager.latestDevices.put(bleDevice.getName(), bleDevice);
            manager.lastSeenTimes.put(bleDevice.getName(), DateTime.now().getMillis());
            changed = manager.updateDevice(bleDevice);
            if (manager.component().connectionManager().shouldReconnect(bleDevice.getName()) && bleDevice.getRssi() >= -85) {
                handler.post(new ConnectRunnable(this, bleDevice));
            }
        }
        changed |= manager.checkStaleDevices();
        manager.component().omsManager().storeOmsData();
        handler.post(new ScanCompleteNotifier(this, changed));
    }
}
