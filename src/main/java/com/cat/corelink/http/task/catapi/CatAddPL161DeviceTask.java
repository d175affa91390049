/*
 * Posts a work-tool locator device to the "add_locator_to_asset" path under the base URL. The
 * constructor keeps the PL161DataModel. fillRequestBody always sends the device serial, MAC,
 * work-tool serial, make, dealer customer number and dealer code, and adds part number, model and
 * asset id only when they pass AppUtils.checkIfValid. parseJson ignores the body and returns true,
 * so only the HTTP outcome reaches the callback.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.PL161DataModel;

import java.util.Map;

import o.CoreLinkView;
import o.AppUtils;

public class CatAddPL161DeviceTask extends CatApiTask<Boolean> {

    PL161DataModel mWorkTool;

    public CatAddPL161DeviceTask(CoreLinkView application, PL161DataModel workTool, IApiTask.Callback<Boolean> callback) {
        super(application);
        setCallback(callback);
        mWorkTool = workTool;
        setHttpType(Request.Method.POST);
    }

    @Override
    public Boolean parseJson(String response) {
        //response doesn't matter, we only care if it is successful (200)
        return true;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("add_locator_to_asset");
        // Turns every %2C sequence in the built URL back into a literal comma; for example a path
        // ending a%2Cb becomes a,b.
        return builder.toString().replace("%2C", ",");

    }

    @Override
    public void fillRequestBody(Map<String, Object> data) {
        // These six keys are always present, even when a field is null; Gson's default serializer
        // drops null values, so null fields never reach the body.
        data.put("device_serial_number", mWorkTool.deviceSerial);
        data.put("device_mac", mWorkTool.mac);
        data.put("work_tool_serial_number", mWorkTool.workToolSerial);
        data.put("make", mWorkTool.make);
        data.put("dealer_customer_number", mWorkTool.dcn);
        data.put("dealer_code", mWorkTool.dealer_code);
        // part_number, model and asset_id are added only when AppUtils.checkIfValid returns
        // non-null for them. Otherwise the key is omitted.
        if (AppUtils.checkIfValid(mWorkTool.partNumber) != null) {
            data.put("part_number", mWorkTool.partNumber);
        }
        if (AppUtils.checkIfValid(mWorkTool.model) != null) {
            data.put("model", mWorkTool.model);
        }
        if (AppUtils.checkIfValid(mWorkTool.assetId) != null) {
            data.put("asset_id", mWorkTool.assetId);
        }
    }
}
