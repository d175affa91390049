/*
 * Serializable service request record: ids, type, string timestamps, equipment make, model,
 * serial, location and description.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;

public class CatServiceRequest implements Serializable {
    public String created_at;
    public int type_id;
    public String user_id;
    public String equipment_model;
    public String serial_number;
    public String updated_at;
    public String id;
    public String description;
    public String location;
    public String make;
}
