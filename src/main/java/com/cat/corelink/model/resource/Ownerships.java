package com.cat.corelink.model.resource;

import com.cat.corelink.model.resource.interfaces.ICalendarDateRange;

import java.util.Map;

import lib.Aliased;
import lib.ClientOnly;
import lib.JsonName;
import lib.ResourceType;

/**
 * Owned or rented equipment, bound to the "ownerships" type.
 */
@ResourceType("ownerships")
public class Ownerships extends GenericModelResource implements ICalendarDateRange {

    @Aliased("ownedEquipment")
    @JsonName("ownedEquipment")
    public boolean owned_equipment;
    @Aliased("categoryName")
    @JsonName("categoryName")
    public String category_name;
    @JsonName("currentBookingId")
    public int current_booking_id;
    public String model;
    @JsonName("companyId")
    public int company_id;
    @JsonName("externalId")
    public String external_id;
    @JsonName("categoryId")
    public int category_id;
    @JsonName("manufacturerId")
    public String manufacturer_id;
    @JsonName("optJobsiteId")
    public int opt_jobsite_id;
    public Map<String, Object> attachments;
    public String serial;
    public String manufacturer;
    public String specifications;
    public String starts;
    public String ends;
    public int year;
    @JsonName("hourCount")
    public int hour_count;
    @JsonName("createdAt")
    public String created_at;
    @JsonName("updatedAt")
    public String updated_at;
    @JsonName("deletedAt")
    public String deleted_at;
    public boolean archived;
    /**
     * Set on the client only. It is private and no accessor is shown.
     */
    @ClientOnly
    private Bookings active_booking;
}
