/*
 * Gson-mapped inspection of one ownership by one user. checklists stays a generic map of JSON
 * values, so its contents are read by key rather than through typed fields.
 */
package com.cat.corelink.model.resource;

import java.util.Map;

import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

@ResourceType("inspections")
public class Inspections extends GenericModelResource {
    public Map<String, Object> checklists;
    public String model;
    @SerializedName("ownershipId")
    public int ownership_id;
    @SerializedName("userId")
    public String user_id;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;
}
