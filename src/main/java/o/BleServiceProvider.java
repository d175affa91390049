/*
 * Declares what a Bluetooth LE provider must offer: scan control, radio and location checks,
 * access to the device-connection helpers, and per-device key-state listeners kept by device
 * serial. The interface is Serializable, and DeviceStatus pairs each connection state with a
 * drawable and a string resource.
 */
package o;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.cat.corelink.R;
import com.cat.corelink.appobservers.SSBackgroundingObserver;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

public interface BleServiceProvider extends Serializable {

    BleDelegate delegate();

    boolean isLocationEnabled();

    void startScan(BleDelegate.Callback callback);

    void stopScan();

    boolean isBLEWrapperInitialized();

    boolean isBluetoothEnabled();

    BleDelegate pl161();

    void startPL161Scan(BleDelegate.Callback callback);

    OmsCache omsManager();

    DeviceConnector connectionManager();

    void initialize();

    void startSecureStartObserver();

    void stopSecureStartObserver();

    void updateViewHolderForSerial(String deviceSerial);

    void registerForKeyStateChanges(String deviceSerial, BindableView<String> keyStateListener);

    void unregisterForKeyStateChanges(String deviceSerial);

    SSBackgroundingObserver getBackgroundObserver();

    DeviceApi getCommInstance();

    BleWrapper BLEWrapper();

    /**
     * Views are held weakly, so this map does not by itself keep a registered listener from being
     * garbage-collected.
     */
    Map<String,WeakReference<BindableView<String>>> getStateMap();

    enum DeviceStatus {
        /**
         * UNKNOWN and OUT_OF_RANGE share the same icon and label; AVAILABLE keeps the grey icon
         * with its own label, and only CONNECTED uses the orange icon.
         */
        UNKNOWN(R.drawable.ic_out_of_range_grey, R.string.general_out_of_range_lbl),
        OUT_OF_RANGE(R.drawable.ic_out_of_range_grey, R.string.general_out_of_range_lbl),
        AVAILABLE(R.drawable.ic_out_of_range_grey, R.string.general_available_lbl),
        CONNECTED(R.drawable.ic_in_range_orange, R.string.general_connected_lbl);

        private int iconRes;
        private int textRes;

        DeviceStatus(@DrawableRes int iconRes, @StringRes int textRes) {
            this.iconRes = iconRes;
            this.textRes = textRes;
        }

        @DrawableRes
        public final int getIconRes() {
            return iconRes;
        }
        @StringRes
        public final int getTextRes() {
            return textRes;
        }
    }
}
