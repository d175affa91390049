package stubs.map;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google's map (Google Play services' map engine, which doesn't run under Robolectric):
 * a Robolectric shadow of {@code GoogleMap} that keeps the markers, the camera, the listeners and the
 * open info window, and does what a user's taps on the map do. The map view of
 * {@code SupportMapFragment} ({@link ShadowSupportMapFragment}) lists the visible markers that have a
 * title (a tap on one is a tap on the marker) and the open info window (a tap on it is a tap on the
 * window). Tests name the stand-in in
 * <pre>
 * &#64;Config(instrumentedPackages = "com.google.android.gms.maps", shadows = {ShadowSupportMapFragment.class,
 *         ShadowGoogleMap.class, ShadowMarker.class, ShadowBitmapDescriptorFactory.class, ShadowCameraUpdateFactory.class})
 * </pre>
 * and reach a fragment's map with {@link ShadowSupportMapFragment#mapOf}.
 */
@Implements(value = GoogleMap.class, isInAndroidSdk = false)
public class ShadowGoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private int nextMarkerId;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private GoogleMap.OnMarkerClickListener markerClickListener;
    private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
    private GoogleMap.InfoWindowAdapter infoWindowAdapter;
    private GoogleMap.OnCameraIdleListener cameraIdleListener;
    private Marker infoWindowMarker;
    private LinearLayout view;

    static GoogleMap create() {
        return new GoogleMap(InertDelegate.of(IGoogleMapDelegate.class));
    }

    /** The view the map draws into (the map fragment's view). */
    void drawInto(LinearLayout view) {
        this.view = view;
        redraw();
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = ShadowMarker.create(this, "m" + nextMarkerId++, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    @Implementation
    protected void clear() {
        for (Marker marker : markers) {
            shadowOf(marker).removed();
        }
        markers.clear();
        infoWindowMarker = null;
        redraw();
    }

    void remove(Marker marker) {
        if (markers.remove(marker)) {
            shadowOf(marker).removed();
            if (marker == infoWindowMarker) {
                infoWindowMarker = null;
            }
            redraw();
        }
    }

    @Implementation
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        camera = ShadowCameraUpdateFactory.apply(update, camera);
        // The map reports the camera at rest after each move, once the move has been drawn.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        });
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, GoogleMap.CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, int durationMs, GoogleMap.CancelableCallback callback) {
        animateCamera(update, callback);
    }

    /** The projection of a map 256 dp wide and high: its visible region is what the camera shows. */
    @Implementation
    protected Projection getProjection() {
        IProjectionDelegate delegate = (IProjectionDelegate) Proxy.newProxyInstance(IProjectionDelegate.class.getClassLoader(),
                new Class<?>[]{IProjectionDelegate.class}, (proxy, method, args) -> {
                    if (!"getVisibleRegion".equals(method.getName())) {
                        return null;
                    }
                    double halfSpan = 180 / Math.pow(2, camera.zoom);
                    LatLng target = camera.target;
                    double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(target.latitude) / 2));
                    double halfY = Math.toRadians(halfSpan);
                    LatLng southwest = new LatLng(latitude(y - halfY), target.longitude - halfSpan);
                    LatLng northeast = new LatLng(latitude(y + halfY), target.longitude + halfSpan);
                    return new VisibleRegion(southwest, new LatLng(southwest.latitude, northeast.longitude),
                            new LatLng(northeast.latitude, southwest.longitude), northeast, new LatLngBounds(southwest, northeast));
                });
        return ReflectionHelpers.callConstructor(Projection.class, ReflectionHelpers.ClassParameter.from(IProjectionDelegate.class, delegate));
    }

    private static double latitude(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
    }

    @Implementation
    protected int getMapType() {
        return mapType;
    }

    @Implementation
    protected void setMapType(int type) {
        mapType = type;
    }

    @Implementation
    protected boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return true;
    }

    /** The style set on the map, or null for the default look. */
    public MapStyleOptions getMapStyle() {
        return style;
    }

    @Implementation
    protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Implementation
    protected void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    @Implementation
    protected void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    @Implementation
    protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** The markers on the map that are shown. */
    public List<Marker> getMarkers() {
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : markers) {
            if (shadowOf(marker).isVisible()) {
                shown.add(marker);
            }
        }
        return shown;
    }

    /**
     * A tap on a marker: the click listener gets it first; unless it consumes the tap, the map opens
     * the marker's info window and centres on the marker.
     */
    public void tap(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
        moveCamera(ShadowCameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    /** A tap on the open info window. */
    public void tapInfoWindow() {
        if (infoWindowMarker != null && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    void showInfoWindow(Marker marker) {
        if (infoWindowMarker != null) {
            shadowOf(infoWindowMarker).setInfoWindowShown(false);
        }
        // The adapter may draw the window (getInfoWindow), or its contents in the map's frame
        // (getInfoContents); with neither the map draws the title and snippet.
        if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(marker) == null) {
            infoWindowAdapter.getInfoContents(marker);
        }
        infoWindowMarker = marker;
        shadowOf(marker).setInfoWindowShown(true);
        redraw();
    }

    void redraw() {
        if (view == null) {
            return;
        }
        view.removeAllViews();
        for (Marker marker : getMarkers()) {
            if (marker.getTitle() != null) {
                TextView pin = new TextView(view.getContext());
                pin.setText(marker.getTitle());
                pin.setOnClickListener(v -> tap(marker));
                view.addView(pin);
            }
        }
        if (infoWindowMarker != null) {
            TextView window = new TextView(view.getContext());
            String snippet = infoWindowMarker.getSnippet();
            window.setText(infoWindowMarker.getTitle() + (snippet == null ? "" : "\n" + snippet));
            window.setBackgroundColor(Color.WHITE);
            window.setTextColor(Color.BLACK);
            window.setOnClickListener(v -> tapInfoWindow());
            window.setVisibility(infoWindowMarker.getTitle() == null ? View.GONE : View.VISIBLE);
            view.addView(window);
        }
    }

    static ShadowMarker shadowOf(Marker marker) {
        return Shadow.extract(marker);
    }
}
