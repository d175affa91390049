/*
 * Tracks Bluetooth-advertising asset devices, matches them to stored asset models and passes scan,
 * data and connection events to a UI Callback. resetCallback registers a ScanStateListener and a
 * DeviceDataListener with the comm instance under the key in callbackKeys. The data listener feeds
 * updateDevice and checkStaleDevices, which change assetModels and lastSeenTimes while holding the
 * manager's lock and save through omsManager. The ConnectionCallback from getConnectionCallback
 * handles errors, connects and disconnects: it updates the models, posts a notification when the
 * app is backgrounded and forwards each event to the callback on the main thread. When no callback
 * is set, getCurrentCallback falls back to defaultCallback.
 */
package o;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.appobservers.SSBackgroundingObserver;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.PL161DataModel;
import com.google.common.collect.Lists;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

import analytics.AnalyticsEnums;

public final class BleConnectionManager implements BleDelegate {

    /**
     * Fallback callback whose methods do nothing except onDisconnected, which restarts scanning
     * with this same callback so scanning resumes after a drop.
     */
    public static final Callback defaultCallback = new Callback() {

        @Override
        public final void onScanComplete(boolean scanState, List<CatAssetModel> catAssetModel) {

        }

        @Override
        public final void onScanComplete(PL161DataModel PL161DataModel) {
        }

        @Override
        public final void onScanFail(String error) {
        }

        @Override
        public final void onScanFail(PL161DataModel PL161DataModel, String error) {

        }

        @Override
        public final void onScanStateChange(String status) {

        }


        @Override
        public final void onConnected(String name) {

        }

        @Override
        public final void onConnecting(String name) {

        }

        @Override
        public final void onDisconnected() {
            // Posting to the main looper makes startScan run on the UI thread whichever thread
            // reported the disconnect.
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {

                @Override
                public final void run() {
                    CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().startScan(defaultCallback);
                }
            });
        }

        @Override
        public final void onConnectionError(String error) {

        }

        @Override
        public final void refreshViews() {

        }
    };
    /**
     * Current UI callback, null until setCurrentCallback is called; the listener classes read it
     * directly, so each place that forwards an event checks it for null first.
     */
    Callback callback;
    /**
     * The same id is used to create the NotificationChannel and to build the notification, so the
     * two must match for the notification to land in that channel.
     */
    private final String channelId = "12345";
    /**
     * The application is held weakly; component() and the notification code reach services, text
     * and resources through it.
     */
    private WeakReference<CoreLinkApplication> appRef;
    private ConnectionCallback connectionCallback;
    private ScanCallback scanCallback;
    private DataCallback deviceDataCallback;
    /**
     * Last DeviceInfo accepted for each device name, written by DeviceDataListener.
     */
    Map<String, DeviceInfo> latestDevices;
    /**
     * Asset models keyed by device name, filled by updateDevice and read by the connection, stale
     * and scan-off paths.
     */
    Map<String, CatAssetModel> assetModels;
    /**
     * Device name mapped to the time in milliseconds of its last accepted advertisement; entries
     * are dropped when a device goes stale or connects.
     */
    Map<String, Long> lastSeenTimes;
    /**
     * Holds the single key used for every register and deregister call on the comm instance,
     * always read at index 0.
     */
    private DeviceType[] callbackKeys =
            {
                    DeviceType.OpID
            };

    public BleConnectionManager(CoreLinkApplication app) {
        appRef = new WeakReference<>(app);
        lastSeenTimes = new HashMap<>();
        assetModels = new HashMap<>();
        latestDevices = new HashMap<>();
    }

    @Override
    public final Callback getCurrentCallback() {
        return callback == null ? defaultCallback : callback;
    }

    /**
     * The callback must be non-null because refreshViews is called on it. Listeners are
     * re-registered before the views are asked to refresh.
     */
    @Override
    public final void setCurrentCallback(Callback callback) {

        this.callback = callback;
        resetCallback();
        this.callback.refreshViews();
    }

    /**
     * Returns the live map rather than a copy, so changes made by callers are seen by updateDevice
     * and the stale checks.
     */
    @Override
    public final Map<String, CatAssetModel> getAvailableDeviceMap() {
        if (assetModels == null) {
            assetModels = new HashMap<>();
        }

        return assetModels;
    }

    @Override
    public final ScanCallback getScanCallback() {
        return scanCallback;
    }

    /**
     * Built once and then reused, so initConnectionCallback and later calls all get the same
     * instance.
     */
    @Override
    public final ConnectionCallback getConnectionCallback() {
        if (connectionCallback == null) {
            connectionCallback = new ConnectionCallback() {
                @Override
                public final void OnConnectionStateChanged(final String connectedName, final ConnectionState connectionState, final JSONObject error) {
                    // For any error object, including an empty one, the stored connected name is
                    // cleared and onDisconnected is called, but only when the error is about the
                    // device currently recorded as connected. This call runs on the calling
                    // thread, not through the main looper.
                    if (error != null) {
                        String checkName = component().connectionManager().getConnectedName();
                        if (AppUtils.checkIfValid(checkName) != null &&
                                connectedName.equals(checkName) &&
                                callback != null) {
                            component().connectionManager().clearConnectedName();
                            callback.onDisconnected();
                        }
                    }
                    // An error whose text is "{}" is not reported. In that case, and also when
                    // there is no callback, control falls through to the CONNECTED and
                    // DISCONNECTED checks below.
                    if (error != null && !error.toString().equals("{}") && callback != null) {
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SS_CONNECT_ERROR.name());
                        callback.onConnectionError(error.toString());
                    } else if (connectionState == ConnectionState.CONNECTED) {
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SS_CONNECT_SUCCESS.name());
                        component().omsManager().rebaseOmsData();
                        component().connectionManager().setConnecting(false);
                        // The model must already be in assetModels under this name, which
                        // updateDevice puts there. Removing the lastSeenTimes entry keeps
                        // checkStaleDevices from marking the connected device out of range until
                        // the next advertisement adds it back.
                        CatAssetModel model = assetModels.get(connectedName);
                        model.isConnected = true;
                        model.isDisconnected = false;
                        component().omsManager().getOmsData().connected = model.serialNumber;
                        lastSeenTimes.remove(connectedName);
                        component().secureStart().getBackgroundObserver();
                        // The notification is shown only while the app is backgrounded. Tapping it
                        // brings CatCoreLinkActivity to the front through the PendingIntent.
                        if (SSBackgroundingObserver.getIsBackgrounded()) {
                            Intent launchIntent = new Intent(appRef.get(),CatCoreLinkActivity.class);
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                            PendingIntent launch = PendingIntent.getActivity(appRef.get(), 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);

                            // Notification channels exist only from API 26. The channel is created
                            // again with the same id on each connect.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                CharSequence name = appRef.get().getTextManager().getStringById(R.string.app_name);

                                String description =
                                        appRef.get().getTextManager().getStringById(R.string.secure_start_connection_success_title);
                                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                                NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                                channel.setDescription(description);

                                NotificationManager notificationManager =
                                        appRef.get().getSystemService(NotificationManager.class);
                                notificationManager.createNotificationChannel(channel);
                            }

                            NotificationCompat.Builder builder = new NotificationCompat.Builder(appRef.get(), channelId)
                                    .setSmallIcon(R.drawable.pinned_drawable_017d)
                                    .setContentTitle(appRef.get().getTextManager().getStringById(R.string.secure_start_connection_success_title))
                                    .setContentText(appRef.get().getTextManager().getStringById(R.string.secure_start_connection_success_msg) + " " + model.getFullName())
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                    .setContentIntent(launch)
                                    .setAutoCancel(true);
                            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(appRef.get());

                            // Uses the milliseconds elapsed in the current day as the notification
                            // id, so each connect gets its own entry. For example, 13:00:00.000
                            // gives 46,800,000.
                            int random = DateTime.now().millisOfDay().get();
                            Notification notification = builder.build();
                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            notificationManager.notify(random, builder.build());
                        }
                        // Runs for every CONNECTED event, whether or not a notification was shown,
                        // saving the connected serial number and model flags.
                        component().omsManager().storeOmsData();
                        if (callback != null) {
                            Handler uiHandler = new Handler(Looper.getMainLooper());
                            uiHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    callback.onConnected(connectedName);
                                }
                            });
                        }
                    } else if (connectionState == ConnectionState.DISCONNECTED) {
                        // A disconnect clears isConnected on every asset in the oms data, not only
                        // on the device named in the event.
                        for (CatAssetModel asset : component().omsManager().getOmsData().body.assetMobileDeviceKeys) {
                            asset.isConnected = false;
                        }
                        component().omsManager().rebaseOmsData();
                        if (callback != null) {
                            Handler uiHandler = new Handler(Looper.getMainLooper());
                            uiHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    callback.onDisconnected();
                                }
                            });
                        }
                    }
                }
            };
        }
        return connectionCallback;
    }

    /**
     * Removes any connection callback registered under the key and makes sure one is built;
     * registration itself does not happen here.
     */
    @Override
    public final void initConnectionCallback() {
        component().secureStart().getCommInstance().deregisterConnectionCallback(callbackKeys[0]);
        getConnectionCallback();
    }

    /**
     * Looks up the model by exact device name first. If that fails, it takes the first stored oms
     * asset whose serial number appears inside the device name, so a device named "CAT-ABC123"
     * matches serial "ABC123". Returns true when the connected state changed or the device was out
     * of range before; unknown devices return false and save nothing.
     */
    final boolean updateDevice(DeviceInfo device) {
        boolean ret = false;
        synchronized (this) {
            component().omsManager().rebaseOmsData();
            CatAssetModel pl161DataModel = assetModels.containsKey(device.getName()) ?
                    assetModels.get(device.getName()) :
                    null;
            if (pl161DataModel == null) {
                Iterator codeIter = component().omsManager().getStoredOmsMap().values().iterator();
                while (codeIter.hasNext()) {
                    CatAssetModel catAssetModel = (CatAssetModel) codeIter.next();
                    if (device.getName().contains(catAssetModel.serialNumber)) {
                        pl161DataModel = catAssetModel;
                        break;
                    }
                }
            }
            if (pl161DataModel != null) {
                pl161DataModel.deviceName = device.getName();
                boolean oldValue = pl161DataModel.isConnected;
                pl161DataModel.isConnected = component().connectionManager().isDeviceConnected(pl161DataModel.deviceName);
                // Example: a model that was connected and in range and is still connected gives
                // false; a model that was out of range gives true whatever its connection state.
                ret = oldValue != pl161DataModel.isConnected || !pl161DataModel.isInRange;
                pl161DataModel.isInRange = true;
                pl161DataModel.rssi = device.getRssi();
				// ScanStateListener reads this timestamp for its 7000 ms range check.
				pl161DataModel.ble_data_update = DateTime.now().getMillis();
                // Storing the model under the device name sends later lookups straight to the map
                // instead of the serial-number search.
                if (pl161DataModel.deviceName != null) {
                    assetModels.put(pl161DataModel.deviceName, pl161DataModel);
                }

                component().omsManager().storeOmsData();
            }
        }
        return ret;
    }

    /**
     * Marks a device stale when its model is in range and it was last seen more than 7000 ms ago.
     * A stale device is set out of range and disconnected if it is connected and should not
     * reconnect. Returns true if any device went stale. Example: last seen at 10,000 and now
     * 17,500 gives 7,500, which is stale; a gap of exactly 7,000 is not.
     */
    final boolean checkStaleDevices() {
        boolean ret = false;
        synchronized (this) {
            if (lastSeenTimes != null && !lastSeenTimes.isEmpty()) {
                List<String> staleNames = new ArrayList<>();
                try {
                    // Loops over a copy and collects stale keys in staleNames, so the map is not changed
                    // during the loop.
                    List<Map.Entry<String, Long>> tmp = Lists.newCopyOnWriteArrayList(lastSeenTimes.entrySet());
                    for (Map.Entry<String, Long> entry : tmp) {
                        CatAssetModel assetModel = null;
                        assetModel = assetModels.containsKey(entry.getKey()) ?
                                assetModels.get(entry.getKey()) :
                                null;
                        long time1 = entry.getValue();
                        long time2 = DateTime.now().getMillis();
                        // A device not seen for more than 7 seconds is treated as out of range.
                        if (assetModel != null && assetModel.isInRange && time2 - time1 > 7000L) {
                            assetModel.isInRange = false;
                            if (component().connectionManager().isDeviceConnected(entry.getKey()) &&
                                    !component().connectionManager().shouldReconnect(entry.getKey())) {
                                assetModel.isConnected = false;
                                component().connectionManager().disconnect(entry.getKey(), callback);
                            }
                            staleNames.add(entry.getKey());
                            ret = true;
                        }
                        // Connection status is requested for every tracked model on each pass,
                        // whether or not it went stale.
                        if (assetModel != null) {
                            component().connectionManager().getConnectionStatus(assetModel.serialNumber);
                        }
                    }
                } catch (ConcurrentModificationException exc) {

                }
                // Stale names are removed only after the loop ends, so each stays out of the check
                // until a new advertisement adds it back.
                for (String deviceName : staleNames) {
                    lastSeenTimes.remove(deviceName);
                }
            }
        }
        return ret;
    }

    public final SecureStartComponent component() {
        return appRef.get().getSSComponent();
    }

    /**
     * Order: drop the old data registration, make sure the scan listener exists and register it,
     * make sure the maps exist, deregister again, then create the data listener once (bound to a
     * main-looper Handler) and register it. Each comm-instance step is skipped when no comm
     * instance exists. The listeners are created once and reused.
     */
    @Override
    public final void resetCallback() {
        if(deviceDataCallback != null && component().secureStart().getCommInstance() != null){
            component().secureStart().getCommInstance().deregisterDataCallback(callbackKeys[0]);
        }
        if (scanCallback == null) {
            scanCallback = new ScanStateListener(this);
        }
        if(component().secureStart().getCommInstance() != null) {
            component().secureStart().getCommInstance().registerScanStateCallback(callbackKeys[0], scanCallback);
        }
        if (assetModels == null) {
            assetModels = new HashMap<>();
        }
        if(latestDevices == null){
            latestDevices = new HashMap<>();
        }
        if(component().secureStart().getCommInstance() != null) {
            component().secureStart().getCommInstance().deregisterDataCallback(callbackKeys[0]);
        }
        Handler uiHandler = new Handler(Looper.getMainLooper());
        if (deviceDataCallback == null) {
            deviceDataCallback = new DeviceDataListener(this, uiHandler);
        }

        if(component().secureStart().getCommInstance() != null) {
            component().secureStart().getCommInstance().registerDataCallback(callbackKeys[0], deviceDataCallback, true);
        }
    }

}
