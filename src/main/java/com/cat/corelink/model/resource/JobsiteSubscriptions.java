/*
 * Gson-mapped link between a user and a jobsite that carries the jobsite name beside its id, plus
 * timestamps. The camelCase JSON keys reach the snake_case fields via @SerializedName.
 */
package com.cat.corelink.model.resource;

import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

@ResourceType("jobsiteSubscriptions")
public class JobsiteSubscriptions extends GenericModelResource {
    @SerializedName("userId")
    public String user_id;
    @SerializedName("jobsiteId")
    public int jobsite_id;
    @SerializedName("jobsiteName")
    public String jobsite_name;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;
}
