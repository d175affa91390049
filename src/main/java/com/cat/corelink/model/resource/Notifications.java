package com.cat.corelink.model.resource;

import lib.ClientOnly;
import lib.JsonName;
import lib.ResourceType;

/**
 * Notification resource, bound to the "notifications" type.
 */
@ResourceType("notifications")
public class Notifications extends GenericModelResource {
    @JsonName("userId")
    public String user_id;
    public String url;
    public String body;
    /**
     * related_id is an int here, while Messages keeps the same key as a String.
     */
    @JsonName("relatedId")
    public int related_id;
    @JsonName("relatedType")
    public String related_type;
    public String title;
    public boolean read;
    @JsonName("createdAt")
    public String created_at;
    @JsonName("updatedAt")
    public String updated_at;
    @JsonName("deletedAt")
    public String deleted_at;
    @ClientOnly
    public String screen_id;
}
