package o;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A marker of the clustered map; it carries the marker data it was made from.
 */
public class MapItem implements ClusterItem {
    private final MarkerItem markerData;

    public MapItem(MarkerItem markerData) {
        this.markerData = markerData;
    }

    public MarkerItem getMarkerData() {
        return markerData;
    }

    @Override
    public LatLng getPosition() {
        return markerData.getPosition();
    }

    @Override
    public String getTitle() {
        return markerData.getTitle();
    }

    @Override
    public String getSnippet() {
        return markerData.getDescription();
    }
}
