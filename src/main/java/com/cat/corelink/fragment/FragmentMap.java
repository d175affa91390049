package com.cat.corelink.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.map.MapOptions;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import o.MapItem;
import analytics.AnalyticsEnums;
import com.google.maps.android.clustering.ClusterManager;
import o.MarkerClusterRenderer;
import o.AppLogger;
import o.LocationUpdater;
import o.MapInfoWindow;
import o.AppUtils;
import o.MarkerItem;
import common.PerformanceTracer;
import o.PermissionHelper;

/**
 * Wrapper for {@link SupportMapFragment} that simplifies marker additions and
 * updates.
 */
@SuppressWarnings({"unused", "WeakerAccess", "Convert2Lambda"})
public class FragmentMap extends SupportMapFragment {

  // List of items that hold marker data
  private List<MarkerItem> markerDataList = new ArrayList<>();

  private OnAssetInfoWindowClickListener assetInfoWindowClickListener;
  private MapOptions options;
  private GoogleMap googleMap;
  private LocationUpdater locationUpdater;
  private PermissionHelper permissionHelper;
  private String screenName;
  @Nullable
  private MapInitializedListener mapInitializedListener;
  private MapInfoWindow infoWindow;

  // Created only for the MULTIPLE_LOCATIONS view type, and null between onDestroyView and the next
  // map callback.
  private ClusterManager<MapItem> clusterManager;

  private BitmapDescriptor userIcon;
  private Marker userMarker;

  private CameraPosition lastCameraPosition;
  // True once the camera has been restored or centered on the user. It stops the location callback
  // from moving the camera again.
  private boolean cameraPositionSet = false;

  // location update callback
  private LocationCallback locationCallback = new LocationCallback() {
    @Override
    public void onLocationResult(LocationResult result) {
      Location location = result.getLastLocation();

      // make sure there is a location to display
      if (location == null) {
        return;
      }
      LatLng currentPos = new LatLng(location.getLatitude(), location.getLongitude());

      // update the user's marker
      if (googleMap != null && options.isMyLocationEnabled()) {
        placeUserMarker(currentPos);
      }

      // center on the user once if the camera has not been positioned yet and this is the list map
      if (!cameraPositionSet && options.getMapViewType() == MapOptions.MapViewType.MULTIPLE_LOCATIONS) {
        // The flag is set before the map check, so centering on the user is tried at most once per
        // fragment, even if the map is not ready yet.
        cameraPositionSet = true;
        if (googleMap != null) {
          moveCamera(currentPos, 8, false);
        }
      }
    }
  };

  private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
    @Override
    public void onPermissionGranted() {
      // start location updates
      locationUpdater.startLocationUpdates(locationCallback);
    }

    @Override
    public void onPermissionDenied() {
      ((BaseActivity) requireActivity()).showLocationRequired();
    }
  };

  private GoogleMap.OnMarkerClickListener markerClickListener = marker -> {
    CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
        .trackEvent(AnalyticsEnums.AnalyticsEvent.MAP_ASSET_CLICK.name());
    // Returning true consumes the click and suppresses the map's default of centering on the
    // marker and opening its info window. Only the multiple-locations map returns false, so only
    // there does a tap open the info window.
    return !(options.getMapViewType() == MapOptions.MapViewType.MULTIPLE_LOCATIONS);
  };

  private GoogleMap.OnInfoWindowClickListener infoWindowClickListener = marker -> {
    CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
        .trackEvent(AnalyticsEnums.AnalyticsEvent.MAP_PREVIEW_CLICK.name());
    if (assetInfoWindowClickListener != null) {
      Object tag = marker.getTag();
      // Markers without a MarkerItem tag, such as the user marker, reach the listener as null.
      MarkerItem markerData = tag instanceof MarkerItem ? (MarkerItem) tag : null;
      assetInfoWindowClickListener.onInfoWindowClick(markerData);
    }
  };

  public FragmentMap() {
    // Required empty public constructor
  }

  @Override
  @CallSuper
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    locationUpdater = new LocationUpdater(requireActivity());
    permissionHelper = new PermissionHelper(this, permissionCallback);

    // let clicks pass through the map view to its parent
    view.setClickable(false);

    init();
  }

  @Override
  @CallSuper
  public void onResume() {
    super.onResume();

    // check and start location updates if enabled
    if (options.isMyLocationEnabled() && permissionHelper.hasPermission()) {
      locationUpdater.startLocationUpdates(locationCallback);
    }
  }

  @Override
  @CallSuper
  public void onPause() {
    super.onPause();

    // stop location updates
    locationUpdater.stopLocationUpdates(locationCallback);

    // hide info windows
    if (infoWindow != null && infoWindow.isShowing()) {
      infoWindow.hideWindow();
    }
  }

  @Override
  public void onDestroyView() {
    if (googleMap != null) {
      // The camera is saved before clear() so the next init() can restore it when the view is
      // recreated. markerDataList is kept, and updateMarkers() redraws it.
      lastCameraPosition = googleMap.getCameraPosition();
      googleMap.clear();
      googleMap.setOnCameraIdleListener(null);
      googleMap.setOnMarkerClickListener(null);
      googleMap.setInfoWindowAdapter(null);
    }

    if (clusterManager != null) {
      // The renderer is removed before its items are cleared.
      clusterManager.getRenderer().onRemove();
      clusterManager.clearItems();
      clusterManager.getMarkerCollection().setInfoWindowAdapter(null);
      clusterManager.setOnClusterItemInfoWindowClickListener(null);
      clusterManager.setOnClusterItemClickListener(null);
      clusterManager.setOnClusterClickListener(null);
    }

    // Nulling these makes setMarkerData, setSingleMarkerData and the location callback skip
    // drawing until the next map is ready.
    googleMap = null;
    clusterManager = null;
    userMarker = null;

    super.onDestroyView();
  }

  /**
   * Initialize {@link GoogleMap}.
   */
  public void init() {
    // A load trace runs only for EQUIP_DETAILS and ONBOARDING_SELECT_DEALER_MAP, matched
    // case-insensitively. EQUIP_LIST_MAP is excluded. The matching stop call comes after markers
    // are drawn.
    if (AppUtils.checkIfValid(screenName) != null && !"EQUIP_LIST_MAP".equalsIgnoreCase(screenName)) {
      if ("EQUIP_DETAILS".equalsIgnoreCase(screenName)) {
        PerformanceTracer.getInstance().startEquipDetailsLoadMapTrace();
      } else if ("ONBOARDING_SELECT_DEALER_MAP".equalsIgnoreCase(screenName)) {
        PerformanceTracer.getInstance().startOnboardingSelectDealersLoadMapTrace();
      }
    }

    // The arguments must hold "ARG_MAP_OPTIONS", as Builder.build() sets. A fragment created
    // without them fails here.
    options = getArguments().getParcelable("ARG_MAP_OPTIONS");
    getMapAsync(googleMap -> {
      FragmentMap.this.googleMap = googleMap;

      userIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location_blue);

      // googleMap is stored even if the fragment has detached. In that case no listeners, markers
      // or location updates are set up, and the load trace started above is never stopped.
      if (getActivity() == null) {
        return;
      }

      // apply map type
      this.googleMap.setMapType(options.getMapType());
      this.googleMap.setOnMarkerClickListener(markerClickListener);
      this.googleMap.setOnInfoWindowClickListener(infoWindowClickListener);

      // init info window
      infoWindow = new MapInfoWindow();
      this.googleMap.setInfoWindowAdapter(infoWindow);

      // determine the style
      if (options.getMapStyle() != null) {
        switch (options.getMapStyle()) {
          case GRAYSCALE:
            this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style_mono));
            break;

          // add additional styles here
          default:
            // Only GRAYSCALE is handled. A new MapStyle value needs its own case or it throws
            // inside the map callback. A null style keeps the default map look.
            throw new IllegalArgumentException(
                "Missing switch case for MapStyle " + options.getMapStyle().name());
        }
      }

      // disable map gestures and interaction if in lite mode
      if (options.isLiteMode()) {
        this.googleMap.getUiSettings().setScrollGesturesEnabled(false);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
      }

      if (options.getMapViewType() == MapOptions.MapViewType.MULTIPLE_LOCATIONS) {
        clusterManager = new ClusterManager<>(requireContext(), this.googleMap);
        MarkerClusterRenderer markerRenderer =
            new MarkerClusterRenderer(requireContext(), this.googleMap, clusterManager);
        clusterManager.setRenderer(markerRenderer);
        // These replace the click listener and info window adapter set above. Cluster markers then
        // get the custom info window through the marker collection.
        this.googleMap.setOnMarkerClickListener(clusterManager);
        this.googleMap.setInfoWindowAdapter(clusterManager.getMarkerManager());
        this.googleMap.setOnCameraIdleListener(() -> {
          // The renderer gets the current zoom before onCameraIdle() reclusters, so clustering
          // uses the new zoom.
          markerRenderer.setCurrentZoomLevel(this.googleMap.getCameraPosition().zoom);
          clusterManager.onCameraIdle();
        });
        clusterManager.getMarkerCollection().setInfoWindowAdapter(infoWindow);

        clusterManager.setOnClusterItemInfoWindowClickListener(item -> {
          CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
              .trackEvent(AnalyticsEnums.AnalyticsEvent.MAP_PREVIEW_CLICK.name());
          if (assetInfoWindowClickListener != null) {
            assetInfoWindowClickListener.onInfoWindowClick(item.getMarkerData());
          }
        });
        clusterManager.setOnClusterItemClickListener(item -> {
          CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
              .trackEvent(AnalyticsEnums.AnalyticsEvent.MAP_ASSET_CLICK.name());
          return !(options.getMapViewType() == MapOptions.MapViewType.MULTIPLE_LOCATIONS);
        });
        clusterManager.setOnClusterClickListener(cluster -> {
          // Fits the camera to every item in the cluster with 32dp padding. Returning true stops
          // the default marker click behaviour.
          if (cluster.getItems() != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (MapItem assetClusterItem : cluster.getItems()) {
              builder.include(assetClusterItem.getPosition());
            }
            FragmentMap.this.googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                AppUtils.dpToPx(requireContext(), 32)));
          }
          return true;
        });
      }

      // Draws any marker data that was set before the map was ready.
      updateMarkers();

      if (AppUtils.checkIfValid(screenName) != null && !"EQUIP_LIST_MAP".equalsIgnoreCase(screenName)) {
        if ("EQUIP_DETAILS".equalsIgnoreCase(screenName)) {
          PerformanceTracer.getInstance().stopEquipDetailsLoadMapTrace();
        } else if ("ONBOARDING_SELECT_DEALER_MAP".equalsIgnoreCase(screenName)) {
          PerformanceTracer.getInstance().stopOnboardingSelectDealersLoadMapTrace();
        }
      }

      // restore the last camera position if there is one, else use the default position
      if (lastCameraPosition != null) {
        this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(lastCameraPosition));
        cameraPositionSet = true;
      } else if (options.getDefaultCameraPosition() != null) {
        moveCamera(options.getDefaultCameraPosition(), 8, false);
      }

      // init location updates
      if (options.isMyLocationEnabled()) {
        if (permissionHelper.hasPermission()) {
          locationUpdater.startLocationUpdates(locationCallback);
        } else {
          permissionHelper.requestLocationPermission();
        }
      }

      if (mapInitializedListener != null) {
        mapInitializedListener.onMapInitialized();
      }
    });
  }

  public void setScreenNameForPerformanceMonitor(String screenName) {
    this.screenName = screenName;
  }

  /**
   * Set a single marker data and show on the map.
   *
   * @param item {@link MarkerItem}
   */
  public void setSingleMarkerData(MarkerItem item) {
    markerDataList.clear();
    markerDataList.add(item);

    // The data is kept even without a map, so updateMarkers() can show it once init() completes.
    if (googleMap == null) {
      return;
    }

    // The else branch relies on clusterManager, which init() creates only for MULTIPLE_LOCATIONS.
    if (options.getMapViewType() == MapOptions.MapViewType.SINGLE_LOCATION) {
      showSingleMarker();
    } else {
      addClusterItems();
    }
  }

  /**
   * Set marker data and show on the map.
   *
   * @param items list of {@link MarkerItem}
   * @param <T>   type of the custom data in {@link MarkerItem}
   */
  public <T> void setMarkerData(List<MarkerItem<T>> items) {
    markerDataList.clear();
    markerDataList.addAll(items);

    if (googleMap == null) {
      return;
    }

    if (options.getMapViewType() == MapOptions.MapViewType.SINGLE_LOCATION) {
      showSingleMarker();
    } else {
      addClusterItems();
    }
  }

  /**
   * Set on info window click listener.
   *
   * @param listener {@link OnAssetInfoWindowClickListener}
   */
  public void setOnInfoWindowClickListener(OnAssetInfoWindowClickListener listener) {
    assetInfoWindowClickListener = listener;
  }

  /**
   * Set a listener for when the map is loaded.
   *
   * @param listener instance of {@link MapInitializedListener}
   */
  public void setOnMapInitializedListener(@Nullable MapInitializedListener listener) {
    mapInitializedListener = listener;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    // Only the location request code is handled here. Other results go to the superclass.
    if (requestCode == PermissionHelper.REQUEST_LOCATION_PERMISSION) {
      permissionHelper.onRequestPermissionsResult();
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  //region Helper methods

  private void updateMarkers() {
    if (options.getMapViewType() == MapOptions.MapViewType.SINGLE_LOCATION) {
      showSingleMarker();
    } else {
      addClusterItems();
    }
  }

  private void showSingleMarker() {
    // googleMap.clear() also removes the user marker, so its position is read first and the marker
    // is placed again afterwards.
    LatLng position = null;
    if (userMarker != null) {
      position = userMarker.getPosition();
    }

    googleMap.clear();
    // Cleared so placeUserMarker adds a fresh marker instead of moving one that was removed.
    userMarker = null;

    if (position != null) {
      placeUserMarker(position);
    }

    for (MarkerItem markerData : markerDataList) {
      addMarker(markerData);
    }

    // with single location, center the map on the first marker
    if (!markerDataList.isEmpty()) {
      // Only the first marker's position is used, at zoom 10 with animation.
      zoomInOnPosition(markerDataList.get(0).getPosition());
    }
  }

  private void addClusterItems() {
    clusterManager.clearItems();
    for (MarkerItem markerData : markerDataList) {
      clusterManager.addItem(new MapItem(markerData));
    }
    clusterManager.cluster();
  }

  /**
   * Adds a marker to the map.
   *
   * @param markerData the marker data to represent as the marker
   */
  private void addMarker(MarkerItem markerData) {
    MarkerOptions markerOptions = new MarkerOptions()
        .title(markerData.getTitle())
        .snippet(markerData.getDescription())
        .position(markerData.getPosition())
        .icon(BitmapDescriptorFactory.fromResource(markerData.getIconResId()));
    // The tag lets the info window click listener get the MarkerItem back.
    googleMap.addMarker(markerOptions)
        .setTag(markerData);
  }

  private void placeUserMarker(LatLng location) {
    if (userMarker == null) {
      // Centered and flat, with zIndex 2 so it draws above asset markers that keep the default
      // zIndex of 0.
      userMarker = googleMap.addMarker(
          new MarkerOptions()
              .position(location)
              .icon(userIcon)
              .anchor(0.5f, 0.5f)
              .zIndex(2.0f)
              .flat(true)
      );
    } else {
      userMarker.setPosition(location);
    }
  }

  /**
   * Zooms the map in on {@code position}
   */
  public void zoomInOnPosition(LatLng position) {
    if (position != null) {
      moveCamera(position, 10, true);
    }
  }

  private void moveCamera(LatLng position, float zoom, boolean animate) {
    // Any failure while building or applying the camera update is logged and swallowed, leaving
    // the camera where it was.
    try {
      CameraUpdate update = CameraUpdateFactory.newLatLngZoom(position, zoom);

      if (googleMap == null) {
        return;
      }

      if (animate) {
        googleMap.animateCamera(update);
      } else {
        googleMap.moveCamera(update);
      }
    } catch (Exception e) {
      AppLogger.log(e);
    }
  }
  //endregion

  public interface OnAssetInfoWindowClickListener {
    void onInfoWindowClick(MarkerItem item);
  }

  public interface MapInitializedListener {
    void onMapInitialized();
  }

  public static class Builder {
    private boolean liteMode = false;
    private boolean myLocationEnabled = false;
    /**
     * Defaults to hybrid. The builder has no setter for mapStyle, so it stays null and init()
     * keeps the default style.
     */
    private int mapType = GoogleMap.MAP_TYPE_HYBRID;
    private MapOptions.MapViewType viewType;
    private MapOptions.MapStyle mapStyle;
    private LatLng defaultCameraPosition;

    public Builder(MapOptions.MapViewType viewType) {
      this.viewType = viewType;
    }

    /**
     * @param type The map type. One of
     *             {@link GoogleMap#MAP_TYPE_NONE},
     *             {@link GoogleMap#MAP_TYPE_NORMAL},
     *             {@link GoogleMap#MAP_TYPE_HYBRID}, {@link GoogleMap#MAP_TYPE_SATELLITE},
     *             and {@link GoogleMap#MAP_TYPE_TERRAIN}.
     * @see GoogleMap#setMapType
     */
    public Builder mapType(int type) {
      this.mapType = type;
      return this;
    }

    /**
     * Whether the {@link FragmentMap} should be in lite mode.
     *
     * @param isLiteMode if set to true {@link FragmentMap} is in lite mode
     */
    public Builder isLiteMode(boolean isLiteMode) {
      this.liteMode = isLiteMode;
      return this;
    }

    /**
     * Whether to track and show the user's location on the map. Disabled by default.
     *
     * @param enabled whether the user's location should be shown
     */
    public Builder enableMyLocation(boolean enabled) {
      this.myLocationEnabled = enabled;
      return this;
    }

    /**
     * Set the default camera position the map should be centered on at start.
     *
     * @param defaultCameraPosition location coordinates
     * @return {@link Builder} for chaining.
     */
    public Builder defaultCameraPosition(@NonNull LatLng defaultCameraPosition) {
      this.defaultCameraPosition = defaultCameraPosition;
      return this;
    }

    /**
     * Return instance of {@link FragmentMap}.
     *
     * @return {@link FragmentMap}
     */
    public FragmentMap build() {
      MapOptions options =
          new MapOptions(viewType, mapStyle, liteMode, myLocationEnabled, mapType,
              defaultCameraPosition);
      GoogleMapOptions mapFragmentOptions = new GoogleMapOptions().mapType(mapType);
      Bundle bundle = new Bundle();
      bundle.putParcelable("ARG_MAP_OPTIONS", options);
      // Mirrors the map type in GoogleMapOptions under the key SupportMapFragment reads its
      // initial options from.
      bundle.putParcelable("MapOptions", mapFragmentOptions);
      FragmentMap fragment = new FragmentMap();
      fragment.setArguments(bundle);
      return fragment;
    }
  }
}
