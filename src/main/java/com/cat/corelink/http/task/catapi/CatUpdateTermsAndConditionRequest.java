/*
 * Records acceptance of the terms and conditions with a POST to accept_tcs that carries an empty
 * body map. The outcome comes from a text search of the raw reply rather than from JSON parsing.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.cat.corelink.http.task.interfaces.IApiTask;

import java.util.Map;

import o.CoreLinkView;

public class CatUpdateTermsAndConditionRequest extends CatApiTask<Boolean> {
    @Override
    public void fillRequestBody(final Map<String, Object> map) {
    }

    @Override
    public String getEndpoint() {
        final Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(this.getApiConstants().getBaseUrl());
        builder.appendEncodedPath("accept_tcs");
        return builder.toString();
    }

    @Override
    public Boolean parseJson(final String json) {
        // True only when the body is non-null and contains the substring success anywhere in its
        // text.
        return json != null && json.contains("success");
    }

    public CatUpdateTermsAndConditionRequest(final CoreLinkView requestContext, final IApiTask.Callback<Boolean> callback) {
        super(requestContext);
        this.setCallback(callback);
        this.setHttpType(POST);
        this.canFillRequestBody = true;
    }
}
