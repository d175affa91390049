/*
 * Updates the utilization settings of one PM interval by POSTing fields of an IntervalModel to a
 * path that contains the interval id. Any reply containing "success" counts as a true result.
 */
package com.cat.corelink.http.task.catapi.pm;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat2.IntervalModel;

import java.util.Map;

import common.PMEnums;
import o.CoreLinkView;

public class CatPMSetAssetIntervalUtilizationTask extends CatApiTask<Boolean>
{

    String intervalid;
    IntervalModel model;

    public CatPMSetAssetIntervalUtilizationTask( CoreLinkView context, String intervalid, IntervalModel model, IApiTask.Callback<Boolean> callback )
    {
        super( context );
        setCallback(callback);
        setHttpType(Request.Method.POST);
        this.model=model;
        this.intervalid=intervalid;

        canFillRequestBody=true;
    }

    @Override
    public Boolean parseJson(String rawData)
    {
        // A substring match, not JSON parsing: {"status":"success"} gives true and a null body
        // gives false.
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
        // The path is base/{plannedMaintenance}/{intervals}/{intervalid}/{utilization}. Each enum
        // segment is whatever its toString returns, and intervalid is appended without encoding.
        builder.appendEncodedPath(PMEnums.PathSegment.plannedMaintenance.toString());
        builder.appendEncodedPath(PMEnums.PathSegment.intervals.toString());
        builder.appendEncodedPath( intervalid );
        builder.appendEncodedPath(PMEnums.PathSegment.utilization.toString());
        return builder.toString();
    }

    @Override
    public void fillRequestBody( Map<String, Object> map )
    {
        // smuType and intervalUpdateType go through toString, so both must be non-null or a
        // NullPointerException is thrown. The other four values are put into the map as they are.
        map.put( "smuType",model.smuType.toString());
        map.put( "firstOccurrence",model.firstOccurrence);
        map.put( "intervalUpdateType",model.intervalUpdateType.toString());
        map.put( "occurrenceRank",model.occurrenceRank);
        map.put( "maintenanceIntervalRank",model.maintenanceIntervalRank);
        map.put( "Reason",model.Reason);
    }
}
