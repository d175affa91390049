package com.cat.corelink.model.login;

import shared.JsonFieldName;

/**
 * Fields are bound by the JSON names given in JsonFieldName, not by the Java names.
 */
public class B2CLoginResponse {
    @JsonFieldName("pick_dealer")
    public boolean pickDealer;

    @JsonFieldName("success")
    public boolean success;

}
