package o;

import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.PL161DataModel;

import java.util.List;
import java.util.Map;

/**
 * Joins one kind of BLE device to the screen callback: it keeps the devices found by the scan and
 * the scan, data and connection listeners that it registers with the comm instance.
 */
public interface BleDelegate {

    Callback getCurrentCallback();

    void setCurrentCallback(Callback callback);

    void resetCallback();

    Map<String, CatAssetModel> getAvailableDeviceMap();

    ScanCallback getScanCallback();

    ConnectionCallback getConnectionCallback();

    void initConnectionCallback();

    /**
     * Scan and connection events as the screens see them.
     */
    interface Callback {

        void refreshViews();

        void onConnected(String name);

        void onDisconnected();

        void onConnecting(String name);

        void onConnectionError(String error);

        void onScanComplete(boolean changed, List<CatAssetModel> assets);

        void onScanFail(String error);

        void onScanFail(PL161DataModel device, String error);

        void onScanStateChange(String state);

        void onScanComplete(PL161DataModel device);
    }

    /**
     * A callback for a scan only: every event it does not override is dropped.
     */
    abstract class ScanListener implements Callback {

        @Override
        public void refreshViews() {
        }

        @Override
        public void onConnected(String name) {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnecting(String name) {
        }

        @Override
        public void onConnectionError(String error) {
        }

        @Override
        public void onScanComplete(boolean changed, List<CatAssetModel> assets) {
        }

        @Override
        public void onScanFail(String error) {
        }

        @Override
        public void onScanFail(PL161DataModel device, String error) {
        }

        @Override
        public void onScanStateChange(String state) {
        }

        @Override
        public void onScanComplete(PL161DataModel device) {
        }
    }
}
