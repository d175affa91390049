/*
 * Asks the server for the minimum supported app version with a GET to the endpoint "minimum",
 * naming the platform as android. Its headers replace the base ones with build-info alone, so no
 * access token, time zone or installation id is sent. IMMEDIATE priority means the base retry
 * policy allows no retries. The reply becomes a VersionResponse through plain Gson.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.GsonBuilder;

public class CatCheckMinimumVersionTask extends CatApiTask<CatCheckMinimumVersionTask.VersionResponse> {

    @Override
    public String getIdToken() {
        return null;
    }

    private final String ENV = "android";

    public CatCheckMinimumVersionTask(CoreLinkView application, IApiTask.Callback<VersionResponse> callback) {
        super(application);
        setCallback(callback);
        setHttpType(Request.Method.GET);
        setPriority(Request.Priority.IMMEDIATE);
        canCompleteRequest = true;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> map = new HashMap<>();
        map.put("build-info", getUserAgent());
        return map;
    }

    @Override
    public Uri.Builder fillHttpRequest(Uri.Builder builder) {
        // The platform goes into the query string as version=android; the body map carries the
        // same key and value.
        builder.appendQueryParameter("version", ENV);
        return builder;
    }

    @Override
    public VersionResponse parseJson(String json) {
        return new Gson().fromJson(json, VersionResponse.class);
    }

    @Override
    public String fillRequestBody() {
        HashMap<String, Object> data = new HashMap<>();
        fillRequestBody(data);
        return new GsonBuilder().create().toJson(data);
    }

    @Override
    public void fillRequestBody(Map<String, Object> data) {
        data.put("version", ENV);
    }

    @Override
    public String getEndpoint() {
        // Unlike the other tasks here, the endpoint is the bare path minimum, not joined to
        // getApiConstants().getBaseUrl().
        return "minimum";
    }

    public static class VersionResponse implements Serializable{
        /**
         * Both fields are plain ints, so a key missing from the reply leaves its field at 0.
         */
        public int version, tcVersion;
    }
}
