/*
 * Reports an asset's service meter reading to MCC as an update POST to the mcc path under the base
 * URL. The body carries the user's MCC customer ID, the make and today's local date as yyyy-MM-dd.
 * It also carries either the serial number or the unverified equipment ID. The reading itself is
 * sent only when it is present and non-zero, and any reply yields true.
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
 * This class calls an API to update asset SMRs in MCC. A verified asset is identified by its
 * serial number, an unverified one by its unverified equipment ID.
 */

public class CatManualAssetSMRUpdateTask extends CatApiTask<Boolean> {

    private CatAssetModel asset;

    public CatManualAssetSMRUpdateTask(CoreLinkView host, CatAssetModel asset,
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
        // The cast assumes the signed-in user is a CatUserModel.
        CatUserModel userData = (CatUserModel) getApplication().getUserManager().getUserData();
        map.put("op", "update");
        map.put("customer_id", userData.mcc_customer_id);
        map.put("aem_cd", asset.make);
        // The null check comes first because comparing with 0.0 unboxes the value. Both 0.0 and
        // -0.0 leave smu_hour_value out, while 1250.5 is sent as is.
        if(asset.serviceMeterReading != null && asset.serviceMeterReading != 0.0)
            map.put("smu_hour_value", asset.serviceMeterReading);
        // Formatted in the device's default time zone, so this is the local calendar day.
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        if(asset.verified) {
            map.put("serial_no", asset.serialNumber);
        } else {
            map.put("unval_equipment_id", asset.unval_equipment_id);
        }
    }
}
