/*
 * Posts a connection check for one asset to "connection_check" under the base URL. The body
 * carries the asset id, the signed-in user's id and the default dealer's email. The reply is
 * parsed into an untyped Object, so callers get Gson's generic maps, lists or primitives.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;

import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

/**
 * Checks the connection to a product.
 */
@SuppressWarnings("WeakerAccess")
public class CatCheckDeviceConnectionTask extends CatApiTask<Object> {

    private CatAssetModel mAsset;

    public CatCheckDeviceConnectionTask(CoreLinkView application, CatAssetModel asset, IApiTask.Callback<Object> callback) {
        super(application);
        setCallback(callback);
        setHttpType(Request.Method.POST);
        mAsset = asset;
    }

    @Override
    public Object parseJson(String result) {
        com.cat.corelink.http.parsing.GenericParser<Object> parser =
                new GsonParser<Object>();
        parser.parse(result, new TypeToken<Object>() {
        }.getType());
        return parser.getResult();
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("connection_check");
        // Turns every %2C sequence in the built URL back into a literal comma.
        return builder.toString().replace("%2C", ",");
    }

    @Override
    public void fillRequestBody(Map<String, Object> data) {
        // A null asset still sends equipment_id, as an empty string rather than omitting the key.
        data.put("equipment_id", mAsset == null ? "" : mAsset.id);
        // The user manager's data must be a CatUserModel for this cast to succeed.
        data.put("user_id", ((CatUserModel) getApplication().getUserManager().getUserData()).id);
        data.put("failure_corelink_rep_email", CatUserModel.getDefaultDealer().getEmail());
    }
}
