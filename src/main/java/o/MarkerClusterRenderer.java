/*
 * Draws map items with Google Maps clustering. Single items get a title, a snippet and an icon
 * from their marker data, reused per resource id. Groups get a generated bubble showing their item
 * count. Whether a group clusters depends on the zoom level pushed in through setCurrentZoomLevel.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

public class MarkerClusterRenderer extends DefaultClusterRenderer<MapItem> {

  /**
   * Keyed by drawable resource id, so items sharing an icon reuse one descriptor instead of
   * decoding the resource again.
   */
  private Map<Integer, BitmapDescriptor> iconCache = new HashMap<>();

  private IconGenerator iconGenerator;

  /**
   * Starts at 0, so groups cluster until a caller reports a zoom of 19 or more.
   */
  private float zoomLevel = 0;

  public MarkerClusterRenderer(Context context, GoogleMap map, ClusterManager<MapItem> clusterManager) {
    super(context, map, clusterManager);

    iconGenerator = new IconGenerator(context);
  }

  @Override
  protected void onBeforeClusterItemRendered(MapItem item, MarkerOptions markerOptions) {
    final int iconResId = item.getMarkerData().getIconResId();

    markerOptions.title(item.getTitle());
    markerOptions.snippet(item.getSnippet());

    if (!iconCache.containsKey(iconResId)) {
      BitmapDescriptor markerDescriptor = BitmapDescriptorFactory.fromResource(iconResId);
      iconCache.put(iconResId, markerDescriptor);
    }
    markerOptions.icon(iconCache.get(iconResId));
  }

  @Override
  protected void onClusterItemRendered(MapItem clusterItem, final Marker marker) {
    // Stores the item's marker data on the marker, so code holding only the Marker can read it
    // back with getTag.
    marker.setTag(clusterItem.getMarkerData());
  }

  @Override
  public void onBeforeClusterRendered(Cluster<MapItem> cluster, MarkerOptions markerOptions) {
    // Count bubbles are built fresh on every render and are not cached, since the count varies per
    // cluster.
    Bitmap icon = iconGenerator.makeIcon(String.valueOf(cluster.getSize()));
    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
  }

  @Override
  public void onClusterUpdated(Cluster<MapItem> cluster, Marker marker) {
    final Bitmap icon = iconGenerator.makeIcon(String.valueOf(cluster.getSize()));
    marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
  }

  @Override
  public boolean shouldRenderAsCluster(Cluster<MapItem> cluster) {
    // Clusters only below zoom 19 and with two or more items. At zoom 18.5, three items cluster;
    // at zoom 19, or with one item, each marker is drawn alone.
    return ((zoomLevel < 19) && (cluster.getSize() >= 2));
  }

  public void setCurrentZoomLevel(float zoomLevel) {
    this.zoomLevel = zoomLevel;
  }

}
