package o;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window of the map markers. It shows the map's default window with the marker's title and
 * snippet, and remembers which marker has it open.
 */
public class MapInfoWindow implements GoogleMap.InfoWindowAdapter {
    private Marker shownMarker;

    @Override
    public View getInfoWindow(Marker marker) {
        shownMarker = marker;
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public boolean isShowing() {
        return shownMarker != null && shownMarker.isInfoWindowShown();
    }

    public void hideWindow() {
        if (shownMarker != null) {
            shownMarker.hideInfoWindow();
            shownMarker = null;
        }
    }
}
