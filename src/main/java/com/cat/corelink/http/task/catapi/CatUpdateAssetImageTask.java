/*
 * Posts an asset's serial number and image URL to the update_asset endpoint. The constructor fixes
 * the method as POST and keeps the asset, and fillRequestBody reads it into the body map.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;

import java.util.Map;

import o.CoreLinkView;

public class CatUpdateAssetImageTask extends CatApiTask<Boolean> {
    @Override
    public Boolean parseJson(final String json) {
        return Boolean.TRUE;
    }

    CatAssetModel mAsset;

    public CatUpdateAssetImageTask(final CoreLinkView requestContext, final CatAssetModel mAsset, final IApiTask.Callback<Boolean> callback) {
        super(requestContext);
        this.setCallback(callback);
        this.mAsset = mAsset;
        this.setHttpType(POST);
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(this.getApiConstants().getBaseUrl());
        builder.appendEncodedPath("update_asset");
        // Turns percent-encoded commas in the built URL back into literal commas.
        return builder.toString().replace("%2C", ",");
    }

    @Override
    public void fillRequestBody(final Map<String, Object> mapped) {
        mapped.put("serial_number", this.mAsset.serialNumber);
        mapped.put("image_url", this.mAsset.image_url);
    }
}
