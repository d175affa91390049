/*
 * Fetches the minimum app version the backend requires for the android environment, with Integer
 * as the task's result type. The task is a GET whose URL is the base URL plus the lowercased
 * MINIMUM endpoint name, and fillHttpRequest completes it with a version query parameter.
 * parseJson reads the version number out of a small JSON object.
 */
package com.cat.corelink.http.task;

import android.net.Uri;

import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class CheckMinimumVersionTask extends CatApiTask<Integer> {

    private final String ENV = "android";

    public CheckMinimumVersionTask(CoreLinkView app, IApiTask.Callback<Integer> callback) {
        super(app);
        setCallback(callback);
        setHttpType(GET);

        // This flag is set after super() returns, so the tag computed in the base constructor
        // lacks the query. newHttpRequest recomputes the URL with the query, giving base +
        // minimum?version=android.
        canCompleteRequest = true;
    }

    @Override
    protected Uri.Builder fillHttpRequest(Uri.Builder uri) {
        uri.appendQueryParameter("version", ENV);

        return uri;
    }

    @Override
    public String getEndpoint() {
        return FleetApiConstants.Endpoints.MINIMUM.toString().toLowerCase(Locale.getDefault());
    }

    @Override
    public Integer parseJson(String json) {
        GenericParser gsonP = new GsonParser();
        Type type = new TypeToken<VersionResponse>(){}.getType();
        gsonP.parse(json, type);
        VersionResponse response = (VersionResponse) gsonP.getResult();
        return response.version;
    }

    /**
     * Used by getParams when canFillRequestBody is set, and yields {"version":"android"}.
     */
    @Override
    public String fillRequestBody() {
        HashMap<String, Object> postParams = new HashMap<>();
        fillRequestBody(postParams);

        GsonBuilder gson = new GsonBuilder();
        return gson.create().toJson(postParams);
    }

    @Override
    public void fillRequestBody(Map<String, Object> postParams) {
        postParams.put("version", ENV);
    }

    static class VersionResponse implements Serializable {
        int version;

        private VersionResponse() {}
    }

    /**
     * The version is a different endpoint.  This endpoint is always the same for all requests so
     * does not need a customer ID upfront
     */
    @Override
    protected String getIdToken() {
        // Overrides the base lookup, which would otherwise return the user's token or an empty
        // string.
        return null;
    }
}
