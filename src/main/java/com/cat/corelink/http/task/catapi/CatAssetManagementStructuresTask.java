/*
 * Fetches asset structures with a GET to assetManagement/assetStructures under the base URL,
 * adding the route id as a final segment when one is given. No body fields are filled. parseJson
 * decodes the reply into CatAssetStructureResponse, and malformed JSON yields an empty response
 * object instead of an exception.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetStructureResponse;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatAssetManagementStructuresTask extends CatApiTask<CatAssetStructureResponse>{

    private String id;

    public CatAssetManagementStructuresTask(CoreLinkView application, String routeId, IApiTask.Callback<CatAssetStructureResponse> callback) {
        super(application);
        setCallback(callback);
        setHttpType(Request.Method.GET);
        this.id = routeId;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("assetManagement");
        builder.appendEncodedPath("assetStructures");
        // With id 42 the path ends in assetStructures/42; with a null id it stops at
        // assetStructures. The id is appended as already encoded, so its characters are not
        // escaped.
        if(id != null) {
            builder.appendEncodedPath(id);
        }
        return builder.toString();
    }

    @Override
    public CatAssetStructureResponse parseJson(String response) {
        com.cat.corelink.http.parsing.GenericParser<CatAssetStructureResponse> mParser = new GsonParser<>();
        try {
            mParser.parse(response, new TypeToken<CatAssetStructureResponse>() {
            }.getType());
            return mParser.getResult();
        }catch (JsonSyntaxException e){
            // Fall back to an empty response when the body can't be parsed
            return new CatAssetStructureResponse();
        }

    }

    @Override
    public void fillRequestBody(Map<String, Object> data) {
        // No request body
    }

    @Override
    public String getContentType() {
        // Replaces the base class's null content type with the literal "assetStructure".
        return "assetStructure";
    }

    @Override
    public String getSubscriptionsKey() { return  null ; }
}
