/*
 * Plain fields for a help request: contact details, description, priority, source and type id.
 */
package com.cat.corelink.model.cat;

public class CatHelpRequest {
    public String description;
    public String email;
    public String name;
    public String phone;
    public String priority;
    public String source;
    public int type_id; // help request type
}
