/*
 * Requests fault codes with a GET to telematics/faultCodes and parses the JSON reply into a
 * CatFaultCodesResponse. getEndpoint yields only the base path. fillHttpRequest extends the
 * builder it is given with the id, then adds either a latest segment or a query for recent codes
 * sorted by start time. That query can also carry a fault code level filter.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.cat.corelink.model.cat.FaultCodeLevel;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class CatTelematicsFaultCodesTask extends CatApiTask<CatFaultCodesResponse>{

    private String id;
    private String make;
    private boolean latest;
    private Set<FaultCodeLevel> faultCodeLevels;

    public CatTelematicsFaultCodesTask(CoreLinkView taskContext, String id, String make, boolean latest, Set<FaultCodeLevel> levels, IApiTask.Callback<CatFaultCodesResponse> callback) {
        super(taskContext);
        setCallback(callback);
        setHttpType(Request.Method.GET);
        canCompleteRequest = true;
        this.id = id;
        this.make = make;
        this.latest = latest;
        // The levels are copied into a new LinkedHashSet, so later changes to the caller's set do
        // not alter this request. A null set throws here.
        faultCodeLevels = new LinkedHashSet<>(levels);
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("telematics");
        builder.appendEncodedPath("faultCodes");

        // This replace restores colons only in the string built here, not in segments or
        // parameters that fillHttpRequest adds later.
        return builder.toString().replace("%3A", ":");
    }

    @Override
    public Uri.Builder fillHttpRequest(Uri.Builder builder) {
        if(id != null) {
            builder.appendEncodedPath(id);
        }

        if(latest) {
            builder.appendEncodedPath("latest");
        }
        else {
            builder.appendQueryParameter("make", make);
            builder.appendQueryParameter("orderBy", "DESC");
            builder.appendQueryParameter("serialNumber", id);
            builder.appendQueryParameter("sortBy", "startTime");
            // startTime is today's UTC date minus six days in yyyy-MM-dd form. With today as day
            // 10, the window starts on day 4 and covers seven calendar days.
            builder.appendQueryParameter("startTime", LocalDate.now(DateTimeZone.UTC).minusDays(6).toString());
            // A set of fewer than three levels sends one combined value from
            // FaultCodeLevel.getValueForLevels, and three or more send no level filter. An empty
            // set still sends the parameter.
            if (faultCodeLevels.size() < 3) {
                builder.appendQueryParameter("fault_code_level", String.valueOf(FaultCodeLevel.getValueForLevels(faultCodeLevels)));
            }
        }
        return builder;
    }

    @Override
    public CatFaultCodesResponse parseJson(String json) {
        GenericParser parser = new GsonParser();
        parser.parse(json, new TypeToken<CatFaultCodesResponse>() {}.getType());

        // There is no JsonSyntaxException handler here, so any exception from parse reaches the
        // caller.
        return (CatFaultCodesResponse) parser.getResult();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        /* NO OP */
    }

    @Override
    public String getContentType() {
        return "fault-codes";
    }

    @Override
    public String getSubscriptionsKey() {
        return null;
    }


}
