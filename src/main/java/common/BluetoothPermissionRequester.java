/*
 * Asks for the Bluetooth scan and connect runtime permissions only on API 31 or later when either
 * is missing, and reports one granted flag through a callback. The constructor registers a
 * multiple-permission launcher on the activity, so the requester must be built while the activity
 * is being created. requestPermissionIfNecessary stores the callback and either launches the
 * request or answers true at once. The launcher result is later delivered to the stored callback,
 * so a newer request replaces the callback of an earlier one.
 */
package common;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;
import java.util.Map;

public final class BluetoothPermissionRequester {
    /**
     * Set by each request and read when the launcher result arrives; a result that arrives while
     * it is null is dropped.
     */
    private PermissionCallback callback;
    private final AppCompatActivity activity;
    private final ResultLauncher<String[]> launcher;

    public interface PermissionCallback {
        void onResult(boolean z);
    }

    public BluetoothPermissionRequester(AppCompatActivity appCompatActivity) {
        NullChecks.checkNotNullParameter(appCompatActivity, "activity");
        this.activity = appCompatActivity;
        ResultLauncher registerForActivityResult = appCompatActivity.registerForActivityResult((ResultContract) new PermissionContracts.MultiplePermissionRequest(), result -> handlePermissionsResult(this, (Map) result));
        NullChecks.checkNotNullExpressionValue(registerForActivityResult, "activity.registerForActi…issionsGranted)\n        }");
        this.launcher = registerForActivityResult;
    }

    public final void requestPermissionIfNecessary(PermissionCallback permissionCallback) {
        NullChecks.checkNotNullParameter(permissionCallback, "callback");
        this.callback = permissionCallback;
        boolean z = true;
        // Below API 31 nothing is asked; a check result of 0 counts as granted, and both
        // permissions must pass to skip the request.
        if (Build.VERSION.SDK_INT < 31 || (PermissionUtils.checkSelfPermission(this.activity, "android.permission.BLUETOOTH_SCAN") == 0 && PermissionUtils.checkSelfPermission(this.activity, "android.permission.BLUETOOTH_CONNECT") == 0)) {
            z = false;
        }
        if (z) {
            // Asynchronous: the callback runs later from the launcher result, not here.
            this.launcher.launch(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"});
        } else {
            permissionCallback.onResult(true);
        }
    }

    private static void handlePermissionsResult(BluetoothPermissionRequester bluetoothPermissionRequester, Map map) {
        NullChecks.checkNotNullParameter(bluetoothPermissionRequester, "this$0");
        NullChecks.checkNotNullExpressionValue(map, "permissions");
        // Granted unless at least one requested permission was denied.
        boolean z = true;
        // An empty result map leaves the flag true; the loop stops at the first denial, so later
        // entries aren't logged, e.g. {SCAN=false, CONNECT=true} logs only SCAN and reports false.
        if (!map.isEmpty()) {
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                AppLog.log("requestMultiplePermissions for bluetooth", ((String) entry.getKey()) + " = " + ((Boolean) entry.getValue()).booleanValue());
                if (!((Boolean) entry.getValue()).booleanValue()) {
                    z = false;
                    break;
                }
            }
        }
        PermissionCallback permissionCallback = bluetoothPermissionRequester.callback;
        if (permissionCallback != null) {
            permissionCallback.onResult(z);
        }
    }
}
