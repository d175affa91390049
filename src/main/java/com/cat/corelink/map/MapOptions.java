package com.cat.corelink.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * The MapOptions class defines the parameters that indicate how a specific map instance is initialized.
 */

public class MapOptions implements Parcelable {
    //MapViewType defines the default configuration for Map Views which are determined by types of locations to be displayed (Single vs Multiple)
    public enum MapViewType {
        SINGLE_LOCATION,        //Defines a single location to be displayed on the map
        MULTIPLE_LOCATIONS      //Defines multiple locations to be displayed on the map
    }

    //MapStyle defines the different styles that can be applied to the Map's UI
    public enum MapStyle {
        GRAYSCALE               //Defines gray scale Map UI
    }

    //mapStyle - Defines the MapStyle to be used on the map display
    //defaultCameraPosition - Defines the initial position of the Camera
    private MapViewType mapViewType;
    private MapStyle mapStyle;
    private boolean liteMode;
    private boolean myLocationEnabled;
    private int mapType;
    private LatLng defaultCameraPosition;

    //Use this constructor to provide a defaultCameraPosition to be used.
    public MapOptions(MapViewType mapViewType,
                      MapStyle mapStyle,
                      boolean liteMode,
                      boolean myLocationEnabled,
                      int mapType,
                      LatLng defaultCameraPosition) {
        this.mapViewType = mapViewType;
        this.mapStyle = mapStyle;
        this.liteMode = liteMode;
        this.myLocationEnabled = myLocationEnabled;
        this.mapType = mapType;
        this.defaultCameraPosition = defaultCameraPosition;
    }

    /**
     * Returns the MapViewType determining the normal behavior of the MapView
     *
     * @return the map view type
     */
    public MapViewType getMapViewType() {
        return mapViewType;
    }

    /**
     * Returns the MapStyle which defines the style to be applied to the map instance
     *
     * @return the map style
     */
    public MapStyle getMapStyle() {
        return mapStyle;
    }

    /**
     * Returns whether the map is initialized in lite mode
     *
     * @return true if lite mode is enabled
     */
    public boolean isLiteMode() {
        return liteMode;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public int getMapType() {
        return mapType;
    }

    public LatLng getDefaultCameraPosition() {
        return defaultCameraPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 to mark a null view type, because ordinals start at 0.
        dest.writeInt(this.mapViewType == null ? -1 : this.mapViewType.ordinal());
        dest.writeByte(this.liteMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.myLocationEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mapType);
        dest.writeParcelable(this.defaultCameraPosition, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one method without
     * the other shifts every later field.
     */
    MapOptions(Parcel in) {
        int tmpMapViewType = in.readInt();
        // Ordinals depend on the order of the enum constants, so reordering or inserting constants
        // changes how parcels that were already written are read back. A value outside the
        // constant range throws ArrayIndexOutOfBoundsException.
        this.mapViewType = tmpMapViewType == -1 ? null : MapViewType.values()[tmpMapViewType];
        // Any nonzero byte reads as true, matching the 1/0 written for the boolean.
        this.liteMode = in.readByte() != 0;
        this.myLocationEnabled = in.readByte() != 0;
        this.mapType = in.readInt();
        // Uses LatLng's class loader so the nested Parcelable can be rebuilt.
        this.defaultCameraPosition = in.readParcelable(LatLng.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<MapOptions> CREATOR = new Parcelable.Creator<MapOptions>() {
        @Override
        public MapOptions createFromParcel(Parcel source) {
            return new MapOptions(source);
        }

        @Override
        public MapOptions[] newArray(int size) {
            return new MapOptions[size];
        }
    };
}
