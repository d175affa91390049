/*
 * Adapts an asset plus a list of timestamped items into an IModule. Identity comes from the asset,
 * while timestamp and date values come from the first list item only. Last-reported and updated
 * dates are not supported here: their getters return null and their setters do nothing.
 */
package com.cat.corelink.model.module;

import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.util.List;

public class GenericAssetDataModule<T extends ITimestampedResource> implements IModule<List<T>> {

    List<T> data;
    CatAssetModel asset;
    ModuleType type;

    public GenericAssetDataModule( ModuleType type, CatAssetModel asset, List<T> data ) {
        this.asset = asset;
        this.data = data;
        this.type = type;
    }

    @Override
    public String getId() {
        // The asset must be non-null for these identity getters.
        return asset.id;
    }

    @Override
    public String getMake() {
        return asset.make;
    }

    @Override
    public String getModel() {
        return asset.model;
    }

    @Override
    public String getSerial() {
        return asset.serialNumber;
    }

    @Override
    public ModuleType getType() {
        return type;
    }

    @Override
    public List<T> getData() {
        return data;
    }

    @Override
    public long getTimestamp() {
        // Returns 0 when the list is null, empty or starts with null; later items are never
        // consulted.
        if( data != null && !data.isEmpty() &&
                data.get( 0 ) != null ) {
            return data.get( 0 ).getTimestamp();
        }

        return 0l;

    }

    @Override
    public String getDate() {
        if( data != null && !data.isEmpty() &&
                data.get( 0 ) != null) {
            return data.get(0).getDate();
        }

        return null;
    }

    @Override
    public void setCreatedDate( String date ) {
        if( data != null && !data.isEmpty() &&
                data.get( 0 ) != null) {
            // Changes the first list item itself, which is shared with whoever passed the list to
            // the constructor.
            data.get(0).setCreatedDate(date);
        }
    }

    @Override
    public String getCreatedDate() {
        if( data != null && !data.isEmpty() &&
                data.get( 0 ) != null) {
            return data.get(0).getCreatedDate();
        }

        return null;
    }

    @Override
    public int compareTo( ITimestampedResource compare ) {
        // Unlike the other getters this has no guard, so a null or empty list fails here.
        return data.get( 0 ).compareTo(compare);
    }

    @Override
    public String getLastReportedDate() {
        return null;
    }

    @Override
    public String getUpdatedDate() {
        return null;
    }

    @Override
    public void setLastReportedDate( String date ) {

    }

    @Override
    public void setUpdatedDate( String date ) {

    }
}
