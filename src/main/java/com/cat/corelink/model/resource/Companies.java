package com.cat.corelink.model.resource;

import lib.JsonName;
import lib.ResourceType;

@ResourceType("companies")
public class Companies extends GenericModelResource {
    public String name;
    public String logo;
    public String address;
    @JsonName("isRentalCompany")
    public boolean is_rental_company;
    @JsonName("jobsitesCount")
    public int jobsites_count;
    @JsonName("createdAt")
    public String created_at;
    @JsonName("updatedAt")
    public String updated_at;
    @JsonName("deletedAt")
    public String deleted_at;
}
