/*
 * Loads the user's dealer accounts with a GET to accounts/v2 under the base URL, sending an empty
 * body and no extra query parameters. IMMEDIATE priority means the base retry policy makes no
 * retries. GsonParser turns the reply into AccountsResponse, whose SerializedName annotations map
 * the server's snake_case keys onto the camelCase fields.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CVAccountModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class CatDCVAccountsTask extends CatApiTask<CatDCVAccountsTask.AccountsResponse> {

    public CatDCVAccountsTask(CoreLinkView application, IApiTask.Callback<AccountsResponse> callback) {
        super(application);
        setCallback(callback);
        setHttpType(Request.Method.GET);
        setPriority(Request.Priority.IMMEDIATE);
        canCompleteRequest = true;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        // Appended as one encoded segment, so the slash stays a path separator and the URL ends in
        // accounts/v2.
        builder.appendEncodedPath("accounts/v2");
        return builder.toString();
    }

    @Override
    public AccountsResponse parseJson(String json) {
        com.cat.corelink.http.parsing.GenericParser<AccountsResponse> parser =
                new GsonParser<>();
        parser.parse(json, new TypeToken<AccountsResponse>() {
        }.getType());
        return parser.getResult();
    }

    @Override
    public Uri.Builder fillHttpRequest(Uri.Builder builder) {
        // Returns the builder unchanged, adding no query parameters.
        return builder;
    }

    @Override
    public void fillRequestBody(Map<String, Object> data) {
    }

    /**
     * With nothing added to the map, this serializes to {} and getParams yields an empty map.
     */
    @Override
    public String fillRequestBody() {
        HashMap<String, Object> data = new HashMap<>();
        fillRequestBody(data);
        return new GsonBuilder().create().toJson(data);
    }

    public static class AccountsResponse implements Serializable{
        @SerializedName("base_group_id")
        public String baseGroupId;
        @SerializedName("cat_top_level_org_code")
        public String catTopLevelOrgCode;
        @SerializedName("cat_afltn_org_code")
        public String catAfltnOrgCode;
        @SerializedName("base_code")
        public String baseCode;
        @SerializedName("cat_auth_org_codes")
        public List<String> catAuthOrgCodes;
        /**
         * No annotation, so this field is read from the JSON key "accounts". Each string key maps
         * to a list of CVAccountModel entries, and a missing key leaves the field null.
         */
        public Map<String, List<CVAccountModel>> accounts;
    }
}
