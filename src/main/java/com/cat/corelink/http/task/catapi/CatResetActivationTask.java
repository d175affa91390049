/*
 * Resets the activation for one asset with a POST to reset_box under the base URL. The body
 * identifies the asset by serial number, make and device serial number. Any success yields true
 * without the reply being read.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;

import java.util.Map;

import o.CoreLinkView;

/**
 * This task calls the API to reset the activation for a given asset.
 */
public class CatResetActivationTask extends CatApiTask<Boolean> {
    /**
     * Read only in fillRequestBody, so the asset's fields are taken as they stand when the body is
     * built.
     */
    CatAssetModel mAsset;

    public CatResetActivationTask(CoreLinkView host, CatAssetModel asset, IApiTask.Callback<Boolean> callback) {
        super(host);
        this.setCallback(callback);
        mAsset = asset;
        this.setHttpType(Request.Method.POST);
    }

    @Override
    public Boolean parseJson(String response) {
        return true;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.encodedPath(getApiConstants().getBaseUrl());
        uriBuilder.appendEncodedPath("reset_box");

        // The replace turns any %2C in the built string back into a literal comma.
        return uriBuilder.toString().replace("%2C", ",");
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        map.put("serial_number", mAsset.serialNumber);
        map.put("make", mAsset.make);
        map.put("device_serial_number", mAsset.device_serial_number);
    }
}
