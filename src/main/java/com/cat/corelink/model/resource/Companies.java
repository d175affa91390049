/*
 * Gson-mapped company with name, logo, address, a rental-company flag, a jobsite count and string
 * timestamps. The camelCase JSON keys reach the snake_case fields through @SerializedName.
 */
package com.cat.corelink.model.resource;

import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

@ResourceType("companies")
public class Companies extends GenericModelResource {
    public String name;
    public String logo;
    public String address;
    @SerializedName("isRentalCompany")
    public boolean is_rental_company;
    @SerializedName("jobsitesCount")
    public int jobsites_count;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;
}
