/*
 * Requests PL542 hardware for one asset with a POST to hardware_requests under the base URL. The
 * body mixes asset fields, the signed-in user's details from the user manager and the default
 * dealer's email. Defaults fill in a missing make or model. Any successful response yields true
 * without its body being read.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;

import java.util.Map;

import o.AppUtils;
import o.CoreLinkView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * This task calls the API to request PL542 hardware for an asset.
 */
public class CatHardwareRequestTask extends CatApiTask<Boolean> {
    CatAssetModel mAsset;
    String mAddress;

    public CatHardwareRequestTask(CoreLinkView host, CatAssetModel asset, String address, IApiTask.Callback<Boolean> callback) {
        super(host);
        this.setCallback(callback);
        mAsset = asset;
        mAddress = address;
        this.setHttpType(Request.Method.POST);
    }

    @Override
    public Boolean parseJson(String response) {
        // The reply body is ignored; reaching parseJson counts as success.
        return true;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.encodedPath(getApiConstants().getBaseUrl());
        uriBuilder.appendEncodedPath("hardware_requests");

        // The replace turns any %2C in the built string back into a literal comma.
        return uriBuilder.toString().replace("%2C", ",");
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        // The cast assumes the signed-in user is a CatUserModel; any other type throws
        // ClassCastException.
        CatUserModel user = (CatUserModel) getApplication().getUserManager().getUserData();
        map.put("serial_number", mAsset.serialNumber);
        // When checkIfValid returns null for the make, CAT is sent, both here and as asset_make.
        map.put("make", AppUtils.checkIfValid(mAsset.make) == null? "CAT" : mAsset.make);
        map.put("device_serial_number", mAsset.device_serial_number);
        map.put("corelink_rep_email", CatUserModel.getDefaultDealer().getEmail());
        map.put("user_id", user.id);
        map.put("user_name", user.getName());
        map.put("address", mAddress);
        // Today's date in the device's default time zone, written month first as MM/dd/yyyy.
        map.put("request_date", DateTime.now(DateTimeZone.getDefault()).toString("MM/dd/yyyy"));
        map.put("hardware_model", "PL542");
        map.put("asset_make", AppUtils.checkIfValid(mAsset.make) == null? "CAT" : mAsset.make);
        map.put("asset_model", AppUtils.checkIfValid(mAsset.model) == null? "Unknown" : mAsset.model);
        map.put("asset_serial_number", mAsset.serialNumber);
        // The ordinal depends on the declaration order of SRType, so reordering that enum changes
        // the number sent.
        map.put("type_id", CatSubmitServiceRequestTask.SRType.PL542HardwareRequest.ordinal());

        // Phone and email each prefer the user's own value and fall back to the company's. Each is
        // left out of the body when both are null.
        if(user.getPhone() != null)
            map.put("phone", user.getPhone());
        else if(user.company != null && user.company.phone != null)
            map.put("phone", user.company.phone);

        if(user.getEmail() != null)
            map.put("email", user.getEmail());
        else if(user.company != null && user.company.email != null)
            map.put("email", user.company.email);

        if(user.company != null && user.company.name != null)
            map.put("company_name", user.company.name);
    }
}
