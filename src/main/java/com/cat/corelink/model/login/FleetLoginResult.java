/*
 * Holds one private jwt string and declares no methods or constructors.
 */
package com.cat.corelink.model.login;

public class FleetLoginResult {
    private String jwt;
}
