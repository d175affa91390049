package com.cat.corelink.model.resource;

import java.util.Map;

import lib.JsonName;
import lib.ResourceType;

/**
 * Inspection resource, bound to the "inspections" type.
 */
@ResourceType("inspections")
public class Inspections extends GenericModelResource {
    /**
     * Checklists stay an untyped map. Callers must cast the values themselves.
     */
    public Map<String, Object> checklists;
    public String model;
    @JsonName("ownershipId")
    public int ownership_id;
    @JsonName("userId")
    public String user_id;
    @JsonName("createdAt")
    public String created_at;
    @JsonName("updatedAt")
    public String updated_at;
    @JsonName("deletedAt")
    public String deleted_at;
}
