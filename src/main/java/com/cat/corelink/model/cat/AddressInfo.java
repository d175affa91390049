/*
 * Serializable holder of a street line, city, state and zip.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    public String address1;
    public String city;
    public String state;
    public String zip;
}
