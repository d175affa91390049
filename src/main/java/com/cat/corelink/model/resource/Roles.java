package com.cat.corelink.model.resource;

import lib.JsonName;
import lib.ResourceType;

/**
 * Bound to the "roles" type. The name is held as an int.
 */
@ResourceType("roles")
public class Roles extends GenericModelResource {
    public int name;
    @JsonName("createdAt")
    public String created_at;
    @JsonName("updatedAt")
    public String updated_at;
    @JsonName("deletedAt")
    public String deleted_at;
}
