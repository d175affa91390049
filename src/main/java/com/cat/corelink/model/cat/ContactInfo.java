package com.cat.corelink.model.cat;

import java.io.Serializable;

/*
 * This class contains contact info
 */
public class ContactInfo implements Serializable {
    /**
     * Any field may be null; DealerModel checks the contact and its email before use.
     */
    public String first_name;
    public String last_name;
    public String email;
    public String phone;
}
