package com.cat.corelink.model.resource;

import java.util.List;
import java.util.Map;

import lib.JsonName;
import lib.ResourceEntry;
import lib.ResourceType;

/**
 * Jobsite resource, bound to the "jobsites" type.
 */
@ResourceType("jobsites")
public class Jobsites extends GenericModelResource {
    public String name;
    public String photo;
    public String notes;
    /**
     * Address and contact are free-form string maps, so there is no fixed key set here.
     */
    public Map<String, String> address;
    public Map<String, String> contact;
    /**
     * Holds raw resource entries, not typed Ownerships or Bookings objects.
     */
    @JsonName("ownershipsAndRentals")
    public List<ResourceEntry> ownerships_and_rentals;
    @JsonName("isYard")
    public boolean is_yard;
    @JsonName("companyId")
    public int company_id;
    @JsonName("createdAt")
    public String created_at;
    @JsonName("updatedAt")
    public String updated_at;
    @JsonName("deletedAt")
    public String deleted_at;
}
