/*
 * Requests the PM reports summary for one customer id (ucid) with a GET and parses the JSON reply
 * into a PMReportsSumResponse. The ucid is fixed when the task is built, and getEndpoint sends it
 * to the server in the query string. fillRequestBody adds nothing to the body map.
 */
package com.cat.corelink.http.task.catapi.pm;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat2.PMReportsSumResponse;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatPMGetReportsSum extends CatApiTask<PMReportsSumResponse>
{
    private final String ucid;

    public CatPMGetReportsSum(CoreLinkView context, String ucid, IApiTask.Callback<PMReportsSumResponse> callback)
    {
        super( context );
        setCallback(callback);
        setHttpType(Request.Method.GET);
        this.ucid=ucid;
    }

    @Override
    public String getEndpoint()
    {
        Uri.Builder builder=new Uri.Builder();
        // Produces base URL + "/pm_reports_sum?ucid=...", with the ucid percent-encoded by
        // appendQueryParameter.
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("pm_reports_sum");
        builder.appendQueryParameter("ucid",ucid);
        return builder.toString();
    }

    @Override
    public PMReportsSumResponse parseJson( String rawData )
    {
        try
        {
            GenericParser parser = new GsonParser();
            parser.parse(rawData, new TypeToken<PMReportsSumResponse>(){}.getType());
            return (PMReportsSumResponse) parser.getResult();
        }catch(JsonSyntaxException jse)
        {
            // Malformed JSON gives a null result rather than an exception.
            return null;
        }
    }

    @Override public void fillRequestBody( Map<String, Object> map )
    {

    }
}
