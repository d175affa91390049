/*
 * Gson-mapped equipment ownership: model, serial, manufacturer, category, year, hour count and
 * attachments, together with the owning company, an optional jobsite and the current booking id.
 * It also implements ICalendarDateRange and holds its period in the starts and ends strings.
 */
package com.cat.corelink.model.resource;

import com.cat.corelink.model.resource.interfaces.ICalendarDateRange;

import java.util.Map;

import lib.Aliased;
import lib.ClientOnly;
import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

@ResourceType("ownerships")
public class Ownerships extends GenericModelResource implements ICalendarDateRange {

    @Aliased("ownedEquipment")
    @SerializedName("ownedEquipment")
    public boolean owned_equipment;
    @Aliased("categoryName")
    @SerializedName("categoryName")
    public String category_name;
    @SerializedName("currentBookingId")
    public int current_booking_id;
    public String model;
    @SerializedName("companyId")
    public int company_id;
    @SerializedName("externalId")
    public String external_id;
    @SerializedName("categoryId")
    public int category_id;
    @SerializedName("manufacturerId")
    public String manufacturer_id;
    @SerializedName("optJobsiteId")
    public int opt_jobsite_id;
    /**
     * Attachments stay an untyped map of JSON values.
     */
    public Map<String, Object> attachments;
    public String serial;
    public String manufacturer;
    public String specifications;
    public String starts;
    public String ends;
    public int year;
    @SerializedName("hourCount")
    public int hour_count;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;
    public boolean archived;
    /**
     * Holds a full Bookings object beside the numeric current_booking_id.
     */
    @ClientOnly
    private Bookings active_booking;
}
