/*
 * Gson-mapped jobsite with name, photo, notes, a yard flag, its company id and string timestamps;
 * address and contact arrive as string-to-string maps.
 */
package com.cat.corelink.model.resource;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;
import lib.ResourceType;

@ResourceType("jobsites")
public class Jobsites extends GenericModelResource {
    public String name;
    public String photo;
    public String notes;
    public Map<String, String> address;
    public Map<String, String> contact;
    /**
     * Entries are kept as raw JsonElement values, so the code that reads each one decides its
     * shape.
     */
    @SerializedName("ownershipsAndRentals")
    public List<JsonElement> ownerships_and_rentals;
    @SerializedName("isYard")
    public boolean is_yard;
    @SerializedName("companyId")
    public int company_id;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;
}
