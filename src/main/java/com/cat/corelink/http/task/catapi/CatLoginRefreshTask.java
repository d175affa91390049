/*
 * Posts to the refresh_token endpoint with the refresh token carried in a header and parses the
 * reply into CatCredentials. It runs at immediate priority with a single 30 second attempt.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.login.CatCredentials;

import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatLoginRefreshTask extends CatApiTask<CatCredentials> {
    private String mToken;

    public CatLoginRefreshTask(CoreLinkView bounds, String token, IApiTask.Callback<CatCredentials> callback) {
        super(bounds);
        setCallback(callback);
        setHttpType(POST);
        this.mToken = token;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // 30000 ms timeout, zero retries and backoff multiplier 2.0; with no retries the
        // multiplier never applies. Each call replaces the stored policy with a new one.
        this.mRetryPolicy = new DefaultRetryPolicy(30000, 0, 2.0f);
        return this.mRetryPolicy;
    }

    @Override
    public Request.Priority getPriority() {
        // Volley serves IMMEDIATE requests ahead of every lower priority waiting in its queue.
        return Request.Priority.IMMEDIATE;
    }

    @Override
    public CatCredentials parseJson(String jsonString) {
        // Unlike the fault code task, no JsonSyntaxException is caught here.
        GenericParser<CatCredentials> parser = new GsonParser<>();
        parser.parse(jsonString, new TypeToken<CatCredentials>() {
        }.getType());
        return parser.getResult();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // The token travels in a header rather than the body, so fillRequestBody stays empty;
        // build-info carries the user agent string.
        headers.put("refresh_token", this.mToken);
        headers.put("build-info", getUserAgent());
        return headers;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("refresh_token");
        return builder.toString();
    }

    @Override
    public void fillRequestBody(Map<String, Object> params) {
    }
}
