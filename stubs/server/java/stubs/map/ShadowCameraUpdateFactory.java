package stubs.map;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Part of the map stand-in (see {@link ShadowGoogleMap}): camera moves without Google Play services'
 * map engine. Each update computes the new camera from the current one; fitting bounds picks the
 * largest zoom at which the bounds fit a map 256 dp wide and high (less the padding).
 */
@Implements(value = CameraUpdateFactory.class, isInAndroidSdk = false)
public class ShadowCameraUpdateFactory {

    /** A camera move: the camera after it, from the camera before it. */
    interface Move {
        CameraPosition from(CameraPosition camera);
    }

    private static final float MAX_ZOOM = 21f;
    private static final float MAP_SIZE_DP = 256f;

    @Implementation
    protected static CameraUpdate newCameraPosition(CameraPosition position) {
        return update(camera -> position);
    }

    @Implementation
    protected static CameraUpdate newLatLng(LatLng target) {
        return update(camera -> new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
    }

    @Implementation
    protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return update(camera -> new CameraPosition(target, zoom, camera.tilt, camera.bearing));
    }

    @Implementation
    protected static CameraUpdate zoomTo(float zoom) {
        return update(camera -> new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing));
    }

    @Implementation
    protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return update(camera -> new CameraPosition(bounds.getCenter(), fit(bounds, padding), camera.tilt, camera.bearing));
    }

    @Implementation
    protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return newLatLngBounds(bounds, padding);
    }

    private static float fit(LatLngBounds bounds, int padding) {
        double longitudes = bounds.northeast.longitude - bounds.southwest.longitude;
        if (longitudes < 0) {
            longitudes += 360;
        }
        double latitudes = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
        float room = Math.max(1f, MAP_SIZE_DP - 2 * padding) / MAP_SIZE_DP;
        double zoomX = longitudes <= 0 ? MAX_ZOOM : log2(360 * room / longitudes);
        double zoomY = latitudes <= 0 ? MAX_ZOOM : log2(2 * Math.PI * room / latitudes);
        return (float) Math.max(0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static CameraUpdate update(Move move) {
        return ReflectionHelpers.callConstructor(CameraUpdate.class,
                ReflectionHelpers.ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(move)));
    }

    /** The camera after the update, from the camera before it. */
    static CameraPosition apply(CameraUpdate update, CameraPosition camera) {
        return ((Move) ObjectWrapper.unwrap(update.zza())).from(camera);
    }
}
