/*
 * Fetches the favourite list with a body-less GET to the "favorites" path under the base URL, at
 * IMMEDIATE priority so the Volley queue serves it ahead of lower-priority requests. The reply is
 * parsed into a FavoriteEquipmentResponse wrapper and only its list is handed on.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.FavoriteEquipment;
import com.cat.corelink.model.cat.FavoriteEquipmentResponse;

import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import o.CoreLinkView;

/**
 * GETs the user's favourite equipment (make and serial number of each).
 */
public class GetFavoriteEquipmentTask extends CatApiTask<List<FavoriteEquipment>> {

    public GetFavoriteEquipmentTask(CoreLinkView host, IApiTask.Callback<List<FavoriteEquipment>> callback) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.GET);
        setPriority(Request.Priority.IMMEDIATE);
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("favorites");
        return builder.toString();
    }

    @Override
    public List<FavoriteEquipment> parseJson(String json) {
        GenericParser<FavoriteEquipmentResponse> parser = new GsonParser<>();
        parser.parse(json, new TypeToken<FavoriteEquipmentResponse>() {}.getType());
        // When the parse yields no wrapper, the callback gets null rather than an empty list, so
        // callers must check for null.
        return parser.getResult() == null ? null : parser.getResult().getFavorites();
    }

    /**
     * A GET carries no body, so nothing is added to the map.
     */
    @Override
    public void fillRequestBody(Map<String, Object> map) {
        /* NO OP */
    }
}
