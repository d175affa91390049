package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.util.Map;

import common.JsonName;
import common.RequestContext;
import common.ResponseType;

public class CheckUCIDTask extends CatApiTask<CheckUCIDTask.CheckUCIDResponse> {
    public CheckUCIDTask(final RequestContext requestContext, final IApiTask.Callback callback) {
        super(requestContext);
        this.setCallback(callback);
        this.setHttpType(0);
        this.setPriority(Request.Priority.IMMEDIATE);
    }

    @Override
    public String getEndpoint() {
        final Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(this.getApiConstants().getBaseUrl());
        // Plain GET with no query parameters; the request body stays empty.
        builder.appendEncodedPath("check_ucid");
        return builder.toString();
    }

    @Override
    public CheckUCIDResponse parseJson(final String json) {
        // Uses the application's shared parser instead of a new GsonParser per call.
        final GenericParser parser = CoreLinkApplication.getGsonParser();
        parser.parse(json, new ResponseType<CheckUCIDResponse>() {
        }.getType());
        return (CheckUCIDResponse) parser.getResult();
    }

    @Override
    public void fillRequestBody(final Map map) {
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing CheckUCIDTask; fields bind
     * to the "success" and "ucid" keys.
     */
    public class CheckUCIDResponse {
        @JsonName("success")
        public boolean success;
        @JsonName("ucid")
        public String ucid;
    }
}
