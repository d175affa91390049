/*
 * Fetches telematics asset data with a GET to telematics/assets. It asks either for the latest
 * reading for one serial number or for a history of up to 15 records sorted by date in descending
 * order. In history mode, if the asset manager already holds the asset under the key built from id
 * and make, that asset's fuel totals and fuel unit are added as query parameters. The reply is
 * parsed into a CatAssetsResponse, with null for malformed JSON.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatAssetsResponse;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import common.ModuleUtils;
import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;
import o.AppUtils;

public class CatTelematicsAssetsTask extends CatApiTask<CatAssetsResponse>{

    private String id;
    private String make;
    private boolean latest;
    private String assetKey;

    public CatTelematicsAssetsTask(CoreLinkView taskContext, String id, String make, String assetKey, boolean latest, IApiTask.Callback<CatAssetsResponse> callback) {
        super(taskContext);
        setCallback(callback);
        setHttpType(Request.Method.GET);
        this.id = id;
        this.make = make;
        this.latest = latest;
        this.assetKey = assetKey;
    }

    /**
     * A new policy is built on every call: a 30,000 ms timeout, 0 retries and a backoff multiplier
     * of 2.0. With no retries, the multiplier never takes effect.
     */
    @Override
    public RetryPolicy getRetryPolicy() {
        //OVERRIDE THIS HERE
        mRetryPolicy = new DefaultRetryPolicy(30*1000, 0, 2.0F);
        return mRetryPolicy;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("telematics");
        builder.appendEncodedPath("assets");

        // A non-null id also becomes a path segment, so id X in latest mode gives
        // telematics/assets/X/latest. A null id leaves only telematics/assets.
        if(id != null) {
            builder.appendEncodedPath(id);
        }

        if(latest) {
            builder.appendEncodedPath("latest");
            builder.appendQueryParameter("make", make);
            builder.appendQueryParameter("serialNumber", id);
        }
        else {
            // In history mode, limit, make, orderBy, serialNumber and sortBy are always sent.
            // assetKey is sent only when AppUtils.checkIfValid returns non-null for it.
            builder.appendQueryParameter("limit", "15");
            builder.appendQueryParameter("make", make);
            builder.appendQueryParameter("orderBy", "DESC");
            builder.appendQueryParameter("serialNumber", id);
            builder.appendQueryParameter("sortBy", "date");
            if (AppUtils.checkIfValid(assetKey) != null) {
                builder.appendQueryParameter("assetKey", assetKey);
            }
            // The lookup key comes from ModuleUtils.generateUniqueAssetKey(id, make). When no
            // local asset matches, the fuel parameters are left out.
            CatAssetModel asset = this.getApplication().getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey(id, make));
            if (asset != null) {
                //WORKING, CUMULATIVE FUEL GAINED HERE
                builder.appendQueryParameter("cumulativeFuel", String.valueOf(asset.getCumulativeFuel()));
                builder.appendQueryParameter("idleFuel", String.valueOf(asset.getIdleFuel()));
                builder.appendQueryParameter("workingFuel", String.valueOf(asset.getWorkingFuel()));
                builder.appendQueryParameter("fuelUom", asset.fuelLevelUOM);
            }
        }
        // appendQueryParameter encodes colons as %3A, and this replace turns them back across the
        // whole URL, so serialNumber=AB%3A12 is sent as serialNumber=AB:12.
        return builder.toString().replace("%3A", ":");
    }

    @Override
    public CatAssetsResponse parseJson(String json) {
        try {
            GenericParser parser = new GsonParser();
            parser.parse(json, new TypeToken<CatAssetsResponse>() {}.getType());
            return (CatAssetsResponse) parser.getResult();
        } catch (JsonSyntaxException jse) {
            // A JsonSyntaxException becomes a null result instead of reaching the caller.
            return null;
        }
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
    }

    @Override
    public String getContentType() {
        return "assets";
    }

    @Override
    public String getSubscriptionsKey() {
        return null;
    }
}
