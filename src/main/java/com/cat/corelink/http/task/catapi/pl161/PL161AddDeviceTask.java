/*
 * Sends one work tool's details as a POST request to pl161/add under the API base URL and turns
 * the JSON reply into a PL161AddTaskResponse with Gson. The constructor only keeps a reference to
 * the model, and fillRequestBody reads its fields later. The body therefore reflects the model's
 * values at the time the body is filled, not at construction.
 */
package com.cat.corelink.http.task.catapi.pl161;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.PL161AddTaskResponse;
import com.cat.corelink.model.cat.PL161DataModel;
import com.google.gson.Gson;

import java.util.Map;

import o.CoreLinkView;
import o.AppUtils;

public class PL161AddDeviceTask extends CatApiTask<PL161AddTaskResponse>
{
    private PL161DataModel mWorkTool;

    public PL161AddDeviceTask(CoreLinkView api, PL161DataModel workTool, IApiTask.Callback<PL161AddTaskResponse> callback)
    {
        super(api);
        setCallback(callback);
        mWorkTool = workTool;
        setHttpType(POST);
    }

    @Override
    public RetryPolicy getRetryPolicy()
    {
        // A new policy is built on every call with a 30000 ms timeout and zero retries. The 2.0
        // backoff multiplier never takes effect, and a slow add fails after one attempt.
        mRetryPolicy = new DefaultRetryPolicy(30000, 0, 2.0F);
        return mRetryPolicy;
    }

    @Override
    public PL161AddTaskResponse parseJson(String response)
    {
        return new Gson().fromJson(response, PL161AddTaskResponse.class);
    }

    @Override
    public String getEndpoint()
    {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());

        // The segment is appended as given, so the path is the base URL followed by pl161/add.
        builder.appendEncodedPath("pl161/add");

        // Uri.Builder encodes commas, so they are restored here
        String url = builder.toString();
        return url.replace("%2C", ",");
    }

    @Override
    public void fillRequestBody(Map<String, Object> params)
    {
        // These six keys are put whatever their values, unlike the three optional keys below.
        params.put("device_serial_number", mWorkTool.deviceSerial);
        params.put("device_mac", mWorkTool.mac);
        params.put("work_tool_serial_number", mWorkTool.workToolSerial);
        params.put("make", mWorkTool.make);
        params.put("dealer_customer_number", mWorkTool.dcn);
        params.put("dealer_code", mWorkTool.dealer_code);

        // Optional fields are added only when AppUtils.checkIfValid returns non-null.
        // Otherwise the key is left out of the body entirely.
        if (AppUtils.checkIfValid(mWorkTool.partNumber) != null)
        {
            params.put("part_number", mWorkTool.partNumber);
        }

        if (AppUtils.checkIfValid(mWorkTool.model) != null)
        {
            params.put("model", mWorkTool.model);
        }

        if (AppUtils.checkIfValid(mWorkTool.assetId) != null)
        {
            params.put("asset_id", mWorkTool.assetId);
        }
    }
}
