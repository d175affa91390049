/*
 * Keeps one process-wide wrapper around the fused location client that caches the latest fix and
 * serves one-shot location requests. The constructor seeds the cache from the client's last
 * location when fine-location permission is granted. requestLocationUpdate stores one listener and
 * registers the callback on the main looper. The first result unregisters the callback, caches the
 * fix, publishes it to the application, then notifies and clears the listener. needsLocationUpdate
 * treats no fix, or one older than 300 seconds, as stale.
 */
package o;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.cat.corelink.CoreLinkApplication;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;

public class LocationManager {
    private static final String TAG = "LocationManager";
    /**
     * Created on the first getInstance call; later calls return it and ignore their argument.
     */
    private static LocationManager instance;


    private final Context context;
    private final FusedLocationProviderClient fusedClient;
    private Location lastLocation = null;
    /**
     * Holds one pending listener; a new request replaces an earlier one without notifying it.
     */
    private LocationResultListener listener = null;


    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Unregistering on the first result stops further callbacks for this request.
            fusedClient.removeLocationUpdates(locationCallback);


            lastLocation = locationResult.getLastLocation();

            CoreLinkApplication.getCoreLinkApplication().setDeviceLocation(lastLocation);

            if (listener != null) {
                listener.onLocationSuccess(lastLocation);
                // Cleared so the listener hears about this result only once.
                listener = null;
            }
        }


        @Override
        public void onLocationAvailability(LocationAvailability availability) {
            if (!availability.isLocationAvailable()) {

                // The listener is not cleared here, so a later result can still notify it after
                // this report.
                if (listener != null) {
                    if (getLastKnownLocation() != null) {
                        listener.onLocationSuccess(getLastKnownLocation());
                    } else
                        listener.onLocationFailure(new RuntimeException("Location not available"));
                }
            }
        }
    };

    private LocationManager(Context context) {
        this.context = context;
        this.fusedClient = LocationServices.getFusedLocationProviderClient(context);


        if (hasLocationPermission()) {
            // This runs asynchronously: lastLocation stays null until the task succeeds, and the
            // delivered fix may itself be null.
            fusedClient.getLastLocation()
                    .addOnSuccessListener(location -> lastLocation = location);

        }
    }

    public static LocationManager getInstance(Application application) {
        if (instance == null) {
            instance = new LocationManager(application);
        }
        return instance;
    }

    public Location getLastKnownLocation() {
        return lastLocation;
    }

    public boolean needsLocationUpdate() {

        if (lastLocation == null) {
            return true;
        }

        // Gives the age of the fix in whole seconds on the elapsed-realtime clock. A fix taken at
        // 100 s and read at 450 s gives 350, which exceeds 300 and asks for an update.
        long diff = TimeUnit.NANOSECONDS.toSeconds(
                SystemClock.elapsedRealtimeNanos() - lastLocation.getElapsedRealtimeNanos()
        );

        return diff > 300 || lastLocation == null;
    }

    public void requestLocationUpdate(LocationResultListener listener) {
        this.listener = listener;

        if (hasLocationPermission()) {
            try {
                LocationRequest request = LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

                fusedClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
                // Publishes the cached location, possibly null or stale, right away before the new
                // fix arrives.
                CoreLinkApplication.getCoreLinkApplication().setDeviceLocation(getLastKnownLocation());

            } catch (IllegalArgumentException e) {
                e.getLocalizedMessage();

                if (listener != null) {
                    listener.onLocationFailure(e);
                }
            }
        } else {
            if (listener != null) {
                listener.onLocationFailure(new RuntimeException("Location permission not granted"));
            }
        }
    }

    public boolean hasLocationPermission() {
        // Only fine location is checked, so coarse-only permission counts as not granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isLocationEnabled() {
        try {
            int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            return hasLocationPermission() && mode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            AppLogger.log(e);
            return false;
        }
    }

    /**
     * Callback listener to handle location updates.
     */
    public interface LocationResultListener {
        void onLocationSuccess(Location location);

        void onLocationFailure(Exception e);
    }
}
