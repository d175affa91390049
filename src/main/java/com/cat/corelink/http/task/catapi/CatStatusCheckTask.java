/*
 * Checks status with a GET to status_check under the base URL and parses the JSON reply into a
 * CatStatusResponse. The content type is reported as assets, and no subscriptions key is given.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatStatusResponse;

import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatStatusCheckTask extends CatApiTask<CatStatusResponse> {

    private String mSerial;

    public CatStatusCheckTask(CoreLinkView taskContext, String serial, IApiTask.Callback<CatStatusResponse> callback) {
        super(taskContext);
        setCallback(callback);
        setHttpType(Request.Method.GET);
        mSerial = serial;
    }

    @Override
    public String getContentType() {
        return "assets";
    }

    @Override
    public String getSubscriptionsKey() {
        return null;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        // No path segments or query parameters follow, so every instance of this task requests the
        // same URL.
        builder.appendEncodedPath("status_check");

        return builder.toString();
    }

    @Override
    public CatStatusResponse parseJson(String json) {
        GenericParser parser = new GsonParser();
        // The anonymous TypeToken subclass keeps the generic type at runtime for Gson, and the
        // cast below assumes getResult holds a CatStatusResponse.
        parser.parse(json, new TypeToken<CatStatusResponse>() {}.getType());

        return (CatStatusResponse) parser.getResult();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        super.fillRequestBody();

    }


}
