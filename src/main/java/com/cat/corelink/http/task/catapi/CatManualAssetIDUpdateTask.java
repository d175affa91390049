/*
 * Sends an MCC update that gives an asset a new asset ID, as a POST to the mcc path under the base
 * URL. The body names the operation and carries the signed-in user's MCC customer ID, the new ID,
 * and the asset's make and serial number. parseJson ignores the reply and returns true.
 */
package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.android.volley.Request;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;

import java.util.Map;

import o.MachineCategories;
import o.CoreLinkView;

/**
 * This class calls an API to update asset IDs in MCC.
 *
 * For unverified assets, the model, ownership, category and dealer details are sent as well.
 */

public class CatManualAssetIDUpdateTask extends CatApiTask<Boolean> {

    String newAssetID;
    private CatAssetModel asset;

    public CatManualAssetIDUpdateTask(CoreLinkView host, String Assetid, CatAssetModel asset, IApiTask.Callback<Boolean> callback) {
        super(host);
        this.setCallback(callback);

        this.setHttpType(Request.Method.POST);

        this.asset = asset;

        // The new ID is kept apart from the asset, so this task leaves the asset model's own
        // fields unchanged.
        this.newAssetID = Assetid;
    }

    public String getEndpoint() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.encodedPath(getApiConstants().getBaseUrl());
        // The location and SMR update tasks post to this same mcc path; the op value and the body
        // fields tell the requests apart.
        uriBuilder.appendEncodedPath("mcc");

        return uriBuilder.toString();
    }

    @Override
    public Boolean parseJson(String result) {
        return true;
    }

    @Override
    public void fillRequestBody(Map<String, Object> map) {
        // The cast assumes the signed-in user is a CatUserModel.
        CatUserModel userData = (CatUserModel) getApplication().getUserManager().getUserData();
        map.put("op", "update");
        map.put("customer_id", userData.mcc_customer_id);
        map.put("asset_id", newAssetID);
        map.put("aem_cd", asset.make);
        map.put("serial_no", asset.serialNumber);
        if (!asset.verified) {
            map.put("eqp_mfr_mdl", asset.model);
            // Owned assets send O; all others send R.
            map.put("ownership_status", asset.owned ? "O" : "R");
            map.put("other_product_family_desc", MachineCategories.getCategoryForModel(asset.model));
            // getDCNOwnerInfo is called once for each of the two dealer fields, and neither call
            // may return null for an unverified asset.
            map.put("dealer_code", asset.getDCNOwnerInfo().dealerCode);
            map.put("dealer_account_number", asset.getDCNOwnerInfo().dealerCustomerNumber);
            map.put("unval_equipment_id",asset.unval_equipment_id);
        }
    }
}
