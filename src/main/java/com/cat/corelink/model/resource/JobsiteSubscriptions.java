package com.cat.corelink.model.resource;

import lib.JsonName;
import lib.ResourceType;

/**
 * Links a user to a jobsite, bound to the "jobsiteSubscriptions" type.
 */
@ResourceType("jobsiteSubscriptions")
public class JobsiteSubscriptions extends GenericModelResource {
    @JsonName("userId")
    public String user_id;
    @JsonName("jobsiteId")
    public int jobsite_id;
    @JsonName("jobsiteName")
    public String jobsite_name;
    @JsonName("createdAt")
    public String created_at;
    @JsonName("updatedAt")
    public String updated_at;
    @JsonName("deletedAt")
    public String deleted_at;
}
