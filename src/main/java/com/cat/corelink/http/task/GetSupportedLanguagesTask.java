/*
 * Requests the supported-language lists from a URL supplied by the app's API constants, with
 * LangSupportResponse as the task's result type. The request is a GET. getUrl uses the configured
 * URL as-is when it starts with http and otherwise appends it to the base URL. fillHttpRequest
 * adds no query parameters, and parseJson maps the reply onto four string lists with Gson.
 */
package com.cat.corelink.http.task;

import android.net.Uri;

import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.CatApiTask;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class GetSupportedLanguagesTask extends CatApiTask<GetSupportedLanguagesTask.LangSupportResponse> {

    private final String ENV = "android";

    public GetSupportedLanguagesTask(CoreLinkView app, IApiTask.Callback<LangSupportResponse> callback) {
        super(app);
        setCallback(callback);
        setHttpType(GET);

        canCompleteRequest = true;
    }

    @Override
    public String getEndpoint() {
        // The cast requires the application's API constants to be a CatAppApiConstants; any other
        // implementation throws ClassCastException here.
        return ((CatAppApiConstants) getApiConstants()).getLanguageUrl();
    }

    @Override
    public LangSupportResponse parseJson(String json) {
        GenericParser gsonP = new GsonParser();
        Type type = new TypeToken<LangSupportResponse>(){}.getType();
        gsonP.parse(json, type);
        return (LangSupportResponse) gsonP.getResult();
    }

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

    @Override
    protected String getIdToken() {
        return null;
    }

    /**
     * Because canCompleteRequest makes getUrl call this method, and the base version returns null,
     * this override must return the builder unchanged.
     */
    @Override
    protected Uri.Builder fillHttpRequest(Uri.Builder uri) {
        return uri;
    }

    /**
     * Response of the supported languages endpoint.
     */
    public static class LangSupportResponse implements Serializable {
        public List<String> faq;
        public List<String> firmware;
        public List<String> general;
        public List<String> privacy;
    }
}
