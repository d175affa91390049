/*
 * Tracks whether the application is backgrounded in a static flag that other code reads through
 * the getter. On start it clears the flag and resets the disconnected state of every stored key.
 * If the keys view holder is the active callback with no connected device, it also marks that
 * asset out of range, stores the data and refreshes the views. On pause and stop it sets the flag.
 * On pause it also starts a scan, when both scan preferences allow it, and keeps repeating it
 * every 40 seconds while the flag stays set.
 */
package com.cat.corelink.appobservers;

import android.os.Handler;
import android.os.Looper;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.fragment.vh.FragmentSSKeysViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;

import o.AppLogger;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import o.BleServiceProvider;
import o.AppPreferences;

/**
 * Application lifecycle observer that tracks whether the application is backgrounded, refreshes
 * key state when it returns to the foreground and runs background scans while it is backgrounded.
 */
public class SSBackgroundingObserver implements LifecycleObserver {

    /**
     * Static, so it is shared by every observer instance and read by the delayed scan callback.
     */
    public static boolean isBackgrounded;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        final BleServiceProvider secureStart = CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart();
        setIsBackgrounded(false);

        // The reset runs only when a comm instance and loaded key data both exist.
        if(secureStart.getCommInstance() != null && secureStart.omsManager().getOmsData()!= null) {
            for (CatAssetModel omsKey : secureStart.omsManager().getOmsData().body.assetMobileDeviceKeys) {
                omsKey.isDisconnected =false;
            }
        }

        // This applies when the connected name is null or that device is no longer connected.
        if (secureStart.delegate().getCurrentCallback() instanceof FragmentSSKeysViewHolder &&
        ( secureStart.connectionManager().getConnectedName() == null || !secureStart.connectionManager().isDeviceConnected(secureStart.connectionManager().getConnectedName()))) {
            // The lookup may get a null name; when no asset matches, nothing is updated.
            final CatAssetModel omsKey = secureStart.omsManager().getOmsAssetForDeviceName(secureStart.connectionManager().getConnectedName());
            if(omsKey==null) {
                return;
            }

            omsKey.isInRange = false;
            // This requests a status check for the key by its serial number after it has been
            // marked out of range.
            secureStart.connectionManager().getConnectionStatus(omsKey.serialNumber);
            // The data is stored before the refresh, so the views show the persisted out-of-range
            // state.
            secureStart.omsManager().storeOmsData();
            secureStart.delegate().getCurrentCallback().refreshViews();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStopped() {
        setIsBackgrounded(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onBackground() {
        setIsBackgrounded(true);
        CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart();
        final AppPreferences userPreferences = CoreLinkApplication.getCoreLinkApplication().getUserPreferences();
        // Both the general scan preference and the background scan preference must be on.
        if(userPreferences.getScanEnabled() && userPreferences.getBgScanEnabled()) {
            AppLogger.log("SCAN", "Initializing bg scan(App Backgrounded).");
            CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart().startPL161Scan(null);
            Handler handler = new Handler(Looper.getMainLooper());
            // Repeat the scan while the app stays in the background
            handler.postDelayed(() -> {
                // When the delay fires, a foreground start has already cleared the flag and the
                // chain stops; otherwise onBackground runs again, scanning and scheduling the next
                // run 40 seconds later.
                if (getIsBackgrounded()) {
                    onBackground();
                }
            }, 40000L);
        }
    }

    public static boolean getIsBackgrounded() {
        return isBackgrounded;
    }

    public static void setIsBackgrounded(boolean isBackgrounded) {
        SSBackgroundingObserver.isBackgrounded = isBackgrounded;
    }
}
