package com.cat.corelink.model.resource;

import lib.JsonName;
import lib.ResourceType;

@ResourceType("manufacturers")
public class Manufacturers extends GenericModelResource {
    /**
     * Bound to the "manufacturers" type. The name is held as an int.
     */
    public int name;
    @JsonName("createdAt")
    public String created_at;
    @JsonName("updatedAt")
    public String updated_at;
    @JsonName("deletedAt")
    public String deleted_at;
}
