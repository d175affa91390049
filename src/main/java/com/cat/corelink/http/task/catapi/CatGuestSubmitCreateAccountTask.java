/*
 * Creates a guest account by POSTing the given CatGuestUserModel to the accounts path under the
 * guest URL. It hands back the server's reply text unparsed. The model given to the constructor is
 * what fillRequestBody places in the body under the key account.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatGuestUserModel;

import java.util.HashMap;
import java.util.Map;

import o.CoreLinkView;

public class CatGuestSubmitCreateAccountTask extends CatApiTask<String> {

    private CatGuestUserModel model;

    public CatGuestSubmitCreateAccountTask(CoreLinkView host, CatGuestUserModel model,
                                           IApiTask.Callback<String> callback) {
        super(host);
        this.setCallback(callback);
        this.canFillRequestBody = true;
        this.setHttpType(Request.Method.POST);

        this.model = model;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns a new empty map instead of calling the parent, so none of the parent's headers
        // are added to this request.
        Map<String, String> headers = new HashMap<>();

        return headers;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.encodedPath(((CatAppApiConstants) getApiConstants()).getGuestUrl());
        uriBuilder.appendEncodedPath("accounts");

        return uriBuilder.toString();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        // The model object itself is put in the map, so its form on the wire depends on how
        // CatApiTask writes the body map.
        map.put("account", model);
    }

    /**
     * @param response The raw JSON received from the server.
     * @return The raw JSON.
     */
    @Override
    public String parseJson(String response) {
        // The caller receives the raw reply and must parse any fields it needs.
        return response;
    }
}
