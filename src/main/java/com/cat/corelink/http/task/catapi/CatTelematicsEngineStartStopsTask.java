/*
 * Requests engine start and stop records with a GET to telematics/engineStartStops, optionally
 * narrowed to one id and to the latest record. The JSON reply is parsed into a CatEngineResponse.
 * No query parameters are sent, and the content type is reported as engine-start-stops.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatEngineResponse;

import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatTelematicsEngineStartStopsTask extends CatApiTask<CatEngineResponse>{

    String id;
    boolean latest;

    public CatTelematicsEngineStartStopsTask(CoreLinkView taskContext, String id, boolean latest, IApiTask.Callback<CatEngineResponse> callback) {
        super(taskContext);
        this.setCallback(callback);
        setHttpType(Request.Method.GET);
        this.id = id;
        this.latest = latest;
    }



    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("telematics");
        builder.appendEncodedPath("engineStartStops");

        // The segments stack in order: id X with latest gives
        // telematics/engineStartStops/X/latest. A null id with latest gives
        // telematics/engineStartStops/latest.
        if(id != null) {
            builder.appendEncodedPath(id);
        }

        if(latest) {
            builder.appendEncodedPath("latest");
        }

        return builder.toString();
    }

    @Override
    public CatEngineResponse parseJson(String json) {
        // There is no JsonSyntaxException handler here, so any exception thrown by parse goes to
        // the caller.
        GenericParser parser = new GsonParser();
        parser.parse(json, new TypeToken<CatEngineResponse>(){}.getType());
        return (CatEngineResponse) parser.getResult();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        super.fillRequestBody();
    }

    @Override
    public String getContentType() {
        return "engine-start-stops";
    }

    @Override
    public String getSubscriptionsKey() {
        return null;
    }
}
