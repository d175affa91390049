/*
 * Sends a POST to the "mcc" path under the API base URL that adds one asset to the signed-in
 * customer's unvalidated equipment list. The constructor stores the asset and the callback. When
 * the request is built, fillRequestBody copies the asset's fields and the user's MCC customer id
 * into the body map. parseJson then turns the server's reply into a CatAddUnvalidatedAssetResponse
 * with a plain Gson instance.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAddUnvalidatedAssetResponse;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.UnvalidatedAsset;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import o.CoreLinkView;

/**
 * Used to add the cat asset to the list of unvalidated equipment for a MCC user
 */
@SuppressWarnings("WeakerAccess")
public class CATAddUnvalidatedAssetTask extends CatApiTask<CatAddUnvalidatedAssetResponse> {

    /**
     * Set once in the constructor and read only when the body is filled, so changes to the asset
     * object before the request is sent still reach the server.
     */
    private UnvalidatedAsset asset = null;

    public CATAddUnvalidatedAssetTask(CoreLinkView application, UnvalidatedAsset asset, IApiTask.Callback<CatAddUnvalidatedAssetResponse> callback) {
        super(application);
        setCallback(callback);
        setHttpType(Request.Method.POST);
        this.asset = asset;
    }


    @Override
    public String getEndpoint() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getApiConstants().getBaseUrl());
        builder.appendEncodedPath("mcc");
        return builder.toString();
    }

    @Override
    public CatAddUnvalidatedAssetResponse parseJson(String response) {
        return new Gson().fromJson(response, CatAddUnvalidatedAssetResponse.class);
    }

    @Override
    public void fillRequestBody(Map<String, Object> data) {
        // The user manager's data must be a CatUserModel for this cast to succeed; its
        // mcc_customer_id decides whose list the asset joins.
        CatUserModel catUser = (CatUserModel) getApplication().getUserManager().getUserData();
        data.put("op", "add");
        data.put("customer_id", catUser.mcc_customer_id);
        data.put("eqp_mfr_mdl", asset.model);
        data.put("eqp_mfr_year", asset.manufactureYear);
        data.put("serial_no", asset.serialNumber);
        data.put("aem_cd", asset.aem_code);
        data.put("equip_id", asset.assetId);
        data.put("ownership_status", asset.ownership);
        data.put("other_product_family_desc", asset.productFamily);
        data.put("equip_desc", asset.name);
        // The acquisition date is sent as a four-digit year, month and day joined by hyphens. When
        // no date is set, the key is left out of the body entirely.
        if (asset.acquiredDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            data.put("acquisition_date", sdf.format(asset.acquiredDate));
        }
    }
}
