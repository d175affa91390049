/*
 * Runs the location permission flow on behalf of a fragment. hasPermission checks the current
 * grant, and requestLocationPermission asks for both fine and coarse location under request code
 * 456. The fragment must forward its permission result to onRequestPermissionsResult, which
 * rechecks the grant and calls the callback.
 */
package o;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Asks for the device location permission on behalf of a fragment and reports the answer. The
 * fragment passes its permission results to onRequestPermissionsResult.
 */
public class PermissionHelper {
    public static final int REQUEST_LOCATION_PERMISSION = 456;

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    private final Fragment fragment;
    private final PermissionCallback callback;

    public PermissionHelper(Fragment fragment, PermissionCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public boolean hasPermission() {
        // Either fine or coarse access counts as granted, so a user who allows only approximate
        // location passes. requireContext throws if the fragment is not attached.
        return ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("deprecation")
    public void requestLocationPermission() {
        fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }

    /**
     * The request code and the result arrays are not read here. The current grant is read again
     * instead, and one of the two callbacks runs on every call.
     */
    public void onRequestPermissionsResult() {
        if (hasPermission()) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }
}
