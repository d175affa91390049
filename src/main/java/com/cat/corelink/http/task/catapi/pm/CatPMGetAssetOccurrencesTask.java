/*
 * Fetches occurrences of one asset with a GET to pm_occurrences, passing make, serial and
 * occurrence id as query parameters. The reply is parsed into a PMAssetOccurrenceResponse, and the
 * method returns null on malformed JSON. The task allows a single long attempt and adds a language
 * header when one is set. Its body and fillHttpRequest hooks contribute nothing, so the endpoint
 * string carries all the request data.
 */
package com.cat.corelink.http.task.catapi.pm;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat2.PMAssetOccurrenceResponse;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatPMGetAssetOccurrencesTask extends CatApiTask<PMAssetOccurrenceResponse> {
    private String make;
    private String serial;
    private String occurrenceId;
    private String identifiers;
    public CatPMGetAssetOccurrencesTask(CoreLinkView api, String make, String serial, String occurrenceId, IApiTask.Callback<PMAssetOccurrenceResponse> callback) {
        super(api);
        setCallback(callback);
        setHttpType(GET);
        identifiers = String.format("%s|%s", make, serial);
        this.make = make;
        this.serial = serial;
        this.occurrenceId = occurrenceId;
        this.canCompleteRequest = true;
        this.canFillRequestBody = true;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // One attempt with an 80000 ms timeout and no retries, so the 2.0 multiplier never
        // applies.
        mRetryPolicy = new DefaultRetryPolicy(80000, 0, 2.0F);

        return mRetryPolicy;
    }

    @Override
    public PMAssetOccurrenceResponse parseJson(String response) {
        try {
            GenericParser parser = new GsonParser();
            parser.parse(response, new TypeToken<PMAssetOccurrenceResponse>() {
            }.getType());
            return (PMAssetOccurrenceResponse) parser.getResult();
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("pm_occurrences");
        builder.appendQueryParameter("make", make);
        builder.appendQueryParameter("serial_number", serial);
        // appendQueryParameter encodes each value, so a | or a space in make or serial reaches the
        // server escaped.
        builder.appendQueryParameter("id", occurrenceId);
        return builder.toString();
    }

    @Override
    public void fillRequestBody(Map<String, Object> params) {
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        String languageCode = CoreLinkApplication.getCoreLinkApplication().getTextManager().getPmLanguageCode();
        // The header is added only when a language code exists.
        if (languageCode != null)
        {
            headers.put("language", languageCode);
        }
        return headers;
    }


    @Override
    public Uri.Builder fillHttpRequest(Uri.Builder builder) {
        return builder;
    }
}
