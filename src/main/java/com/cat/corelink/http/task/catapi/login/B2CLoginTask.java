/*
 * Sends an access token, an ID token and a refresh flag as a POST to b2c_login under the API base
 * URL, then parses the reply into B2CLoginResponse. The constructor fixes the three values and
 * enables a request body, and fillRequestBody writes them under snake-case keys. Headers carry a
 * build-info value from getUserAgent. The request runs at Volley's IMMEDIATE priority with a
 * single 30-second attempt.
 */
package com.cat.corelink.http.task.catapi.login;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.login.B2CLoginResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class B2CLoginTask extends CatApiTask<B2CLoginResponse> {

    private final String accessToken;
    private final String idToken;
    private final boolean refresh;


    public B2CLoginTask(final CoreLinkView application,
                        final String accessToken,
                        final String idToken,
                        final boolean refresh,
                        final IApiTask.Callback<B2CLoginResponse> callback) {
        super(application);
        setCallback(callback);
        this.canFillRequestBody = true;
        this.setHttpType(POST);
        this.accessToken = accessToken;
        this.idToken = idToken;
        this.refresh = refresh;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // DefaultRetryPolicy(30000, 0, 2.0F) means a 30-second timeout and zero retries, so the
        // 2.0 backoff multiplier never takes effect; a new policy is stored in mRetryPolicy on
        // each call.
        mRetryPolicy = new DefaultRetryPolicy(30000, 0, 2.0F);
        return mRetryPolicy;
    }

    @Override
    public Request.Priority getPriority() {
        // IMMEDIATE is Volley's highest priority, so this request is taken off the queue ahead of
        // LOW, NORMAL and HIGH requests.
        return Request.Priority.IMMEDIATE;
    }

    @Override
    public B2CLoginResponse parseJson(String unparsedBody) {
        GenericParser parser = new GsonParser();
        final Type type = new TypeToken<B2CLoginResponse>() {
        }.getType();
        parser.parse(unparsedBody, type);
        return (B2CLoginResponse) parser.getResult();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("build-info", getUserAgent());
        return headers;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        // encodedPath puts the base URL in verbatim without re-encoding it, and appendEncodedPath
        // then adds b2c_login as a further segment.
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("b2c_login");
        return builder.toString();
    }

    @Override
    public void fillRequestBody(Map<String, Object> fillRequestBody) {
        fillRequestBody.put("access_token", accessToken);
        fillRequestBody.put("id_token", idToken);
        // refresh goes in as a boolean value, not as a string.
        fillRequestBody.put("refresh", refresh);
    }
}
