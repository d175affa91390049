/*
 * Serializable pair of an equipment ownership value and a rental request id.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;

public class TelematicsEquipmentMapMarkerListItem implements Serializable {
    public CatEquipmentListItem.EquipmentOwnership equipment_ownership;
    public int rental_request_id;
}
