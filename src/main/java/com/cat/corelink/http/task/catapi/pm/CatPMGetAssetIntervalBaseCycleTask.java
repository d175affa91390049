/*
 * Sends a GET whose path ends in make|serial followed by the basecycle segment and parses the
 * reply into a PMAssetBaseCycleModel. It returns null on malformed JSON. The same identifiers and
 * the interval type are also placed in the request body map.
 */
package com.cat.corelink.http.task.catapi.pm;

import android.net.Uri;

import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat2.PMAssetBaseCycleModel;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import o.CoreLinkView;
import common.PMEnums;
import com.google.gson.reflect.TypeToken;

/**
 * Fetches the base cycle of one asset interval from a path built from PMEnums segments.
 */
public class CatPMGetAssetIntervalBaseCycleTask extends CatApiTask<PMAssetBaseCycleModel> {
    private PMEnums.IntervalType mType;
    private String identifiers;

    public CatPMGetAssetIntervalBaseCycleTask(CoreLinkView api, String make, String serial, PMEnums.IntervalType type, IApiTask.Callback<PMAssetBaseCycleModel> callback) {
        super(api);
        setCallback(callback);
        setHttpType(GET);
        // For make M and serial S123 this is M|S123. A null make or serial becomes the text null
        // in the string.
        identifiers = String.format("%s|%s", make, serial);
        mType = type;
        canFillRequestBody = true;
    }

    @Override
    public PMAssetBaseCycleModel parseJson(String response) {
        try {
            // A fresh parser per call keeps the results of separate responses apart.
            GenericParser parser = new GsonParser();
            parser.parse(response, new TypeToken<PMAssetBaseCycleModel>() {
            }.getType());
            return (PMAssetBaseCycleModel) parser.getResult();
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath(PMEnums.PathSegment.plannedMaintenance.toString());
        builder.appendEncodedPath(PMEnums.PathSegment.intervals.toString());
        // Appended as an encoded segment, so the | is inserted into the path exactly as written.
        builder.appendEncodedPath(identifiers);
        builder.appendEncodedPath(PMEnums.PathSegment.basecycle.toString());
        return builder.toString();
    }

    @Override
    public void fillRequestBody(Map<String, Object> params) {
        params.put("assetIdentifiers", identifiers);
        // mType must be non-null here, since toString is called on it.
        params.put("intervalType", mType.toString());
    }
}
