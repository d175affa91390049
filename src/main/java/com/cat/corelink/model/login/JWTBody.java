/*
 * Holds claims from a decoded access token; ucid and several login claims are public fields, while
 * exp is read only through getExpiry.
 */
package com.cat.corelink.model.login;

import java.io.Serializable;

public class JWTBody implements Serializable {
    private String sub;
    private long exp;
    private String aud;

    public String catcupid;

    public String catloginid;

    public String catafltnorgcode;

    private String access_grant_guid_basic;


    public String ucid;


    public long getExpiry() {
        return exp;
    }
}
