/*
 * Adds guest company, user name and email to a service request; being transient, these fields are
 * skipped by Java serialization and Gson's defaults.
 */
package com.cat.corelink.model.cat;

public class CatGuestServiceRequest extends CatServiceRequest {

    public transient String company_name;
    public transient String user_name;
    public transient String email;
}
