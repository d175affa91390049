package com.cat.corelink.model.login;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are bound by the JSON names given in SerializedName, not by the Java names.
 */
public class B2CLoginResponse {
    @SerializedName("pick_dealer")
    public boolean pickDealer;

    @SerializedName("success")
    public boolean success;

}
