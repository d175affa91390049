/*
 * Submits a service request with a POST to service_requests and parses the JSON reply into a
 * CatServiceRequest, returning null when the reply is not valid JSON. The body map gets two
 * entries. Under service_request is the request object as passed in. Under extra is a bundle of
 * the user's name and phone, the user's company details and a dealer contact for the given asset.
 * The user is taken from the session in the constructor, and the asset given there decides which
 * dealer's contact is sent.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatServiceRequest;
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

public class CatSubmitServiceRequestTask extends CatApiTask<CatServiceRequest> {

    private CatServiceRequest serviceRequest;
    private CatUserModel mUser;
    private CatAssetModel mAsset;


    public enum SRType {
            None, GuestContactSupport, GuestServiceRequest, CreateAccountContactSupport, HelpRequests,
            ContactCustomerService, EquipDetailsServiceRequests, FaultCode, PMUnavailable, PMServiceRequest,
            PL161ContactDealer, PL1542ErrorContactDealer, PL542SelfInstallUnavailable, PL542HardwareRequest,
            SubscriptionUpgrade, SubscriptionWizardUnconnected, SOS
    }

    public CatSubmitServiceRequestTask(CoreLinkView taskContext, CatServiceRequest serviceRequest,
            CatAssetModel asset, IApiTask.Callback<CatServiceRequest> callback) {
        super(taskContext);
        setCallback(callback);
        canFillRequestBody = true;
        setHttpType(Request.Method.POST);
        // The cast throws ClassCastException if the session's user data is not a CatUserModel. The
        // returned object is held, and its fields are read later, when the body is built.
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
    public CatServiceRequest parseJson(String json) {
        try {
            GenericParser parser = new GsonParser();
            parser.parse(json, new TypeToken<CatServiceRequest>() {}.getType());
            return (CatServiceRequest) parser.getResult();
        } catch (JsonSyntaxException jse) {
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
        // Each section is built fresh on every call, so it reflects the user and asset as they are
        // when the body is filled.
        ServiceRequestExtra extra = new ServiceRequestExtra();
        extra.user = getUserMap();
        extra.company = getCompanyMap();
        extra.dealer = getDealerMap();
        return extra;
    }

    private Map<String, Object> getUserMap() {
        Map<String, Object> userMap = new HashMap<>();
        // These values are put even when null, since a HashMap accepts null values.
        userMap.put("first_name", mUser.first_name);
        userMap.put("last_name", mUser.last_name);
        userMap.put("phone", mUser.phone);
        return userMap;
    }

    private Map<String, Object> getCompanyMap() {
        Map<String, Object> map = new HashMap<>();
        // With no company the section is an empty map. Otherwise name, phone and email are each
        // added only when non-null, so a company with only a name yields a single name entry.
        if (mUser.company == null) { return map; }
        if(mUser.company.name != null){
            map.put("name", mUser.company.name);
        }
        if(mUser.company.phone != null){
            map.put("phone", mUser.company.phone);
        }
        if(mUser.company.email != null){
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
        // dealer is the first dealer's corelink_rep, or null when the asset's dealer list is null
        // or empty. It feeds only the email lookup below.
        ContactInfo dealer = (dealerModels == null || dealerModels.isEmpty()) ? null : dealerModels.get(0).corelink_rep;
        // Phone falls back to CatUserModel.getDefaultDealer() when the dealer list is null or
        // empty, its first entry is null, or that entry has no corelink_rep. Otherwise getPhone()
        // is called on the first DealerModel itself, not on its corelink_rep. Each check calls
        // getDealersForAsset again.
        result.put("phone", ((mUser.getDealersForAsset(mAsset) == null
                || mUser.getDealersForAsset(mAsset).isEmpty()
                || mUser.getDealersForAsset(mAsset).get(0) == null
                || mUser.getDealersForAsset(mAsset).get(0).corelink_rep == null) ?
                CatUserModel.getDefaultDealer() : mUser.getDealersForAsset(mAsset).get(0)).getPhone());

        // Email comes from corelink_rep and falls back to the default dealer's email when the rep
        // or its email is null. A first dealer whose rep has no email therefore sends its own
        // phone together with the default email.
        result.put("email", (dealer == null || dealer.email == null) ? CatUserModel.getDefaultDealer().getEmail() : dealer.email);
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
     * Holds the user, company and dealer sections built by produceExtras. The private constructor
     * is still reachable from the enclosing task.
     */
    static class ServiceRequestExtra implements Serializable {
        Map<String, Object> user;
        Map<String, Object> company;
        Map<String, Object> dealer;

        private ServiceRequestExtra() {}
    }
}
