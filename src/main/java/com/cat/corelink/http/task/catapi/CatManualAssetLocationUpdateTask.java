/*
 * Reports an asset's current coordinates to MCC as an update POST to the mcc path under the base
 * URL. The body holds the user's MCC customer ID, the asset make, latitude, longitude and today's
 * date. It also carries one identifier chosen by the asset's verified flag. Any reply yields true.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import o.CoreLinkView;

/**
 * This class calls an API to update asset locations in MCC.
 *
 * A verified asset is identified by its serial number, an unverified one by its GUID.
 */

public class CatManualAssetLocationUpdateTask extends CatApiTask<Boolean> {

    private CatAssetModel asset;

    public CatManualAssetLocationUpdateTask(CoreLinkView host, CatAssetModel asset,
                                            IApiTask.Callback<Boolean> callback) {
        super(host);
        this.setCallback(callback);
        this.setHttpType(Request.Method.POST);
        this.asset = asset;
    }

    public String getEndpoint() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.encodedPath(getApiConstants().getBaseUrl());
        uriBuilder.appendEncodedPath("mcc");

        return uriBuilder.toString();
    }

    @Override
    public Boolean parseJson(String result) {
        return true;
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        CatUserModel userData = (CatUserModel) getApplication().getUserManager().getUserData();
        map.put("op", "update");
        map.put("customer_id", userData.mcc_customer_id);
        map.put("aem_cd", asset.make);
        // Coordinates are read from the asset when the body is filled, so they must be set before
        // the request is built.
        map.put("latitude", asset.latitude);
        map.put("longitude", asset.longitude);
        // SimpleDateFormat uses the device's default time zone, so the value is the local calendar
        // day as yyyy-MM-dd, not the UTC day.
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        if(asset.verified) {
            map.put("serial_no", asset.serialNumber);
        } else {
            // Unlike the SMR update, which sends unval_equipment_id, this update identifies an
            // unverified asset by unval_equipment_guid.
            map.put("guid", asset.unval_equipment_guid);
        }

    }
}
