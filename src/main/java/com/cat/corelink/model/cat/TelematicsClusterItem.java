package com.cat.corelink.model.cat;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 *  Class definition for maps cluster item
 */
public class TelematicsClusterItem implements Serializable {
    /**
     * Map position of this cluster item, as latitude and longitude.
     */
    private LatLng mPosition;
    private int mEquipmentId;
    private int mRentalId;
}
