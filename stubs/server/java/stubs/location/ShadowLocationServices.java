package stubs.location;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the entry point of play-services-location (a Robolectric shadow of LocationServices):
 * the fused location client it hands out is {@link FusedLocationStandIn}, which reads the device's
 * position from the platform location service (driven in tests by Robolectric's location shadow)
 * instead of Google Play services. Tests name it in {@code @Config(shadows = ShadowLocationServices.class)}.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationStandIn();
    }
}
