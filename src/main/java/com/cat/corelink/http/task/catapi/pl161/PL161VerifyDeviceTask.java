/*
 * Checks a device by sending a GET to pl161/verify under the API base URL, using the device serial
 * and MAC from the stored model. The reply is parsed with Gson into a CatGenericResponse.
 */
package com.cat.corelink.http.task.catapi.pl161;

import android.net.Uri;

import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatGenericResponse;
import com.cat.corelink.model.cat.PL161DataModel;
import com.google.gson.Gson;

import java.util.Map;

import o.CoreLinkView;

public class PL161VerifyDeviceTask extends CatApiTask<CatGenericResponse>
{
    /**
     * Holds the device whose serial and MAC are sent in both the query and the body.
     */
    PL161DataModel mWorkTool;

    public PL161VerifyDeviceTask(CoreLinkView api, PL161DataModel data, IApiTask.Callback<CatGenericResponse> callback)
    {
        super(api);
        this.setCallback(callback);
        mWorkTool = data;
        setHttpType(GET);
        // allows modifying the query params
        canCompleteRequest = true;
        // allows modifying the body params
        canFillRequestBody = true;
    }

    @Override
    public Uri.Builder fillHttpRequest(Uri.Builder builder)
    {
        // Adds device_serial_number and device_mac as query parameters. appendQueryParameter
        // encodes each value, and the same builder that was passed in is returned after being
        // changed.
        builder.appendQueryParameter("device_serial_number", mWorkTool.deviceSerial);
        builder.appendQueryParameter("device_mac", mWorkTool.mac);

        return builder;
    }

    @Override
    public CatGenericResponse parseJson(String response)
    {
        return new Gson().fromJson(response, CatGenericResponse.class);
    }

    @Override
    public String getEndpoint()
    {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());

        builder.appendEncodedPath("pl161/verify");

        // Uri.Builder encodes commas, so they are restored here
        String url = builder.toString();
        return url.replace("%2C", ",");
    }

    @Override
    public void fillRequestBody(Map<String, Object> params)
    {
        // The same two values also go into the body map, so the query string and the body carry
        // identical data.
        params.put("device_serial_number", mWorkTool.deviceSerial);
        params.put("device_mac", mWorkTool.mac);
    }
}
