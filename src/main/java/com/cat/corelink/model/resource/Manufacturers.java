/*
 * Gson-mapped manufacturer that holds a name and the createdAt, updatedAt and deletedAt timestamps
 * as strings, with @SerializedName mapping the camelCase keys.
 */
package com.cat.corelink.model.resource;

import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

@ResourceType("manufacturers")
public class Manufacturers extends GenericModelResource {
    /**
     * Bound to the "manufacturers" type.
     */
    public String name;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;
}
