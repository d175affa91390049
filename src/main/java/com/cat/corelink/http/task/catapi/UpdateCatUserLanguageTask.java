/*
 * Saves the user's language by POSTing an ISO language code to "users/language" under the base
 * URL. Success is judged from the raw reply text, not from parsed JSON.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.util.Map;

import o.CoreLinkView;

/**
 * POSTs the user's language. CatApiTask gives its auth failures straight to the callback, with no
 * token refresh.
 */
public class UpdateCatUserLanguageTask extends CatApiTask<Boolean> {

    private final String mLanguage;

    public UpdateCatUserLanguageTask(CoreLinkView host, String isoLanguage, IApiTask.Callback<Boolean> callback) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.POST);
        mLanguage = isoLanguage;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("users/language");
        return builder.toString();
    }

    @Override
    public Boolean parseJson(String json) {
        // Any reply containing "updated" anywhere counts as true, so {"status":"updated"} gives
        // true and a reply without that word gives false.
        return json.contains("updated");
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        map.put("language", mLanguage);
    }
}
