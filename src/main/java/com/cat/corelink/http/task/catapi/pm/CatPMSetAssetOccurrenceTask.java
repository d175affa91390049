/*
 * Records a service on one PM occurrence by POSTing to pm_occurrences/{occurrenceid} and parses
 * the JSON reply into a PMAssetOccurrenceResponse. The request is queued at immediate priority
 * with a long, single-attempt timeout. fillRequestBody turns the PMOccurrenceRequest into the
 * fields sent to the server. getHeaders adds the PM language code when one is set.
 */
package com.cat.corelink.http.task.catapi.pm;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat2.PMAssetOccurrenceResponse;
import com.cat.corelink.model.cat2.PMOccurrenceRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.PMEnums;
import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatPMSetAssetOccurrenceTask extends CatApiTask<PMAssetOccurrenceResponse>
{
    private String occurrenceid;
    private PMOccurrenceRequest model;

    public CatPMSetAssetOccurrenceTask(CoreLinkView context, String occurrenceid, PMOccurrenceRequest model,
            IApiTask.Callback<PMAssetOccurrenceResponse> callback)
    {
        super( context );
        setCallback(callback);
        setHttpType(Request.Method.POST);
        setPriority( Request.Priority.IMMEDIATE );
        this.occurrenceid=occurrenceid;
        this.model=model;
        canFillRequestBody=true;
    }

    @Override
    public RetryPolicy getRetryPolicy()
    {
        // One attempt with an 80000 ms timeout and no retries, so the 2.0 backoff multiplier is
        // never applied.
        mRetryPolicy = new DefaultRetryPolicy(80000, 0, 2.0F);
        return mRetryPolicy;
    }

    @Override public PMAssetOccurrenceResponse parseJson( String rawData )
    {
        try
        {
            GenericParser parser = new GsonParser();
            parser.parse(rawData, new TypeToken<PMAssetOccurrenceResponse>(){}.getType());
            return (PMAssetOccurrenceResponse) parser.getResult();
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
        builder.appendEncodedPath("pm_occurrences");
        // occurrenceid is appended as it is, without percent-encoding.
        builder.appendEncodedPath(occurrenceid);
        return builder.toString();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map)
    {
        Map smuEngineDetailsMap=new HashMap();
        // dueDetails is a one-element list whose only entry always uses the EngineHours SMU type,
        // paired with the request's service meter reading.
        smuEngineDetailsMap.put("smuType", PMEnums.SmuType.EngineHours.toString());
        smuEngineDetailsMap.put("serviceMeter", model.serviceMeter);
        Gson gson=new Gson();
        List<Map<String,Map>> list=new ArrayList<>();
        list.add(smuEngineDetailsMap);
        map.put("dueDetails",list);

        // These fields are copied from the request model unchanged.
        map.put("occurrenceUpdateType", model.occurrenceUpdateType);
        map.put("SMUType_CompleteTriggeredBy", model.SMUType_CompleteTriggeredBy);
        // SimpleDateFormat works in the device's default time zone. This pattern gives a
        // four-digit year, milliseconds and a numeric zone offset such as -0500, with no colon.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        map.put("servicedDate", simpleDateFormat.format(new Date(model.servicedDate)));
        map.put("servicedBy", model.servicedBy);
        map.put("serviceNotes", model.serviceNotes);
        map.put("workOrderNumber", model.workOrderNumber);
        map.put("userComments", model.userComments);
        map.put("intervalTypeId", model.intervalTypeId);

        gson.toJson(map);
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        // Adds "language" only when the PM language code is non-null; all other headers come from
        // the base class.
        Map<String,String> map=super.getHeaders();
        String languageCode= CoreLinkApplication.getCoreLinkApplication().getTextManager().getPmLanguageCode();
        if (languageCode!=null)
            map.put("language", languageCode);
        return map;
    }
}
