/*
 * Holds OpenID profile attributes in public string fields and answers whether the profile's
 * country is Germany.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;

/**
 * OpenID profile JSON model
 */
public class OpenIDProfileModel implements Serializable {
    public String country;

    public String c;

    public String catrecid;

    public String catloginid;

    public String telephonenumber;

    public String mail;

    public String distinguishedname;

    public String o;

    public String givenname;

    public String sn;

    public String sub;

    public String catafltncode;

    public String cataffiliation;

    /**
     * True if either country or c equals "DE" in any case; a null in either field counts as false.
     */
    public boolean isCountryGermany() { return "DE".equalsIgnoreCase(country)||"DE".equalsIgnoreCase(c);   }

}
