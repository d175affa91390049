/*
 * Submits a guest service request as a POST to guest_service_requests under the guest URL and
 * parses the reply into a CatAssetModel. fillRequestBody sends two entries: service_request, which
 * is the CatGuestServiceRequest as given, and extra. The extra entry is a ServiceRequestExtra
 * whose user and company maps are built from the same request's name and contact fields.
 * getHeaders adds a build-info header carrying the user agent.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatGuestServiceRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import o.CoreLinkView;

public class CatGuestSubmitServiceRequestTask extends CatApiTask<CatAssetModel> {

    /**
     * Protected, and read by getUserMap and getCompanyMap when the body is filled, so changes made
     * after construction still reach the request.
     */
    protected CatGuestServiceRequest serviceRequest;

    public CatGuestSubmitServiceRequestTask(CoreLinkView host, CatGuestServiceRequest serviceRequest,
                                            IApiTask.Callback<CatAssetModel> callback) {
        super(host);

        this.setCallback(callback);
        this.canFillRequestBody = true;
        this.setHttpType(Request.Method.POST);

        this.serviceRequest = serviceRequest;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Only build-info is set here; the parent's headers are not merged in.
        Map<String, String> headers = new HashMap<>();
        headers.put("build-info", getUserAgent());

        return headers;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.encodedPath(((CatAppApiConstants) getApiConstants()).getGuestUrl());
        uriBuilder.appendEncodedPath("guest_service_requests");

        return uriBuilder.toString();
    }

    @Override
    public CatAssetModel parseJson(String response) {
        // The TypeToken carries the target type for Gson; the returned value is whatever
        // GsonParser produced.
        GenericParser<CatAssetModel> parser = new GsonParser<>();
        parser.parse(response, new TypeToken<CatAssetModel>(){}.getType());

        return parser.getResult();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        map.put("service_request", produceRequest());
        map.put("extra", produceExtras());
    }

    private Object produceRequest() {
        return serviceRequest;
    }

    /**
     * For user_name U, company_name C and email E, the extra entry holds user {name: U} and
     * company {name: C, email: E}.
     */
    private Object produceExtras() {
        ServiceRequestExtra extra = new ServiceRequestExtra();

        extra.user = getUserMap();
        extra.company = getCompanyMap();

        return extra;
    }

    /**
     * Protected so that a subclass can add fields to the user entry. Each call builds a new map.
     */
    protected Map<String, Object> getUserMap() {
        Map<String, Object> userMap = new HashMap<>();

        userMap.put("name", serviceRequest.user_name);

        return userMap;
    }

    protected Map<String, Object> getCompanyMap() {
        Map<String, Object> compMap = new HashMap<>();

        compMap.put("name", serviceRequest.company_name);
        compMap.put("email", serviceRequest.email);

        return compMap;
    }

    /**
     * The private constructor limits creation to the enclosing class, where produceExtras fills
     * both maps.
     */
    static class ServiceRequestExtra implements Serializable {
        Map<String, Object> user;
        Map<String, Object> company;

        private ServiceRequestExtra() {}
    }
}
