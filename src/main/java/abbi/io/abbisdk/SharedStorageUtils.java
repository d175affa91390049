/*
 * Finds the content provider that backs shared storage and reports whether shared storage is on.
 * getActiveSharedStorageUri first looks in any installed package for a provider whose authority
 * ends in the WMContentProvider suffix. If none is found, it enables this app's own provider and
 * returns its default URI. isSessionActive reads the current app configuration.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.api.WMContentProvider;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import java.util.List;

public class SharedStorageUtils {

    public static Uri getActiveSharedStorageUri() {
        try {
            // Uses the current activity as the context; with none, or on any exception, the method
            // returns null.
            final Context context = ActivityHolder.getInstance().getCurrentActivity();
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                // Packages are scanned in the order PackageManager returns them, and the first
                // matching authority wins, whether it belongs to this app or another one.
                final List<PackageInfo> installedPackages = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
                for (PackageInfo packageInfo : installedPackages) {
                    if (packageInfo.providers == null) {
                        continue;
                    }
                    for (ProviderInfo providerInfo : packageInfo.providers) {
                        if (providerInfo == null) {
                            continue;
                        }
                        if (providerInfo.authority != null && providerInfo.authority.endsWith(".abbi.io.abbisdk.api.WMContentProvider")) {
                            return WMContentProvider.createContentUri(providerInfo.authority);
                        }
                    }
                }
                // Enables this app's provider before its default URI is returned; DONT_KILL_APP
                // keeps the running process alive while the component state changes.
                pm.setComponentEnabledSetting(new ComponentName(context, WMContentProvider.class),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                return WMContentProvider.CONTENT_URI;
            }
        } catch (Exception e) {
            Logger2.error("failed to get Active Shared Storage Content Uri " + e.getMessage());
        }
        return null;
    }

    public static boolean isSessionActive() {
        final AppDefinition appDefinition = ActivityHolder.getInstance().getConfig();
        // True only when a configuration is loaded and it enables global storage.
        return appDefinition != null && appDefinition.isGlobalStorageEnabled();
    }
}
