/*
 * Sends a GET for one occurrence's checklist, with the occurrence id as a path segment and no body
 * content. The reply is parsed into a PMAssetOccurrenceChecklistResponse, and the method returns
 * null when the JSON is malformed.
 */
package com.cat.corelink.http.task.catapi.pm;

import android.net.Uri;

import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import o.CoreLinkView;
import common.PMEnums;
import com.google.gson.reflect.TypeToken;

/**
 * Fetches the checklist of one occurrence, at
 * plannedMaintenance/occurrences/{occurrenceid}/checklists as built from PMEnums.
 */
public class CatPMGetAssetOccurrenceChecklistTask extends CatApiTask<PMAssetOccurrenceChecklistResponse>
{
    /**
     * Inserted into the path with appendEncodedPath, so it is used exactly as given. A / inside it
     * would add an extra path level.
     */
    private String occurrenceid;

    public CatPMGetAssetOccurrenceChecklistTask(CoreLinkView api, String occurrenceid, IApiTask.Callback<PMAssetOccurrenceChecklistResponse> callback)
    {
        super(api);
        setCallback(callback);
        setHttpType(GET);
        this.occurrenceid = occurrenceid;
        // Body filling is switched on, yet fillRequestBody adds no keys, so the map it receives
        // stays as the caller left it.
        canFillRequestBody = true;
    }

    @Override
    public PMAssetOccurrenceChecklistResponse parseJson(String response)
    {
        try
        {
           GenericParser parser = new GsonParser();
           // parse must run before getResult, because the result is read back from the parser
           // rather than returned.
           parser.parse(response, new TypeToken<PMAssetOccurrenceChecklistResponse>() { }.getType());
           return (PMAssetOccurrenceChecklistResponse) parser.getResult();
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
        builder.appendEncodedPath(PMEnums.PathSegment.plannedMaintenance.toString());
        builder.appendEncodedPath(PMEnums.PathSegment.occurrences.toString());
        builder.appendEncodedPath(occurrenceid);
        builder.appendEncodedPath(PMEnums.PathSegment.checklists.toString());
        return builder.toString();
    }

    @Override
    public void fillRequestBody(Map<String, Object> params)
    {
        // Do nothing as parameter now is part of url
    }
}
