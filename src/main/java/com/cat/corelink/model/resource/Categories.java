/*
 * Gson-mapped category with a name and string timestamps; @SerializedName maps the camelCase JSON
 * keys to snake_case fields.
 */
package com.cat.corelink.model.resource;

import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

@ResourceType("categories")
public class Categories extends GenericModelResource {
    public String name;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;
}
