/*
 * Sends a POST to accounts/switch under the API base URL, carrying the chosen ucid and account id.
 * The callback receives a Boolean made from the reply text.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.util.Map;

import o.CoreLinkView;

/**
 * POSTs the account whose equipment the user views from now on.
 */
public class CatDCVSwitchTask extends CatApiTask<Boolean> {

    private final String mUcid;
    private final String mAccountId;

    public CatDCVSwitchTask(CoreLinkView host, String ucid, String accountId, IApiTask.Callback<Boolean> callback) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.POST);
        mUcid = ucid;
        mAccountId = accountId;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("accounts/switch");
        return builder.toString();
    }

    @Override
    public Boolean parseJson(String json) {
        // True when the reply text contains success anywhere, e.g. {"result":"success"}; no JSON
        // parsing is done.
        return json.contains("success");
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        // These entries form the request body, and their keys ucid and account_id are the names
        // the server receives.
        map.put("ucid", mUcid);
        map.put("account_id", mAccountId);
    }
}
