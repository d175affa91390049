/*
 * Handles scan state changes from the comm layer. When scanning stops ("SCAN_OFF"), it runs the
 * stale check, clears the connected and in-range flags on asset models not seen recently, and
 * saves the oms data. Every state, including "SCAN_OFF", is then passed to the UI by posting a
 * ScanStateNotifier to the main looper.
 */
package o;

import android.os.Handler;
import android.os.Looper;

import com.cat.corelink.model.cat.CatAssetModel;

import org.joda.time.DateTime;

final class ScanStateListener implements ScanCallback {

    final BleConnectionManager manager;

    ScanStateListener(BleConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onScanStateChanged(String state) {
        // The state must be non-null, since equals is called on it.
        if (state.equals("SCAN_OFF")) {
            manager.checkStaleDevices();
            if (manager.assetModels != null) {
                for (CatAssetModel model : manager.assetModels.values()) {

                    boolean isScanSeen;
                    boolean isSeenInTime;
                    boolean inBleRange;
                    boolean isConnected;
                    isScanSeen = model.deviceName != null &&
                            manager.lastSeenTimes != null &&
                            manager.lastSeenTimes.containsKey(model.deviceName);

                    isSeenInTime = isScanSeen &&
                            (DateTime.now().getMillis() -
                                manager.lastSeenTimes.get(model.deviceName) < 7000L);

                    inBleRange = model.ble_data_update != 0L &&
                            DateTime.now().getMillis() - model.ble_data_update < 7000L;

                    isConnected = manager.component().connectionManager().isDeviceConnected(model.deviceName);
                    // A model is reset when it was seen but 7000 ms or more ago, or when its last
                    // data update is zero or 7000 ms or more old. For example, a model updated 8 s
                    // ago is reset even if lastSeenTimes no longer holds it.
                    if ((isScanSeen && !isSeenInTime) || !inBleRange) {
                        Boolean.valueOf(isScanSeen);
                        Boolean.valueOf(isSeenInTime);
                        Boolean.valueOf(inBleRange);

                        Boolean.valueOf(isConnected);

                        model.isConnected = false;
                        model.isInRange = false;
                    }
                }
            }

            manager.component().omsManager().storeOmsData();
        }

        Handler uiHandler = new Handler(Looper.getMainLooper());

        uiHandler.post(new ScanStateNotifier(this, state));
    }
}
