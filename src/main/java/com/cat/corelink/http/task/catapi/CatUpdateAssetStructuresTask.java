/*
 * Links a device to an asset by POSTing the asset serial number, a make and the device serial
 * number to add_device_to_asset. The request runs at Volley's IMMEDIATE priority, and parseJson
 * returns TRUE whatever the reply contains.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;

import java.util.Map;

import o.CoreLinkView;
import o.AppUtils;

public class CatUpdateAssetStructuresTask extends CatApiTask<Boolean> {
    @Override
    public Boolean parseJson(final String json) {
        return Boolean.TRUE;
    }

    CatAssetModel mAsset;

    public CatUpdateAssetStructuresTask(final CoreLinkView requestContext, final CatAssetModel mAsset, final IApiTask.Callback<Boolean> callback) {
        super(requestContext);
        this.setCallback(callback);
        this.mAsset = mAsset;
        this.setHttpType(POST);
        this.setPriority(Request.Priority.IMMEDIATE);
    }

    @Override
    public String getEndpoint() {
        final Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(this.getApiConstants().getBaseUrl());
        builder.appendEncodedPath("add_device_to_asset");
        // Restores literal commas that Uri.Builder encoded as %2C.
        return builder.toString().replace("%2C", ",");
    }

    @Override
    public void fillRequestBody(final Map<String, Object> map) {
        map.put("serial_number", this.mAsset.serialNumber);
        // Only whether AppUtils.checkIfValid returns null matters here. A null result sends CAT;
        // otherwise the asset's original make string is sent, not the value checkIfValid returned.
        String mMake = AppUtils.checkIfValid(this.mAsset.make);
        if (mMake == null) {
            mMake = "CAT";
        } else {
            mMake = this.mAsset.make;
        }
        map.put("make", mMake);
        map.put("device_serial_number", this.mAsset.device_serial_number);
    }
}
