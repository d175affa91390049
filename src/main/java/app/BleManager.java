/*
 * Keeps one set of Bluetooth helper objects built from the application and hands them out through
 * the provider interface. Scan and start-up requests become commands sent to the wrapper. A
 * serial-to-view map is filled by registration and read when a key's state changes, so the
 * matching view is re-bound on the main thread. Before any BLE work, Bluetooth and location must
 * be on; bleWrapper's handler is only set up inside initialize.
 */
package app;

import android.os.Handler;
import android.os.Looper;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.appobservers.SSBackgroundingObserver;
import com.cat.corelink.model.cat.CatAssetModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import androidx.lifecycle.ProcessLifecycleOwner;

import o.BindableView;
import o.BleConnectionManager;
import o.BleDelegate;
import o.BleServiceProvider;
import o.BleWrapper;
import o.BleWrapperImpl;
import o.DeviceApi;
import o.DeviceConnector;
import o.OmsCache;
import o.PL161Delegate;

import org.joda.time.DateTime;

public final class BleManager implements BleServiceProvider {
    protected DeviceConnector connectionHelper;
    protected boolean initialized;
    protected OmsCache omsManager;
    protected BleConnectionManager delegate;
    protected PL161Delegate pl161Helper;
    protected BleWrapperImpl bleWrapper;
    private boolean bluetoothEnabled;
    SSBackgroundingObserver backgroundObserver;
    /**
     * Created on first registration and null until then; views are held weakly so a registered
     * view can still be garbage-collected.
     */
    Map<String, WeakReference<BindableView<String>>> stateMap;
    /**
     * Set only when a PL161 scan command is actually sent.
     */
    private long scanStartTime;
    final String timerTag;
    private WeakReference<CoreLinkApplication> applicationRef;

    public BleManager(CoreLinkApplication application) {
        timerTag = "TIMER";
        // Held weakly, so every use goes through get() instead of keeping a strong reference to
        // the application.
        applicationRef = new WeakReference<>(application);
        initModuleElems();
    }

    protected final void initModuleElems() {
        // The flag turns repeat calls into no-ops, so the five helpers are built once and share
        // the same application context.
        if (!initialized) {
            CoreLinkApplication context = applicationRef.get();
            bleWrapper = new BleWrapperImpl(context);
            connectionHelper = new DeviceConnector(context);
            omsManager = new OmsCache(context);
            delegate = new BleConnectionManager(context);
            pl161Helper = new PL161Delegate(context);
            initialized = true;
        }
    }

    @Override
    public final SSBackgroundingObserver getBackgroundObserver() {
        // Starting first means the observer exists and is registered, so the getter does not
        // return null.
        startSecureStartObserver();
        return backgroundObserver;
    }

    @Override
    public final void startSecureStartObserver() {
        if (backgroundObserver == null) {
            backgroundObserver = new SSBackgroundingObserver();
        }
        // Runs on every call, even for an existing observer; the lifecycle does not add an
        // observer it already holds a second time.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(backgroundObserver);
    }

    @Override
    public final void stopSecureStartObserver() {
        if (backgroundObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(backgroundObserver);
            // Clearing the field makes the next start create a new observer rather than reuse the
            // removed one.
            backgroundObserver = null;
        }
    }

    @Override
    public final void initialize() {
        if (isBluetoothEnabled() && isLocationEnabled()) {
            // The handler is created before anything is sent, and INITIALIZE goes out last.
            bleWrapper.initBleHandler();
            // Rebased before reading, so the loop resets flags on the refreshed data.
            omsManager().rebaseOmsData();
            if (omsManager().getOmsData() != null && omsManager().getOmsData().body.assetMobileDeviceKeys != null) {
                for (CatAssetModel model : omsManager().getOmsData().body.assetMobileDeviceKeys) {
                    model.isConnected = false;
                    model.isDisconnected = false;
                }
                // Saved only when there was a key list to reset.
                omsManager.storeOmsData();
            }
            bleWrapper.sendMessage(BleWrapper.Command.INITIALIZE);
        }
    }


    @Override
    public final DeviceApi getCommInstance() {
        return connectionHelper.comm();
    }

    @Override
    public final Map<String, WeakReference<BindableView<String>>> getStateMap() {
        return stateMap;
    }

    @Override
    public final void updateViewHolderForSerial(final String key) {
        BindableView<String> holder = null;
        // The holder stays null when there is no map, no entry for the key, or the weak reference
        // was cleared.
        if (stateMap != null && stateMap.containsKey(key)) {
            holder = stateMap.get(key).get();
        }
        // Drop the entry once its holder has been collected
        if (holder == null) {
            if (stateMap != null) {
                stateMap.remove(key);
            }
            return;
        }
        final BindableView bindable = holder;
        // Posting to the main looper makes bindData run on the UI thread, whatever thread called
        // this.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable bindDataRunnable = new Runnable() {
            @Override
            public final void run() {
                bindable.bindData(key);
            }
        };
        handler.post(bindDataRunnable);
    }

    @Override
    public final void registerForKeyStateChanges(String serial, BindableView<String> holder) {
        if (stateMap == null) {
            stateMap = new HashMap<>();
        }
        // A second registration for the same serial replaces the earlier holder.
        stateMap.put(serial, new WeakReference<BindableView<String>>(holder));
    }


    @Override
    public final void unregisterForKeyStateChanges(String serial) {
        if (stateMap != null) {
            stateMap.remove(serial);
        }
    }

    @Override
    public final BleWrapper BLEWrapper() {
        return bleWrapper;
    }

    @Override
    public final DeviceConnector connectionManager() {
        return connectionHelper;
    }

    @Override
    public final OmsCache omsManager() {
        return omsManager;
    }

    @Override
    public final BleDelegate delegate() {
        return delegate;
    }

    @Override
    public final BleDelegate pl161() {
        return pl161Helper;
    }

    @Override
    public final void startScan(BleDelegate.Callback cb) {
        // The callback is stored before the command so the delegate has it when scan results come
        // back.
        delegate.setCurrentCallback(cb);
        bleWrapper.sendMessage(BleWrapper.Command.START_SCAN);
    }

    @Override
    public final void startPL161Scan(BleDelegate.Callback cb) {
        pl161Helper.setCurrentCallback(cb);

        // The current activity may be null; the checks below run only when one is present.
        BaseActivity baseActivity = (BaseActivity) applicationRef.get().getCurrentActivity();
        boolean proceed = true;

        // With no activity the checks are skipped and the scan goes ahead.
        if (baseActivity != null) {
            //If no bluetooth, show required
            //If no location, show required
            if (!baseActivity.isBluetoothEnabled()) {
                baseActivity.showBluetoothRequired();
                proceed = false;
                if (pl161Helper.getCurrentCallback() != null) {
                    pl161Helper.getCurrentCallback().onScanFail(null, "No Bluetooth");
                }
            } else if (!baseActivity.isLocationEnabled()) {
                baseActivity.showLocationRequired();
                proceed = false;
                if (pl161Helper.getCurrentCallback() != null) {
                    pl161Helper.getCurrentCallback().onScanFail(null, "No Location");
                }
            }
        }

        if (proceed) {
            // The start time is taken just before the scan command is sent.
            long scanTime = DateTime.now().getMillis();
            scanStartTime = scanTime;
            bleWrapper.sendMessage(BleWrapper.Command.START_SCAN_PL161);
        }

    }

    @Override
    public final void stopScan() {
        bleWrapper.sendMessage(BleWrapper.Command.STOP_CURRENT_SCAN);
    }

    @Override
    public final boolean isBluetoothEnabled() {
        BaseActivity baseActivity = ((BaseActivity) applicationRef.get().getCurrentActivity());
        // Each call asks the activity again and refreshes the cached field.
        bluetoothEnabled = baseActivity.isBluetoothEnabled();
        return bluetoothEnabled;
    }

    @Override
    public final boolean isLocationEnabled() {
        return CoreLinkApplication.getCoreLinkApplication().isLocationEnabled();
    }

    @Override
    public final boolean isBLEWrapperInitialized() {
        // True only after initialize has created the wrapper's handler.
        return bleWrapper != null && bleWrapper.bleHandler != null;
    }
}
