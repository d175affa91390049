/*
 * Requests the key resource under the API base URL with the token sent as an access_token header,
 * then unwraps the key string from the JSON reply for the callback. The IMMEDIATE priority lets
 * Volley dispatch it ahead of waiting lower-priority requests.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.io.Serializable;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import o.CoreLinkView;

/**
 * GETs the user's key with the given access token. CatApiTask puts the refreshed token into
 * mToken before it sends the task again after a 401.
 */
public class CatFetchKeyTask extends CatApiTask<String> {

    /**
     * getHeaders reads this field each time headers are built, so a token set here before the task
     * is sent again goes out in the header.
     */
    public String mToken;

    public CatFetchKeyTask(CoreLinkView host, String token, IApiTask.Callback<String> callback) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.GET);
        setPriority(Request.Priority.IMMEDIATE);
        mToken = token;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // super.getHeaders() must return a modifiable map, since the token is added to it in
        // place.
        headers.put("access_token", mToken);
        return headers;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("key");
        return builder.toString();
    }

    @Override
    public String parseJson(String json) {
        GenericParser<KeyResponse> parser = new GsonParser<>();
        parser.parse(json, new TypeToken<KeyResponse>() {}.getType());
        // A reply that parses to nothing gives null instead of failing; for example, {"key":"abc"}
        // gives abc.
        return parser.getResult() == null ? null : parser.getResult().key;
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        /* NO OP */
    }

    static class KeyResponse implements Serializable {
        String key;
    }
}
