/*
 * Fetches the rationalization data of one occurrence with a GET to pm_rational followed by the
 * occurrence id as a path segment. The reply is parsed into a
 * PMAssetOccurrenceRationalizationResponse. Malformed JSON gives null instead of an exception, and
 * the request body stays empty.
 */
package com.cat.corelink.http.task.catapi.pm;

import android.net.Uri;

import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatPMGetAssetOccurrenceRationalizationTask extends CatApiTask<PMAssetOccurrenceRationalizationResponse>
{
    private String occurrenceid;

    public CatPMGetAssetOccurrenceRationalizationTask(CoreLinkView api, String occurrenceid, IApiTask.Callback<PMAssetOccurrenceRationalizationResponse> callback)
    {
        super(api);
        setCallback(callback);
        setHttpType(GET);
        this.occurrenceid = occurrenceid;
        // Body filling is enabled, but fillRequestBody below puts nothing in the map.
        canFillRequestBody = true;
    }

    @Override
    public PMAssetOccurrenceRationalizationResponse parseJson(String response)
    {
        try
        {
            // A new parser is used for each response and is read back with getResult after parse.
            GenericParser parser = new GsonParser();
            parser.parse(response, new TypeToken<PMAssetOccurrenceRationalizationResponse>() { }.getType());
            return (PMAssetOccurrenceRationalizationResponse) parser.getResult();
        }
        catch (JsonSyntaxException e)
        {
            return null;
        }
    }

    @Override
    public String getEndpoint()
    {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());

        builder.appendEncodedPath("pm_rational");
        // The id is appended unescaped, so for id 42 the path ends in pm_rational/42.
        builder.appendEncodedPath(occurrenceid);

        return builder.toString();
    }

    @Override
    public void fillRequestBody(Map<String, Object> params)
    {

    }
}
