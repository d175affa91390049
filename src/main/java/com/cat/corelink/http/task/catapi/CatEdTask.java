/*
 * Looks up one piece of equipment by serial number and make. The URL is the ED URL from the app's
 * API constants with both values as query parameters, and the request is a GET without a body. The
 * reply is read with Gson into a CatAssetModel for the callback. EquipmentOwnerData is a plain
 * Serializable holder of dealer and customer fields.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;

import java.io.Serializable;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import o.CoreLinkView;

/**
 * GETs the equipment data (model and owner data) of one serial number from the ED URL.
 */
public class CatEdTask extends CatApiTask<CatAssetModel> {

    private final String mMake;
    private final String mSerialNumber;

    public CatEdTask(CoreLinkView host, String make, String serialNumber, IApiTask.Callback<CatAssetModel> callback) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.GET);
        mMake = make;
        mSerialNumber = serialNumber;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        // The cast needs getApiConstants to return a CatAppApiConstants; any other type ends in a
        // ClassCastException here.
        builder.encodedPath(((CatAppApiConstants) getApiConstants()).getEDUrl());
        // Both parameters are percent-encoded and appear in this order, e.g.
        // ?serialNumber=S1&make=M1.
        builder.appendQueryParameter("serialNumber", mSerialNumber);
        builder.appendQueryParameter("make", mMake);
        return builder.toString();
    }

    @Override
    public CatAssetModel parseJson(String json) {
        GenericParser<CatAssetModel> parser = new GsonParser<>();
        parser.parse(json, new TypeToken<CatAssetModel>() {}.getType());
        return parser.getResult();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        /* NO OP */
    }

    /**
     * Dealer and customer that own a piece of equipment.
     */
    public static class EquipmentOwnerData implements Serializable {
        public String dealerCode;
        public String dealerCustomerName;
        public String dealerCustomerNumber;
        public String dealerMakeDesc;
        public String ucidName;
    }
}
