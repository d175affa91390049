package common;

import android.Manifest;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.cat.corelink.utils.PermissionUtils;

import java.util.Map;

/**
 * Asks for the permissions needed to scan for nearby devices: Bluetooth scan and connect from
 * Android 12 on, fine location before. Must be created while the activity is being created.
 */
public class PermissionHelper {

    public interface Callback {
        void onResult(boolean granted);
    }

    private final AppCompatActivity activity;
    private final ActivityResultLauncher<String[]> launcher;
    private Callback pending;

    public PermissionHelper(AppCompatActivity activity) {
        this.activity = activity;
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);
    }

    /**
     * Answers at once when every permission is held, otherwise after the user has answered the
     * request.
     */
    public void requestPermissionIfNecessary(Callback callback) {
        String[] permissions = scanPermissions();
        boolean granted = true;
        for (String permission : permissions) {
            granted &= PermissionUtils.isPermissionGranted(activity, permission);
        }
        if (granted) {
            callback.onResult(true);
        } else {
            pending = callback;
            launcher.launch(permissions);
        }
    }

    private void onPermissionsResult(Map<String, Boolean> results) {
        boolean granted = !results.isEmpty() && !results.containsValue(Boolean.FALSE);
        Callback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onResult(granted);
        }
    }

    private static String[] scanPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }
}
