package com.cat.corelink.http.task.catapi;

import android.net.Uri;

import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatGuestServiceRequest;

import o.CoreLinkView;

/**
 * POSTs a guest's request to contact support, in the same form as a guest service request, to
 * the guest URL plus "guest_contact_support".
 */
public class CatGuestContactSupportRequestTask extends CatGuestSubmitServiceRequestTask {

    public CatGuestContactSupportRequestTask(CoreLinkView host, CatGuestServiceRequest serviceRequest,
                                             IApiTask.Callback<CatAssetModel> callback) {
        super(host, serviceRequest, callback);
    }

    @Override
    public String getEndpoint() {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.encodedPath(((CatAppApiConstants) getApiConstants()).getGuestUrl());
        uriBuilder.appendEncodedPath("guest_contact_support");

        return uriBuilder.toString();
    }
}
