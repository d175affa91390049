/*
 * Enrolls one asset in planned maintenance by POSTing to the enroll_pm endpoint and reports the
 * outcome as a Boolean. The constructor copies make and serial number from the asset and keeps the
 * asset and the interval id. fillRequestBody builds the request map from these values. The map
 * includes an interval object marked for tracking and a utilization value looked up from the
 * asset's PM data.
 */
package com.cat.corelink.http.task.catapi.pm;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat2.PMAssetIntervalModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;

import org.joda.time.DateTime;

public class CatPMSetAssetEnrollmentTask extends CatApiTask<Boolean>
{
    private String make;
    private String serial;
    private CatAssetModel mAsset;
    private String mIntervalId;
    private String identifiers;

    public CatPMSetAssetEnrollmentTask( CoreLinkView context, CatAssetModel assetModel, String intervalId, IApiTask.Callback<Boolean> callback )
    {
        super( context );
        setCallback(callback);
        setHttpType(Request.Method.POST);
        mAsset=assetModel;
        this.make=assetModel.make;
        this.serial=assetModel.serialNumber;
        mIntervalId=intervalId;
        canFillRequestBody=true;
    }


    @Override
    public Boolean parseJson( String rawData )
    {
        // Success is a plain substring test: any body that contains "true" anywhere, such as
        // {"result":true}, gives true, and a null body gives false.
        if (rawData!=null)
            return rawData.contains("true");
        else
            return false;
    }

    @Override
    public String getEndpoint()
    {
        Uri.Builder builder=new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("enroll_pm");
        return builder.toString();
    }

    @Override
    public void fillRequestBody( Map<String, Object> map )
    {
        map.put("make",make);
        map.put("serial_number",serial);
        Gson gson=new Gson();
        map.put("intervalId",mIntervalId);

        Map enrollMap=new HashMap();
        enrollMap.put("intervalId",mIntervalId);
        PMAssetIntervalModel intervalModel;
        // With no interval id a fresh interval model is used; otherwise the asset's pmData
        // supplies the model with that id.
        if (mIntervalId==null) {
            intervalModel = new PMAssetIntervalModel();
        } else {
            intervalModel = mAsset.pmData.getIntervalForId(mIntervalId);
        }
        intervalModel.intervalUpdateType = "Track";
        intervalModel.reason="Onboarding asset";
        // dueParameters must hold at least one entry, or get(0) throws. The start date is today's
        // date written as month/day/year with two-digit month and day and a four-digit year.
        intervalModel.dueParameters.get(0).startDate= DateTime.now().toString("MM/dd/yyyy");
        intervalModel.isEnabled=true;
        enrollMap.put("interval",intervalModel);
        // "dependent" repeats the interval id and nests the prepared interval model next to it.
        map.put("dependent",enrollMap);
        map.put("utilization",mAsset.pmData.getUtilizationForIntervalId(mIntervalId));

        gson.toJson(map);
    }
}
