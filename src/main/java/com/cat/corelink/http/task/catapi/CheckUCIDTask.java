/*
 * Queries check_ucid with an IMMEDIATE-priority GET and no body fields, then parses the reply into
 * a success flag and a ucid string. Unlike the other tasks here, parseJson does not create a new
 * GsonParser. It uses the parser instance returned by CoreLinkApplication.getGsonParser.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.util.Map;

import com.google.gson.annotations.SerializedName;
import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CheckUCIDTask extends CatApiTask<CheckUCIDTask.CheckUCIDResponse> {
    /**
     * The callback is a raw IApiTask.Callback, so its result type is not checked at compile time.
     */
    public CheckUCIDTask(final CoreLinkView requestContext, final IApiTask.Callback callback) {
        super(requestContext);
        this.setCallback(callback);
        this.setHttpType(GET);
        this.setPriority(Request.Priority.IMMEDIATE);
    }

    @Override
    public String getEndpoint() {
        final Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(this.getApiConstants().getBaseUrl());
        builder.appendEncodedPath("check_ucid");
        return builder.toString();
    }

    @Override
    public CheckUCIDResponse parseJson(final String json) {
        // parse and getResult are called back to back on the same parser object, because the
        // result is read from the parser after parsing.
        final GenericParser parser = CoreLinkApplication.getGsonParser();
        parser.parse(json, new TypeToken<CheckUCIDResponse>() {
        }.getType());
        return (CheckUCIDResponse) parser.getResult();
    }

    @Override
    public void fillRequestBody(final Map map) {
    }

    /**
     * Fields map to the success and ucid JSON keys; a reply without success leaves it false.
     */
    public class CheckUCIDResponse {
        @SerializedName("success")
        public boolean success;
        @SerializedName("ucid")
        public String ucid;
    }
}
