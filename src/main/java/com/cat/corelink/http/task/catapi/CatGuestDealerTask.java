/*
 * Fetches the guest list of dealers near a location and turns it into display models sorted
 * nearest first. The constructor stores the location and marks the task as a GET. getEndpoint puts
 * that location in the query string, and parseJson reads the JSON array into
 * CatGuestDealersResponse objects. produceDealerModelList then copies each one into a
 * CatGuestDealerModel, passing the three dealer codes through AppUtils.insDecrypt with the key
 * from dealerCodeKey. The models' compareTo orders them by distance, and the final sort relies on
 * that.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.IDealerInfo;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import o.AppUtils;
import o.CoreLinkView;

/**
 * This task calls the API for getting a list of dealers, given a location.
 */
public class CatGuestDealerTask extends CatApiTask<List<CatGuestDealerTask.CatGuestDealerModel>> {

    /**
     * Location sent as query parameters. It may be null, in which case getEndpoint leaves out both
     * coordinates.
     */
    private LatLng mLoc;

    public CatGuestDealerTask(CoreLinkView host, LatLng loc, IApiTask.Callback<List<CatGuestDealerModel>> callback) {
        super(host);
        this.setCallback(callback);
        this.canFillRequestBody = true;
        this.setHttpType(Request.Method.GET);

        mLoc = loc;
    }

    @Override
    public String getEndpoint() {
        Uri.Builder uriBuilder = new Uri.Builder();
        // The path starts from the guest URL of CatAppApiConstants. The cast assumes
        // getApiConstants returns that type and throws ClassCastException otherwise.
        uriBuilder.encodedPath(((CatAppApiConstants) getApiConstants()).getGuestUrl());
        uriBuilder.appendEncodedPath("dealers");

        // A location of (41.5, -88.2) gives a string ending in
        // dealers?latitude=41.5&longitude=-88.2. A null location gives one ending in dealers with
        // no query.
        if(mLoc != null) {
            uriBuilder.appendQueryParameter("latitude", String.valueOf(mLoc.latitude));
            uriBuilder.appendQueryParameter("longitude", String.valueOf(mLoc.longitude));
        }

        return uriBuilder.toString();
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {

    }

    @Override
    public List<CatGuestDealerModel> parseJson(String response) {
        // The anonymous TypeToken subclass keeps the generic element type at run time, which
        // erasure would otherwise lose, so Gson builds CatGuestDealersResponse objects rather than
        // generic maps.
        GenericParser<List<CatGuestDealersResponse>> parser = new GsonParser<>();
        parser.parse(response, new TypeToken<List<CatGuestDealersResponse>>(){}.getType());

        return produceDealerModelList(parser.getResult());
    }

    private List<CatGuestDealerModel> produceDealerModelList(List<CatGuestDealersResponse> result) {
        List<CatGuestDealerModel> modelList = new ArrayList<>();

        // A null or empty parse result gives an empty, modifiable list instead of null, so callers
        // can iterate without a check.
        if(result == null || result.isEmpty())
            return modelList;

        for(CatGuestDealersResponse aResult : result) {
            CatGuestDealerModel aModel = new CatGuestDealerModel();

            aModel.dealerName = aResult.dealerName;
            aModel.dealerLocationName = aResult.dealerLocationName;
            aModel.locationEmail = aResult.locationEmail;
            aModel.locationPhone = aResult.locationPhone;
            aModel.type = aResult.type;

            // Each code goes through insDecrypt only when checkIfValid returns non-null for it.
            // Otherwise the model's code field stays null.
            if(AppUtils.checkIfValid(aResult.dealerCode) != null)
                aModel.dealerCode = AppUtils.insDecrypt(aResult.dealerCode, dealerCodeKey());

            if(AppUtils.checkIfValid(aResult.parentDealerCode) != null)
                aModel.parentDealerCode = AppUtils.insDecrypt(aResult.parentDealerCode, dealerCodeKey());

            if(AppUtils.checkIfValid(aResult.topDealerCode) != null)
                aModel.topDealerCode = AppUtils.insDecrypt(aResult.topDealerCode, dealerCodeKey());

            // Distance is copied so that compareTo can sort on it.
            aModel.distance = aResult.distance;

            aModel.latitude = aResult.latitude;
            aModel.longitude = aResult.longitude;
            aModel.siteAddress = aResult.siteAddress;
            aModel.siteAddress1 = aResult.siteAddress1;
            aModel.siteCity = aResult.siteCity;
            aModel.siteCountry = aResult.siteCountry;
            aModel.siteState = aResult.siteState;
            aModel.sitePostal = aResult.sitePostal;

            modelList.add(aModel);
        }

        // sort by nearest
        Collections.sort(modelList);

        // Collections.sort is stable, so dealers at equal distance keep the server's order. For
        // example, distances 12.0, 3.5, 7.0 come back as 3.5, 7.0, 12.0.
        return modelList;
    }

    /**
     * The key of the dealer codes: the setting corelink.dealerCodeKey (a system property, the key
     * of the backend stand-in) when set, else the code's own.
     */
    private static String dealerCodeKey() {
        // The property is read on every call, so a value set at run time applies to the next
        // parse.
        return System.getProperty("corelink.dealerCodeKey", "YOUR_DEALER_CODE_KEY");
    }

    /**
     * Wrapper Class for the JSON returned in the network call.
     */
    public static class CatGuestDealersResponse implements Serializable {
        public int dealerLocationId;
        public int dealerId;
        public String dealerName;
        public String dealerLocationName;
        public String dealerCode;
        public String parentDealerCode;
        public String topDealerCode;
        public String locationEmail;
        public String locationPhone;
        public String type;
        public String siteAddress;
        public String siteAddress1;
        public String siteCity;
        public String siteState;
        public String sitePostal;
        public String siteCountry;

        public double latitude;
        public double longitude;

        public boolean isSubDealer;
        public boolean inCountry;
        public boolean inTerritory;
        public String countryCode;

        /**
         * Distance from the queried location as the server reports it. It is copied into the model
         * and used for sorting.
         */
        public double distance;
    }

    /**
     * Model Class for displaying in the UI. Also implements the IDealerInfo interface.
     */
    public static class CatGuestDealerModel implements Serializable, Comparable<CatGuestDealerModel>, IDealerInfo {
        /**
         * The two IDs are Strings here but ints in the response type.
         */
        public String dealerLocationId;
        public String dealerId;
        public String dealerName;
        public String dealerLocationName;
        public String dealerCode;
        public String parentDealerCode;
        public String topDealerCode;
        public String locationEmail;
        public String locationPhone;
        public String type;
        public String siteAddress;
        public String siteAddress1;
        public String siteCity;
        public String siteState;
        public String sitePostal;
        public String siteCountry;
        public String countryCode;
        public double latitude;
        public double longitude;
        public double distance;
        /**
         * UI selection flag. It is not filled from the response and starts false.
         */
        public boolean isSelected;

        @Override
        public String getAssetName() {
            // Always null for guest dealers, so users of IDealerInfo must allow a null asset name.
            return null;
        }

        @Override
        public int compareTo(CatGuestDealerModel another) {
            // Double.compare gives ascending distance, so the nearest dealer comes first. It
            // places NaN after every number instead of treating it as equal.
            return Double.compare(distance, another.distance);
        }

        @Override
        public String getDealerName() {
            return dealerName;
        }

        @Override
        public String getPhone() {
            return locationPhone;
        }

        @Override
        public String getEmail() {
            return locationEmail;
        }

        @Override
        public String getAddress() {
            // Builds two lines: both street fields joined by two spaces, then city, state and the
            // country code. The code is left out when checkIfValid returns null for it; for
            // example, street A and B, city C, state S and no code give "A  B\nC, S ".
            return siteAddress + "  " + siteAddress1 + '\n' + siteCity + ", " + siteState + " " +
                    (AppUtils.checkIfValid(countryCode) == null ? "" : countryCode);
        }

        public String getContactName() {
            // Not carried by the guest dealer data, so it is always null.
            return null;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
