/*
 * Builds a GET URL from the API base URL with the query and dealer code as parameters. The reply
 * is read with Gson into DealerCustomerResponse, the customer list plus the search key, for the
 * callback. No body is sent, since everything travels in the URL.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CVAccountModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import o.CoreLinkView;

/**
 * GET task that searches the customers of one dealer by a free-text query. The reply carries the
 * query it answers.
 */
public class CatDCVCustomerSearchTask extends CatApiTask<CatDCVCustomerSearchTask.DealerCustomerResponse> {

    private final String mQuery;
    private final String mDealerCode;

    public CatDCVCustomerSearchTask(CoreLinkView host, String query, String dealerCode,
                                    IApiTask.Callback<DealerCustomerResponse> callback) {
        super(host);
        setCallback(callback);
        setHttpType(Request.Method.GET);
        mQuery = query;
        mDealerCode = dealerCode;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("accounts/dealer_search");
        // appendQueryParameter percent-encodes the value, so a query such as a&b reaches the
        // server as q=a%26b and cannot cut the dealer_code parameter short.
        builder.appendQueryParameter("q", mQuery);
        builder.appendQueryParameter("dealer_code", mDealerCode);
        return builder.toString();
    }

    @Override
    public DealerCustomerResponse parseJson(String json) {
        GenericParser<DealerCustomerResponse> parser = new GsonParser<>();
        // The TypeToken hands Gson the target type to build.
        parser.parse(json, new TypeToken<DealerCustomerResponse>() {}.getType());
        return parser.getResult();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        /* NO OP */
    }

    /**
     * Gson fills these fields by name from the reply's customers and searchKey keys.
     */
    public static class DealerCustomerResponse implements Serializable {
        public List<CVAccountModel> customers;
        public String searchKey;
    }
}
