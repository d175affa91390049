package com.cat.corelink.model.resource;

import lib.JsonName;
import lib.ResourceType;

/**
 * Category resource, bound to the "categories" type. Timestamps are kept as unparsed strings.
 */
@ResourceType("categories")
public class Categories extends GenericModelResource {
    public String name;
    @JsonName("createdAt")
    public String created_at;
    @JsonName("updatedAt")
    public String updated_at;
    @JsonName("deletedAt")
    public String deleted_at;
}
