/*
 * Gson-mapped role with a name and string timestamps; camelCase JSON keys map to the snake_case
 * fields by @SerializedName.
 */
package com.cat.corelink.model.resource;

import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

/**
 * Bound to the "roles" type.
 */
@ResourceType("roles")
public class Roles extends GenericModelResource {
    public String name;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;
}
