/*
 * Sends one asset's serial number and make, together with the daily subscription level, to
 * dsp_subscription under the API base URL. It reports true to the callback for any reply that
 * reaches parsing.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;

import java.util.Map;

import o.CoreLinkView;

/**
 * POSTs the subscription the activation screen suggests (Cat Daily) for one asset.
 */
public class CatDspSubscriptionTask extends CatApiTask<Boolean> {

    private final CatAssetModel mAsset;

    public CatDspSubscriptionTask(CoreLinkView host, CatAssetModel asset, IApiTask.Callback<Boolean> callback) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.POST);
        // Only the asset's serial number and make are read, and only when the body is built.
        mAsset = asset;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("dsp_subscription");
        return builder.toString();
    }

    @Override
    public Boolean parseJson(String json) {
        // Any response counts as success; the body is not inspected.
        return Boolean.TRUE;
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        map.put("serial_number", mAsset.serialNumber);
        map.put("make", mAsset.make);
        // The level is sent as the enum's ordinal, its position in
        // CatAssetModel.SubscriptionLevel, so reordering or inserting constants there changes the
        // number the server receives.
        map.put("subscription_level", CatAssetModel.SubscriptionLevel.DAILY.ordinal());
    }
}
