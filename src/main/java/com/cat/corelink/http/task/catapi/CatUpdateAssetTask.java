/*
 * Sends an asset's serial number, make and self-install value as a POST to update_asset. That is
 * the same endpoint the image update uses, with different body keys, and parseJson returns TRUE
 * for any body.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;

import java.util.Map;

import o.CoreLinkView;

public class CatUpdateAssetTask extends CatApiTask<Boolean> {

    @Override
    public Boolean parseJson(final String json) {
        return Boolean.TRUE;
    }

    CatAssetModel mAsset;

    public CatUpdateAssetTask(final CoreLinkView requestContext, final CatAssetModel mAsset, final IApiTask.Callback<Boolean> callback) {
        super(requestContext);
        this.setCallback(callback);
        this.mAsset = mAsset;
        this.setHttpType(POST);
    }

    @Override
    public String getEndpoint() {
        final Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(this.getApiConstants().getBaseUrl());
        builder.appendEncodedPath("update_asset");
        return builder.toString().replace("%2C", ",");
    }

    @Override
    public void fillRequestBody(final Map<String, Object> map) {
        // The make goes in as stored, with no fallback; the device-linking task, by contrast,
        // substitutes CAT.
        map.put("serial_number", this.mAsset.serialNumber);
        map.put("make", this.mAsset.make);
        map.put("self_install", this.mAsset.self_install);
    }
}
