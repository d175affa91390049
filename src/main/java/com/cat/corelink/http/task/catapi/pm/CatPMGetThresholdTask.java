/*
 * Fetches PM threshold data for an item named by a type and an id, placing both as path segments
 * of a GET URL. The JSON reply is parsed into a PMThresholdResponse. The retry policy is
 * overridden to allow one retry, and no request body is sent.
 */
package com.cat.corelink.http.task.catapi.pm;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat2.PMThresholdResponse;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatPMGetThresholdTask extends CatApiTask<PMThresholdResponse>
{
    private String type;
    private String id;

    public CatPMGetThresholdTask(CoreLinkView context, String type, String id, IApiTask.Callback<PMThresholdResponse> callback)
    {
        super( context );
        setCallback(callback);
        setHttpType(Request.Method.GET);
        this.type=type;
        this.id=id;
        canFillRequestBody=false;
    }

    @Override
    public RetryPolicy getRetryPolicy()
    {
        // Under Volley's DefaultRetryPolicy the first attempt times out at 30000 ms. Before the
        // one allowed retry, the timeout grows by timeout × multiplier, giving 30000 + 60000 =
        // 90000 ms.
        mRetryPolicy = new DefaultRetryPolicy(30000, 1, 2.0F);
        return mRetryPolicy;
    }

    @Override
    public PMThresholdResponse parseJson(String rawData)
    {
        try
        {
            GenericParser parser = new GsonParser();
            parser.parse(rawData, new TypeToken<PMThresholdResponse>(){}.getType());
            return (PMThresholdResponse) parser.getResult();
        }
        catch ( JsonSyntaxException jse )
        {
            // Malformed JSON returns null instead of throwing.
            return null;
        }
    }

    @Override
    public String getEndpoint()
    {
        Uri.Builder builder=new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("pm_threshold");
        // appendEncodedPath adds type and id without percent-encoding, so both must already be
        // URL-safe; a value like "a/b" becomes two segments. The result has the form
        // base/pm_threshold/{type}/{id}.
        builder.appendEncodedPath(type);
        builder.appendEncodedPath(id);
        return builder.toString();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map)
    {

    }
}
