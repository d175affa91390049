/*
 * Builds the guest account-creation request as a CatApiTask. The constructor fixes the callback,
 * POST and the form model. The overrides supply the headers, an endpoint under the guest URL, a
 * body copied from the model, and a Gson parse of the reply into message and success. The other
 * tasks here read getBaseUrl, but this endpoint casts getApiConstants to CatAppApiConstants to
 * reach getGuestUrl. That cast throws ClassCastException if the constants object is of another
 * type.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CreateAccountModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import o.CoreLinkView;

/**
 * POSTs a new account of a guest to the guest URL. A message containing "is being used by" tells
 * the caller that the account exists already.
 */
public class CatGuestCreateAccountTask extends CatApiTask<CatGuestCreateAccountTask.CatGuestCreateAccountResponse> {

    /**
     * Only the reference is kept and the fields are read when fillRequestBody runs, so changes
     * made to the model after construction but before that call are sent.
     */
    private final CreateAccountModel model;

    public CatGuestCreateAccountTask(CoreLinkView host, CreateAccountModel model,
                                     IApiTask.Callback<CatGuestCreateAccountResponse> callback) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.POST);
        this.model = model;
    }

    /**
     * A guest has no token, so "build-info" is the only header.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("build-info", getUserAgent());
        return headers;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        // encodedPath takes the guest URL as already encoded, and appendEncodedPath adds
        // "create_account" as a further segment after a slash, so a guest path "api/guest" becomes
        // "api/guest/create_account".
        builder.encodedPath(((CatAppApiConstants) getApiConstants()).getGuestUrl());
        builder.appendEncodedPath("create_account");
        return builder.toString();
    }

    @Override
    public CatGuestCreateAccountResponse parseJson(String json) {
        GenericParser<CatGuestCreateAccountResponse> parser = new GsonParser<>();
        parser.parse(json, new TypeToken<CatGuestCreateAccountResponse>() {}.getType());
        return parser.getResult();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        map.put("firstName", model.firstName);
        map.put("lastName", model.lastName);
        map.put("company", model.company);
        map.put("emailAddress", model.emailAddress);
        map.put("phone", model.phone);
        map.put("emailOrCWSId", model.emailOrCWSId);
        map.put("password", model.password);
        map.put("dealerCode", model.dealerCode);
        map.put("parentDealerCode", model.parentDealerCode);
        map.put("dealerEmail", model.dealerEmail);
        map.put("dealerLocationType", model.dealerLocationType);
        map.put("businessAddress", model.businessAddress);
        map.put("fleetSerialNumbers", model.fleetSerialNumbers);
        // A missing country model leaves the "country" key out of the map, while every other field
        // is put even when its value is null.
        if (model.countryModel != null) {
            map.put("country", model.countryModel.abbreviation);
        }
    }

    public static class CatGuestCreateAccountResponse implements Serializable {
        public String message;
        public boolean success;
    }
}
