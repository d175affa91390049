/*
 * Sends a weekly utilization setting for one asset as a POST. The path holds an identifier that
 * combines the ucid and the first occurrence. The reply counts as success when it contains
 * "success".
 */
package com.cat.corelink.http.task.catapi.pm;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.util.Map;

import common.PMEnums;
import o.CoreLinkView;

public class CatPMSetAssetWeeklyUtilizationTask extends CatApiTask<Boolean>
{
    private String identifiers;
    PMEnums.SmuType type;
    boolean calculated;
    String expectedVal;

    public CatPMSetAssetWeeklyUtilizationTask( CoreLinkView context, String ucid, String firstOccurrence,
            PMEnums.SmuType type, boolean calculated, String expectedVal, IApiTask.Callback<Boolean> callback )
    {
        super( context );
        setCallback(callback);
        setHttpType(Request.Method.POST);
        // Joins the two values with a pipe, so ucid "U1" and firstOccurrence "F9" give "U1|F9". A
        // null part becomes the text "null".
        identifiers=String.format("%s|%s",ucid,firstOccurrence);
        this.type=type;
        this.calculated=calculated;
        this.expectedVal=expectedVal;

        canFillRequestBody=true;
    }

    @Override public Boolean parseJson( String rawData )
    {
        // A substring test: any body containing "success" gives true, and null gives false.
        if ( rawData!=null )
            return rawData.contains( "success" );
        else
            return false;
    }

    @Override
    public String getEndpoint()
    {
        Uri.Builder builder=new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath(PMEnums.PathSegment.plannedMaintenance.toString());
        builder.appendEncodedPath(PMEnums.PathSegment.assets.toString());
        // The combined identifier is appended without encoding, so the '|' stays literal in the
        // path: base/{plannedMaintenance}/{assets}/U1|F9/{utilization}.
        builder.appendEncodedPath( identifiers );
        builder.appendEncodedPath(PMEnums.PathSegment.utilization.toString());
        return builder.toString();
    }

    @Override public void fillRequestBody( Map<String, Object> map )
    {
        map.put( "smuType",identifiers);
        // isCalculated and expectedValueFor carry the constructor's flag and expected value
        // unchanged.
        map.put( "isCalculated",calculated);
        map.put( "expectedValueFor",expectedVal);
    }
}
