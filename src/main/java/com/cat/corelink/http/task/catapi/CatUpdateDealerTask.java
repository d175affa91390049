/*
 * Submits dealer details for a new account as a POST to new_account under the guest base URL. The
 * constructor keeps the CreateAccountModel, and fillRequestBody copies five of its fields into the
 * body. parseJson builds a CatUpdateDealerResponse with a fresh GsonParser.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CreateAccountModel;

import java.io.Serializable;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatUpdateDealerTask extends CatApiTask<CatUpdateDealerTask.CatUpdateDealerResponse> {
    private final CreateAccountModel model;

    @Override
    public CatUpdateDealerResponse parseJson(final String json) {
        GenericParser parser = new GsonParser();
        parser.parse(json, new TypeToken<CatUpdateDealerResponse>() {
        }.getType());
        return (CatUpdateDealerResponse) parser.getResult();
    }

    public CatUpdateDealerTask(final CoreLinkView requestContext, final CreateAccountModel model, final IApiTask.Callback<CatUpdateDealerResponse> callback) {
        super(requestContext);
        this.setCallback(callback);
        this.canFillRequestBody = true;
        this.setHttpType(POST);
        this.model = model;
    }

    @Override
    public String getEndpoint() {
        final Uri.Builder builder = new Uri.Builder();
        // The cast requires getApiConstants to return a CatAppApiConstants; any other type throws
        // ClassCastException here.
        builder.encodedPath(((CatAppApiConstants) this.getApiConstants()).getGuestUrl());
        builder.appendEncodedPath("new_account");
        return builder.toString();
    }

    @Override
    public void fillRequestBody(final Map<String, Object> map) {
        String parentDealerCode;
        if (this.model.parentDealerCode != null) {
            parentDealerCode = this.model.parentDealerCode;
        } else {
            parentDealerCode = "";
        }
        map.put("parent_dealer_code", parentDealerCode);
        String dealerCode = this.model.dealerCode != null ? this.model.dealerCode : "";
        map.put("dealer_code", dealerCode);
        String dealerLocationType = this.model.dealerLocationType != null ? this.model.dealerLocationType : "";
        map.put("type", dealerLocationType);
        String businessAddress = this.model.businessAddress != null ? this.model.businessAddress : "";
        map.put("business_address", businessAddress);
        String fleetSerialNumbers = this.model.fleetSerialNumbers != null ? this.model.fleetSerialNumbers : "";
        map.put("fleet_serial_numbers", fleetSerialNumbers);
    }

    /**
     * Gson fills message and success from same-named JSON keys, so a reply without success leaves
     * it false.
     */
    public static class CatUpdateDealerResponse implements Serializable {
        public String message;
        public boolean success;
    }
}
