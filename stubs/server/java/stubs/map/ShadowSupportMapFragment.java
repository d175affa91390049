package stubs.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Part of the map stand-in (see {@link ShadowGoogleMap}): the map view of {@code SupportMapFragment}
 * is a plain list of the map's titled markers instead of Google Play services' map, and
 * {@code getMapAsync} hands the fragment's stand-in map to the callback once the view is up.
 */
@Implements(value = SupportMapFragment.class, isInAndroidSdk = false)
public class ShadowSupportMapFragment {

    private GoogleMap map;

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        ((ShadowGoogleMap) Shadow.extract(map())).drawInto(view);
        return view;
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map()));
    }

    private GoogleMap map() {
        if (map == null) {
            map = ShadowGoogleMap.create();
        }
        return map;
    }

    /** The stand-in map of a map fragment. */
    public static ShadowGoogleMap mapOf(SupportMapFragment fragment) {
        ShadowSupportMapFragment shadow = Shadow.extract(fragment);
        return Shadow.extract(shadow.map());
    }
}
