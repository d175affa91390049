/*
 * Sends an empty POST to accounts/reset under the API base URL and hands the callback a Boolean
 * made from the reply text.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.util.Map;

import o.CoreLinkView;

/**
 * POSTs that the user views his own account again.
 */
public class CatDCVResetTask extends CatApiTask<Boolean> {

    public CatDCVResetTask(CoreLinkView host, IApiTask.Callback<Boolean> callback) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.POST);
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("accounts/reset");
        return builder.toString();
    }

    @Override
    public Boolean parseJson(String json) {
        // True whenever the reply contains the text success anywhere, as in {"status":"success"};
        // the JSON itself is not parsed.
        return json.contains("success");
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        /* NO OP */
    }
}
