/*
 * Submits a rationalization request for one PM occurrence as a POST and parses the JSON reply into
 * a PMAssetOccurrenceRationalizationResponse. The PMRationalizationRequest passed in supplies both
 * the occurrence id used in the URL and the whole request body.
 */
package com.cat.corelink.http.task.catapi.pm;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.cat.corelink.model.cat2.PMRationalizationRequest;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatPMSetAssetOccurrenceRationalizationTask extends CatApiTask<PMAssetOccurrenceRationalizationResponse>
{
    private PMRationalizationRequest request;

    public CatPMSetAssetOccurrenceRationalizationTask( CoreLinkView context, PMRationalizationRequest request,
            IApiTask.Callback<PMAssetOccurrenceRationalizationResponse> callback)
    {
        super( context );
        setCallback(callback);
        setHttpType(Request.Method.POST);
        this.request=request;
        canFillRequestBody=true;
    }

    @Override
    public PMAssetOccurrenceRationalizationResponse parseJson(String rawData)
    {
        try
        {
            GenericParser parser = new GsonParser();
            parser.parse(rawData, new TypeToken<PMAssetOccurrenceRationalizationResponse>(){}.getType());
            return (PMAssetOccurrenceRationalizationResponse) parser.getResult();
        }
        catch ( JsonSyntaxException jse )
        {
            // Malformed JSON yields null rather than an exception.
            return null;
        }
    }

    @Override
    public String getEndpoint()
    {
        Uri.Builder builder=new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("rationalize_pm");
        // With a request, the URL is base/rationalize_pm/{occurrenceId}, with the id appended
        // without encoding. With a null request the URL stops at base/rationalize_pm.
        if ( request!=null) {
            builder.appendEncodedPath( request.occurrenceId );
        }
        return builder.toString();
    }

    @Override public void fillRequestBody( Map<String, Object> map )
    {
        // The whole request object goes in as one nested value under "rationalizationRequest"; a
        // null request is stored as a null value.
        map.put( "rationalizationRequest",request );
    }
}
