/*
 * Connects PL161 locator scanning to the UI. It holds the current BleDelegate callback and a weak
 * reference to the application, and it registers a scan-state tracker and a PL161DataListener for
 * the WTID device type with the comm instance from the SecureStart component. Setting or resetting
 * the callback re-registers both listeners, so scan and data events reach the newest callback. The
 * component is looked up through appRef on every call, and work started by the data listener is
 * collected in disposables.
 */
package o;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.PL161DataModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class PL161Delegate implements BleDelegate {
    public static final String TAG = "PL161DelegateImpl";
    /**
     * No-op callback installed in place of null, so callers can invoke callback methods without
     * checking for null.
     */
    public static final BleDelegate.Callback EMPTY_CALLBACK = new BleDelegate.Callback() {
        @Override
        public final void refreshViews() {
        }

        @Override
        public final void onConnected(String str) {
        }

        @Override
        public final void onDisconnected() {
        }

        @Override
        public final void onConnecting(String str) {
        }

        @Override
        public final void onConnectionError(String str) {
        }

        @Override
        public final void onScanComplete(boolean z, List<CatAssetModel> list) {
        }

        @Override
        public final void onScanFail(String str) {
        }

        @Override
        public final void onScanFail(PL161DataModel pL161DataModel, String str) {
        }

        @Override
        public final void onScanStateChange(String str) {
        }

        @Override
        public final void onScanComplete(PL161DataModel pL161DataModel) {
        }
    };
    /**
     * Package-visible so that PL161DataListener and LocatorUpdateCallback can report to it
     * directly. It is null until setCurrentCallback runs, which is why ScanStateTracker checks it
     * before use.
     */
    BleDelegate.Callback callback;
    private DataCallback dataCallback;
    private ScanCallback scanCallback;
    WeakReference<CoreLinkApplication> appRef;
    /**
     * Only the first entry is used, as the key for every register and deregister call.
     */
    private DeviceType[] deviceIds = {DeviceType.WTID};
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Forwards scan-state strings to the component delegate's scan callback and to the current
     * callback. It sends STOP_SCAN_PL161 when a scan it saw start turns off while background
     * scanning is disabled.
     */
    class ScanStateTracker implements ScanCallback {
        /**
         * Set by a SCAN_ON state and cleared after the stop command is sent, so the command goes
         * out at most once for each observed start.
         */
        boolean scanStarted;

        ScanStateTracker() {
        }

        @Override
        public final void onScanStateChanged(String str) {
            if (PL161Delegate.this.component().delegate().getScanCallback() != null) {
                PL161Delegate.this.component().delegate().getScanCallback().onScanStateChanged(str);
            }
            if (str != null && str.contains("SCAN_ON")) {
                this.scanStarted = true;
            }
            // With background scanning enabled, the scan is left running and scanStarted stays
            // true.
            if (str != null && str.contains("SCAN_OFF") && !PL161Delegate.this.appRef.get().getUserPreferences().getBgScanEnabled() && this.scanStarted) {
                PL161Delegate.this.component().BLEManager().sendMessage(BleWrapper.Command.STOP_SCAN_PL161);
                this.scanStarted = false;
            }
            if (PL161Delegate.this.callback != null) {
                PL161Delegate.this.callback.onScanStateChange(str);
            }
        }
    }

    public PL161Delegate(CoreLinkApplication coreLinkApplication) {
        this.appRef = new WeakReference<>(coreLinkApplication);
    }

    @Override
    public BleDelegate.Callback getCurrentCallback() {
        return this.callback == null ? EMPTY_CALLBACK : this.callback;
    }

    @Override
    public void setCurrentCallback(BleDelegate.Callback callback) {
        // Passing null installs the no-op callback.
        if (callback == null) {
            callback = EMPTY_CALLBACK;
        }
        this.callback = callback;
        // Scan registration runs first and also deregisters an existing data callback;
        // registerDataCallback then registers it again.
        registerScanCallback();
        registerDataCallback();
    }

    @Override
    public void resetCallback() {
        registerScanCallback();
        registerDataCallback();
    }

    @Override
    public Map<String, CatAssetModel> getAvailableDeviceMap() {
        return null;
    }

    @Override
    public ScanCallback getScanCallback() {
        return this.scanCallback;
    }

    private void registerScanCallback() {
        // When the comm instance is null, both deregistration and registration are skipped, and
        // nothing is registered until the next call.
        if (this.dataCallback != null && component().secureStart().getCommInstance() != null) {
            component().secureStart().getCommInstance().deregisterDataCallback(this.deviceIds[0]);
        }
        // Created once and then reused, so its scanStarted flag carries over across
        // re-registrations.
        if (this.scanCallback == null) {
            this.scanCallback = new ScanStateTracker();
        }
        if (component().secureStart().getCommInstance() != null) {
            component().secureStart().getCommInstance().registerScanStateCallback(this.deviceIds[0], this.scanCallback);
        }
    }

    @Override
    public ConnectionCallback getConnectionCallback() {
        return null;
    }

    @Override
    public void initConnectionCallback() {
        // Requires a non-null comm instance; it deregisters the WTID connection callback.
        component().secureStart().getCommInstance().deregisterConnectionCallback(this.deviceIds[0]);
        getConnectionCallback();
    }

    private void registerDataCallback() {
        if (component().secureStart().getCommInstance() != null) {
            // Deregistering first leaves a single data callback registered for WTID, even when
            // this method runs repeatedly.
            component().secureStart().getCommInstance().deregisterDataCallback(this.deviceIds[0]);
        }
        if (this.dataCallback == null) {
            // The same listener instance is reused for every registration.
            this.dataCallback = new PL161DataListener(this);
        }
        if (component().secureStart().getCommInstance() != null) {
            component().secureStart().getCommInstance().registerDataCallback(this.deviceIds[0], this.dataCallback, true);
        }
    }

    public SecureStartComponent component() {
        // Requires the application to still be reachable: once it has been collected, appRef.get()
        // returns null and this call throws NullPointerException.
        return this.appRef.get().getSSComponent();
    }
}
