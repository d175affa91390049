/*
 * Fetches all maintenance intervals and base cycles of one asset, named by make and serial, with a
 * GET to pm_intervals. The request carries make and serial as query parameters and an optional
 * language header. The parsed reply is filtered so that only entries reporting themselves valid
 * remain, and malformed JSON yields null.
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
import com.cat.corelink.model.cat2.PMAssetBaseCycleModel;
import com.cat.corelink.model.cat2.PMAssetIntervalModel;
import com.cat.corelink.model.cat2.PMAssetIntervalResponse;
import com.google.common.collect.Lists;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import o.CoreLinkView;
import com.google.common.collect.Iterables;
import com.google.gson.reflect.TypeToken;

public class CatPMGetAssetIntervalsTask extends CatApiTask<PMAssetIntervalResponse> {
    private String make;
    private String serial;

    public CatPMGetAssetIntervalsTask(CoreLinkView api, String make, String serial, IApiTask.Callback<PMAssetIntervalResponse> callback) {
        super(api);
        setCallback(callback);
        setHttpType(GET);
        this.make = make;
        this.serial = serial;
        // Make and serial travel only in the query string, and fillRequestBody below adds nothing.
        canFillRequestBody = false;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // One retry is always allowed: the first attempt times out at 30000 ms and the retry at
        // 30000 + 30000 × 2.0 = 90000 ms.
        mRetryPolicy = new DefaultRetryPolicy(30000, 1, 2.0F);

        return mRetryPolicy;
    }

    @Override
    public PMAssetIntervalResponse parseJson(String response) {
        try {
            // Each parse uses its own GsonParser, whose result is read back with getResult after
            // parse.
            GenericParser parser = new GsonParser();
            parser.parse(response, new TypeToken<PMAssetIntervalResponse>() { }.getType());
            PMAssetIntervalResponse returnStuff = (PMAssetIntervalResponse) parser.getResult();
            filterInvalidData(returnStuff);
            return returnStuff;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * The two lists are filtered independently, so a null intervals list still lets basecycle be
     * filtered, and the reverse. Each kept list is a new ArrayList in the original order. For
     * example, four intervals with two invalid become a list of two, and an all-invalid list
     * becomes empty rather than null.
     */
    private void filterInvalidData(PMAssetIntervalResponse response) {
        if (response == null || response.body == null) {
            return;
        }
        if (response.body.intervals != null) {
            Iterable<PMAssetIntervalModel> iterableIntervals = Iterables.filter(response.body.intervals, PMAssetIntervalModel::isValid);
            response.body.intervals = Lists.newArrayList(iterableIntervals);
        }
        if (response.body.basecycle != null) {
            Iterable<PMAssetBaseCycleModel> iterableBaseCycle = Iterables.filter(response.body.basecycle, PMAssetBaseCycleModel::isValid);
            response.body.basecycle = Lists.newArrayList(iterableBaseCycle);
        }
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());

        builder.appendEncodedPath("pm_intervals");
        builder.appendQueryParameter("make", make);
        builder.appendQueryParameter("serial_number", serial);

        return builder.toString();
    }

    @Override
    public void fillRequestBody(Map<String, Object> params) {
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        String languageCode = CoreLinkApplication.getCoreLinkApplication().getTextManager().getPmLanguageCode();
        // Added only when a language code exists; otherwise the superclass headers are returned as
        // they are.
        if (languageCode != null)
        {
            headers.put("language", languageCode);
        }
        return headers;
    }
}
