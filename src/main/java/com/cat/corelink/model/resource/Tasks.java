/*
 * Gson-mapped service task for one ownership. It records cost, days pending, technician hours,
 * descriptions, who serviced it, the invoice number, machine-down and completion flags, the
 * completion date and the hour count. camelCase JSON keys map to snake_case fields via
 * @SerializedName, and every date stays a string.
 */
package com.cat.corelink.model.resource;

import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

@ResourceType("tasks")
public class Tasks extends GenericModelResource {
    public double cost;
    @SerializedName("daysPending")
    public int days_pending;
    public String description;
    @SerializedName("techHours")
    public int tech_hours;
    @SerializedName("contactPhone")
    public String contact_phone;
    @SerializedName("serviceDescription")
    public String service_description;
    @SerializedName("servicedBy")
    public String serviced_by;
    @SerializedName("invoiceNumber")
    public String invoice_number;
    @SerializedName("machineDown")
    public boolean machine_down;
    @SerializedName("ownershipId")
    public int ownership_id;
    public boolean completed;
    @SerializedName("dateCompleted")
    public String date_completed;
    @SerializedName("hourCount")
    public int hour_count;

    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;
}
