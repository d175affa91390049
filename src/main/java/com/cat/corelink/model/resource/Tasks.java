package com.cat.corelink.model.resource;

import lib.JsonName;
import lib.ResourceType;

/**
 * Task resource, bound to the "tasks" type.
 */
@ResourceType("tasks")
public class Tasks extends GenericModelResource {
    /**
     * Cost is a double and techHours is an int.
     */
    public double cost;
    @JsonName("daysPending")
    public int days_pending;
    public String description;
    @JsonName("techHours")
    public int tech_hours;
    @JsonName("contactPhone")
    public String contact_phone;
    @JsonName("serviceDescription")
    public String service_description;
    @JsonName("servicedBy")
    public String serviced_by;
    @JsonName("invoiceNumber")
    public String invoice_number;
    @JsonName("machineDown")
    public boolean machine_down;
    @JsonName("ownershipId")
    public int ownership_id;
    public boolean completed;
    /**
     * The completion date is a raw string, kept separate from the completed flag.
     */
    @JsonName("dateCompleted")
    public String date_completed;
    @JsonName("hourCount")
    public int hour_count;

    @JsonName("createdAt")
    public String created_at;
    @JsonName("updatedAt")
    public String updated_at;
    @JsonName("deletedAt")
    public String deleted_at;
}
