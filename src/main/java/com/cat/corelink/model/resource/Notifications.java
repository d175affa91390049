/*
 * Gson-mapped notification for a user, with a title, body, link URL, read flag and the id and type
 * of the related resource. screen_id carries the @ClientOnly mark and no @SerializedName, so Gson
 * would match it under its own field name.
 */
package com.cat.corelink.model.resource;

import lib.ClientOnly;
import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

@ResourceType("notifications")
public class Notifications extends GenericModelResource {
    @SerializedName("userId")
    public String user_id;
    public String url;
    public String body;
    @SerializedName("relatedId")
    public int related_id;
    @SerializedName("relatedType")
    public String related_type;
    public String title;
    public boolean read;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;
    @ClientOnly
    public String screen_id;
}
