/*
 * Static helpers that report whether a permission is granted. One asks the system at call time;
 * the other reads the arrays passed to a permission-request result.
 */
package com.cat.corelink.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the permission is among the requested ones and was granted.
     */
    public static boolean isPermissionGranted(String[] permissions, int[] grantResults, String permission) {
        // The loop stops at the end of the shorter array, and the first matching name decides the
        // result. A permission that is not found gives false, as with the empty arrays of a
        // cancelled request.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
