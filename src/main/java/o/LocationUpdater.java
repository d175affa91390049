/*
 * Wraps the fused location client of an activity. startLocationUpdates asks for balanced-power
 * fixes every ten seconds and delivers them to the given callback on the main looper.
 * stopLocationUpdates must be given that same callback object to end them.
 */
package o;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

/**
 * Delivers the device location to a callback every ten seconds while started. The caller must
 * hold the location permission.
 */
public class LocationUpdater {
    private static final long INTERVAL_MILLIS = 10000;

    private final FusedLocationProviderClient client;

    public LocationUpdater(Activity activity) {
        this.client = LocationServices.getFusedLocationProviderClient(activity);
    }

    /**
     * The permission check is left to the caller, so the missing-permission lint warning is
     * suppressed here.
     */
    @SuppressLint("MissingPermission")
    public void startLocationUpdates(LocationCallback callback) {
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, INTERVAL_MILLIS).build();
        client.requestLocationUpdates(request, callback, Looper.getMainLooper());
    }

    public void stopLocationUpdates(LocationCallback callback) {
        client.removeLocationUpdates(callback);
    }
}
