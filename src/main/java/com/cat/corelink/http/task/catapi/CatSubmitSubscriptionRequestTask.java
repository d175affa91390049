/*
 * Submits a subscription-related service request with a POST to service_requests, the same path as
 * the plain service request task. The JSON reply is parsed into a CatSubscriptionServiceRequest,
 * or null when the JSON is malformed. The body carries the request object under service_request.
 * Under extra it carries the user's name and phone, the company details, a dealer contact chosen
 * through the given asset, and the asset's category, runtime hours and serial number. The user
 * comes from the session in the constructor, and the asset must be non-null because the equipment
 * section reads it directly.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatServiceRequest;
import com.cat.corelink.model.cat.CatSubscriptionServiceRequest;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.ContactInfo;
import com.cat.corelink.model.cat.DealerModel;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.CoreLinkView;
import com.google.gson.reflect.TypeToken;

public class CatSubmitSubscriptionRequestTask extends CatApiTask<CatSubscriptionServiceRequest> {

    private CatSubscriptionServiceRequest serviceRequest;
    private CatUserModel mUser;
    private CatAssetModel mAsset;


    public CatSubmitSubscriptionRequestTask(CoreLinkView taskContext, CatSubscriptionServiceRequest serviceRequest,
            CatAssetModel asset, IApiTask.Callback<CatSubscriptionServiceRequest> callback) {
        super(taskContext);
        setCallback(callback);
        canFillRequestBody = true;
        setHttpType(Request.Method.POST);
        // The cast throws ClassCastException if the session's user data is not a CatUserModel. The
        // object is held, and its fields are read when the body is built.
        mUser = (CatUserModel) getUser().getUserData();
        mAsset = asset;
        this.serviceRequest = serviceRequest;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("service_requests");
        return builder.toString();
    }

    @Override
    public CatSubscriptionServiceRequest parseJson(String json) {
        try {
            GenericParser parser = new GsonParser();
            parser.parse(json, new TypeToken<CatSubscriptionServiceRequest>() {}.getType());
            return (CatSubscriptionServiceRequest) parser.getResult();
        } catch (JsonSyntaxException jse) {
            // A JsonSyntaxException becomes a null result rather than propagating to the caller.
            return null;
        }
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        map.put("service_request", produceRequest());
        map.put("extra", produceExtras());
    }

    private Object produceRequest(){
        return serviceRequest;
    }

    private Object produceExtras() {
        ServiceRequestExtra extra = new ServiceRequestExtra();
        extra.user = getUserMap();
        extra.company = getCompanyMap();
        extra.dealer = getDealerMap();
        // Besides the user, company and dealer sections, extra here also carries an equipment
        // section built from mAsset.
        extra.equipment = getEquipmentMap();
        return extra;
    }

    private Map<String, Object> getUserMap() {
        Map<String, Object> userMap = new HashMap<>();
        userMap.put("first_name", mUser.first_name);
        userMap.put("last_name", mUser.last_name);
        userMap.put("phone", mUser.phone);
        return userMap;
    }

    private Map<String, Object> getCompanyMap() {
        Map<String, Object> map = new HashMap<>();
        // When a company is present, all three keys are written even if their values are null. The
        // section is therefore either empty or holds exactly name, phone and email.
        if (mUser.company != null) {
            map.put("name", mUser.company.name);
            map.put("phone", mUser.company.phone);
            map.put("email", mUser.company.email);
        }
        return map;
    }

    private Object getCompanyContact(){
        return new HashMap<>();
    }

    private Object getContact(){
        Map<String, Object> map = new HashMap<>();
        map.put("phone", mUser.getDealersForAsset(mAsset).get(0).corelink_rep.phone);
        map.put("email", mUser.getDealersForAsset(mAsset).get(0).corelink_rep.email);
        return map;
    }

    private Map<String, Object> getDealerMap() {
        Map<String, Object> result = new HashMap<>();

        final List<DealerModel> dealerModels = mUser.getDealersForAsset(mAsset);
        ContactInfo dealer = (dealerModels == null || dealerModels.isEmpty()) ? null : dealerModels.get(0).corelink_rep;
        // Phone uses the default dealer when the list is null or empty, its first entry is null,
        // or that entry lacks a corelink_rep. Otherwise getPhone() is read from the first
        // DealerModel itself.
        result.put("phone", ((mUser.getDealersForAsset(mAsset) == null
                || mUser.getDealersForAsset(mAsset).isEmpty()
                || mUser.getDealersForAsset(mAsset).get(0) == null
                || mUser.getDealersForAsset(mAsset).get(0).corelink_rep == null) ?
                CatUserModel.getDefaultDealer() : mUser.getDealersForAsset(mAsset).get(0)).getPhone());

        // Email is read from the first dealer's corelink_rep and falls back to the default
        // dealer's email when the rep or its email is null.
        result.put("email", (dealer == null || dealer.email == null) ? CatUserModel.getDefaultDealer().getEmail() : dealer.email);
        return result;
    }

    private Map<String, Object> getEquipmentMap() {
        Map<String, Object> result = new HashMap<>();

        // The values are stored as the asset returns them. getRuntimeHours() goes under hours with
        // no formatting or unit conversion.
        result.put("category", mAsset.category);
        result.put("hours", mAsset.getRuntimeHours());
        result.put("serial_number", mAsset.serialNumber);

        return result;
    }

    @Override
    public String getContentType() {
        return "assets";
    }

    @Override
    public String getSubscriptionsKey() {
        return null;
    }

    static class ServiceRequestBody implements Serializable {
        CatServiceRequest service_request;
        ServiceRequestExtra extra;

        private ServiceRequestBody() {}
    }

    /**
     * Holds the extras for this task, with an equipment field beside the user, company and dealer
     * sections.
     */
    static class ServiceRequestExtra implements Serializable {
        Map<String, Object> user;
        Map<String, Object> company;
        Map<String, Object> dealer;
        Map<String, Object> equipment;

        private ServiceRequestExtra() {}
    }
}
