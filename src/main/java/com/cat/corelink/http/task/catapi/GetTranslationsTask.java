/*
 * Loads the translation table for one language by GETting "translations/<language>" under the base
 * URL. The reply is parsed as one flat JSON object of string keys to string values; for language
 * "fr" the path ends in "translations/fr".
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.util.Map;

import com.google.gson.reflect.TypeToken;
import o.CoreLinkView;

/**
 * GETs the app texts of one language, text key to text.
 */
public class GetTranslationsTask extends CatApiTask<Map<String, String>> {

    private final String mLanguage;

    public GetTranslationsTask(CoreLinkView host, String language, IApiTask.Callback<Map<String, String>> callback) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.GET);
        mLanguage = language;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("translations");
        // The language is appended without escaping, so a value containing "/" adds further path
        // segments.
        builder.appendEncodedPath(mLanguage);
        return builder.toString();
    }

    @Override
    public Map<String, String> parseJson(String json) {
        GenericParser<Map<String, String>> parser = new GsonParser<>();
        // Values must be plain strings; a reply with nested objects or arrays does not fit
        // Map<String, String> and fails to parse.
        parser.parse(json, new TypeToken<Map<String, String>>() {}.getType());
        return parser.getResult();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        /* NO OP */
    }
}
