/*
 * Sends the user's marketing opt-in choice as a POST to "marketing_opt_in" under the base URL,
 * with a single boolean in the body. The reply is parsed with Gson into OptInResponse. That
 * response carries both a success flag and the opt_in value from the reply, so callers can read
 * back the returned state instead of assuming the one they sent.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.io.Serializable;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import o.CoreLinkView;

/**
 * POSTs the user's answer to the marketing opt-in question.
 */
public class PostMarketingOptInTask extends CatApiTask<PostMarketingOptInTask.OptInResponse> {

    private final boolean mStatus;

    public PostMarketingOptInTask(CoreLinkView host, boolean status, IApiTask.Callback<OptInResponse> callback) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.POST);
        mStatus = status;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("marketing_opt_in");
        return builder.toString();
    }

    @Override
    public OptInResponse parseJson(String json) {
        GenericParser<OptInResponse> parser = new GsonParser<>();
        parser.parse(json, new TypeToken<OptInResponse>() {}.getType());
        return parser.getResult();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        // The body key is the snake_case "opt_in", the same name as the response field.
        map.put("opt_in", mStatus);
    }

    /**
     * Gson maps the reply's JSON keys to these fields by name, and a key missing from the reply
     * leaves its boolean at false.
     */
    public static class OptInResponse implements Serializable {
        public boolean success;
        public boolean opt_in;
    }
}
