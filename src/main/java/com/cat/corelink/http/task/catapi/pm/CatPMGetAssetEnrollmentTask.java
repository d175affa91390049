/*
 * Fetches the enrollment state of one asset, named by make and serial, with a low-priority GET to
 * pm_asset. It sends a language header when one is set. Invalid occurrences are dropped from the
 * parsed reply before it is returned. The constructor's retry flag decides whether one retry is
 * allowed.
 */
package com.cat.corelink.http.task.catapi.pm;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;
import com.google.common.collect.Lists;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import o.CoreLinkView;
import com.google.common.collect.Iterables;
import com.google.gson.reflect.TypeToken;

public class CatPMGetAssetEnrollmentTask extends CatApiTask<PMAssetEnrollmentStateResponse>
{
    private final String make;
    private final String serial;
    /**
     * Taken from the application at construction. parseJson hands it the text and then reads the
     * result back from it, so parse must run before getResult.
     */
    private final GenericParser parser = CoreLinkApplication.getGsonParser();
    private final boolean retry;

    public CatPMGetAssetEnrollmentTask(CoreLinkView api, String make, String serial, boolean retry, IApiTask.Callback<PMAssetEnrollmentStateResponse> callback)
    {
        super(api);
        setCallback(callback);
        setHttpType(GET);
        this.make = make;
        this.serial = serial;
        this.retry = retry;
        this.canFillRequestBody = false;
        this.setPriority(Request.Priority.LOW);
    }

    @Override
    public RetryPolicy getRetryPolicy()
    {
        // With retry true there is one retry: the first timeout is 30000 ms and the second is
        // 30000 + 30000 × 2.0 = 90000 ms. With retry false there is a single 30000 ms attempt.
        mRetryPolicy = new DefaultRetryPolicy(30000, retry ? 1 : 0, 2.0F);

        return mRetryPolicy;
    }

    @Override
    public PMAssetEnrollmentStateResponse parseJson(final String response)
    {
        // Only JsonSyntaxException is caught and turned into a null result. A null parse result
        // also passes through filterInvalidData unchanged.
        try
        {
            parser.parse(response, new TypeToken<PMAssetEnrollmentStateResponse>()
            {
            }.getType());
            PMAssetEnrollmentStateResponse returnStuff = (PMAssetEnrollmentStateResponse) parser.getResult();
            filterInvalidData(returnStuff);
            return returnStuff;
        } catch (JsonSyntaxException e)
        {
            return null;
        }
    }

    private void filterInvalidData(PMAssetEnrollmentStateResponse response)
    {
        if (response == null || response.body == null || response.body.occurrence == null)
        {
            return;
        }
        // Keeps the occurrences whose isValid is true, in order, and replaces the list with a new
        // ArrayList. For example, three occurrences with one invalid leave a list of two.
        Iterable<PMAssetOccurrenceModel> iterable = Iterables.filter(response.body.occurrence, PMAssetOccurrenceModel::isValid);
        response.body.occurrence = Lists.newArrayList(iterable);
    }

    @Override
    public String getEndpoint()
    {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());

        builder.appendEncodedPath("pm_asset");
        builder.appendQueryParameter("make", make);
        builder.appendQueryParameter("serial_number", serial);

        return builder.toString();
    }

    @Override
    public void fillRequestBody(Map<String, Object> params)
    {
        params.put("make", make);
        params.put("serial_number", serial);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        String languageCode = CoreLinkApplication.getCoreLinkApplication().getTextManager().getPmLanguageCode();
        // The header is added only when a language code exists; otherwise the superclass headers
        // go out unchanged.
        if (languageCode != null)
        {
            headers.put("language", languageCode);
        }
        return headers;
    }
}
