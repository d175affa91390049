/*
 * Posts a dealer code and UCID to accounts/add under the base URL to add a dealer account. The
 * body holds just those two values, under dealer_code and ucid. parseJson passes the raw response
 * text to the callback unchanged.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.util.Map;

import o.CoreLinkView;

/**
 * Adds a dealer account for the given dealer code and UCID.
 */
public class CatDCVAddTask extends CatApiTask<String> {

    String mDealer, mUcid;

    public CatDCVAddTask(CoreLinkView application, String dealer, String ucid, IApiTask.Callback<String> callback) {
        super(application);
        setCallback(callback);
        mDealer = dealer;
        mUcid = ucid;
        setHttpType(Request.Method.POST);
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("accounts");
        builder.appendEncodedPath("add");
        // Turns every %2C sequence in the built URL back into a literal comma.
        return builder.toString().replace("%2C", ",");
    }

    @Override
    public void fillRequestBody(Map<String, Object> data) {
        data.put("dealer_code", mDealer);
        data.put("ucid", mUcid);
    }

    @Override
    public String parseJson(String response) {
        // No parsing is done; the callback receives the exact body string the server returned.
        return response;
    }
}
