/*
 * Fixed map starting point: a coordinate pair and a zoom level kept as a boxed Float.
 */
package app;

import com.google.android.gms.maps.model.LatLng;

public final class MapDefaults {
    public static final LatLng DEFAULT_LOCATION = new LatLng(40.693649d, -89.588986d);
    public static final Float DEFAULT_ZOOM = Float.valueOf(0.5f);
}
