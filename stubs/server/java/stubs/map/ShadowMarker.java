package stubs.map;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * Part of the map stand-in (see {@link ShadowGoogleMap}): a marker on the stand-in map, keeping what
 * its options and later calls set, and whether its info window is open.
 */
@Implements(value = Marker.class, isInAndroidSdk = false)
public class ShadowMarker {

    @RealObject
    private Marker marker;

    private ShadowGoogleMap map;
    private String id;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private Object tag;
    private boolean visible;
    private float alpha;
    private float zIndex;
    private boolean infoWindowShown;
    private boolean removed;

    static Marker create(ShadowGoogleMap map, String id, MarkerOptions options) {
        // Robolectric gives the instrumented marker a constructor without the engine's delegate.
        Marker marker = Shadow.newInstanceOf(Marker.class);
        ShadowMarker shadow = Shadow.extract(marker);
        shadow.map = map;
        shadow.id = id;
        shadow.position = options.getPosition();
        shadow.title = options.getTitle();
        shadow.snippet = options.getSnippet();
        shadow.icon = options.getIcon();
        shadow.visible = options.isVisible();
        shadow.alpha = options.getAlpha();
        shadow.zIndex = options.getZIndex();
        return marker;
    }

    @Implementation
    protected String getId() {
        return id;
    }

    @Implementation
    protected LatLng getPosition() {
        return position;
    }

    @Implementation
    protected void setPosition(LatLng position) {
        this.position = position;
        map.redraw();
    }

    @Implementation
    protected String getTitle() {
        return title;
    }

    @Implementation
    protected void setTitle(String title) {
        this.title = title;
        map.redraw();
    }

    @Implementation
    protected String getSnippet() {
        return snippet;
    }

    @Implementation
    protected void setSnippet(String snippet) {
        this.snippet = snippet;
        map.redraw();
    }

    @Implementation
    protected void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** The icon the marker is drawn with. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    @Implementation
    protected Object getTag() {
        return tag;
    }

    @Implementation
    protected void setTag(Object tag) {
        this.tag = tag;
    }

    @Implementation
    protected boolean isVisible() {
        return visible;
    }

    @Implementation
    protected void setVisible(boolean visible) {
        this.visible = visible;
        map.redraw();
    }

    @Implementation
    protected float getAlpha() {
        return alpha;
    }

    @Implementation
    protected void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Implementation
    protected float getZIndex() {
        return zIndex;
    }

    @Implementation
    protected void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    @Implementation
    protected void showInfoWindow() {
        if (!removed) {
            map.showInfoWindow(marker);
        }
    }

    @Implementation
    protected void hideInfoWindow() {
        if (infoWindowShown) {
            infoWindowShown = false;
            map.redraw();
        }
    }

    @Implementation
    protected boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    void setInfoWindowShown(boolean shown) {
        infoWindowShown = shown;
    }

    @Implementation
    protected void remove() {
        map.remove(marker);
    }

    void removed() {
        removed = true;
        infoWindowShown = false;
    }

    /** Whether the marker has been taken off its map. */
    public boolean isRemoved() {
        return removed;
    }

    /**
     * Compares by identity here, whereas the real marker compares the map-engine delegates behind
     * two markers.
     */
    @Implementation
    @Override
    public boolean equals(Object other) {
        return other == marker;
    }

    @Implementation
    @Override
    public int hashCode() {
        return System.identityHashCode(marker);
    }
}
