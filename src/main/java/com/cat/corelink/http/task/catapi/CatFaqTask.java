/*
 * Fetches the FAQ entries with a GET to a URL taken whole from the app's API constants. The reply
 * is parsed with Gson into a list of CatFaqModel for the callback, and no body is sent.
 */
package com.cat.corelink.http.task.catapi;

import com.android.volley.Request;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatFaqModel;

import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import o.CoreLinkView;

/**
 * GETs the FAQ list (title and body pairs) from the static content URL.
 */
public class CatFaqTask extends CatApiTask<List<CatFaqModel>> {

    public CatFaqTask(CoreLinkView host, IApiTask.Callback<List<CatFaqModel>> callback) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.GET);
    }

    @Override
    public String getEndpoint() {
        // No parameters are added, and the constants must be a CatAppApiConstants or the cast
        // throws.
        return ((CatAppApiConstants) getApiConstants()).getFAQUrl();
    }

    @Override
    public List<CatFaqModel> parseJson(String json) {
        GenericParser<List<CatFaqModel>> parser = new GsonParser<>();
        // The TypeToken carries the list's element type past erasure, so Gson builds CatFaqModel
        // objects rather than maps.
        parser.parse(json, new TypeToken<List<CatFaqModel>>() {}.getType());
        return parser.getResult();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        /* NO OP */
    }
}
