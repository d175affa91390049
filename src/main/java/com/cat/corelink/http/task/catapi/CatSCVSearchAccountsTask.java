/*
 * Searches accounts by a free-text query with a GET to accounts/search under the base URL, passing
 * the query as the q parameter. The JSON reply is parsed into an AccountsResponse holding a list
 * of CVAccountModel. The map-based fillRequestBody adds nothing, so the string form of the body is
 * always an empty JSON object.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CVAccountModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.GsonBuilder;
import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatSCVSearchAccountsTask extends CatApiTask<CatSCVSearchAccountsTask.AccountsResponse>{

    private String mId;

    public CatSCVSearchAccountsTask(CoreLinkView taskContext, String query, IApiTask.Callback<AccountsResponse> callback) {
        super(taskContext);
        setCallback(callback);
        setHttpType(Request.Method.GET);
        mId = query;

        canCompleteRequest = true;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("accounts/search");
        // appendQueryParameter percent-encodes the query, so a query of "a b" is sent as q=a%20b.
        builder.appendQueryParameter("q", mId);

        return builder.toString();
    }

    @Override
    public AccountsResponse parseJson(String json) {
        GenericParser parser = new GsonParser();
        parser.parse(json, new TypeToken<AccountsResponse>() {}.getType());

        return (AccountsResponse) parser.getResult();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        /* NO OP */
    }

    @Override
    public String fillRequestBody() {
        // The map version adds no entries, so Gson serialises the empty map as {}.
        HashMap<String, Object> resultMap = new HashMap<>();
        fillRequestBody(resultMap);
        return new GsonBuilder().create().toJson(resultMap);
    }

    @Override
    public Uri.Builder fillHttpRequest(Uri.Builder builder) {
        // Returns the builder unchanged, because the query string is already fixed in getEndpoint.
        return builder;
    }

    @SuppressWarnings("WeakerAccess")
    public static class AccountsResponse implements Serializable {
        public List<CVAccountModel> accounts;
    }

}
