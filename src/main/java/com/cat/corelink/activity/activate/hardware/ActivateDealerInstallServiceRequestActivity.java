/*
 * Shows a form for asking a dealer to install hardware on an asset and sends it as a guest service
 * request. onCreate sets up the toolbar, reads the asset JSON from the "asset" intent extra, and
 * prefills the equipment field from that asset and the signed-in user. submit gathers the
 * equipment, location and description fields and the user id into a request and sends it through
 * the API facade with the asset. The activity result is RESULT_OK only after the request succeeds.
 */
package com.cat.corelink.activity.activate.hardware;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.viewholder.ActivateDealerInstallServiceRequestActivityViewHolder;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatGuestServiceRequest;
import com.cat.corelink.model.cat.CatUserModel;

import java.lang.reflect.Type;

import common.ModuleUtils;
import o.ActivityToolbar;
import analytics.AnalyticsEnums;
import com.google.gson.reflect.TypeToken;
import o.BaseViewHolder;
import o.AppUtils;

/**
 * Holds the parsed asset and the view holder, which onCreate, submit and getAsset all share.
 */
public class ActivateDealerInstallServiceRequestActivity extends BaseActivity {
    ActivateDealerInstallServiceRequestActivityViewHolder viewHolder;
    CatAssetModel asset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_dealer_install_service_request);

        // Set up ActivityToolbar
        ActivityToolbar head = getPresenter().header();
        head.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        head.setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        head.setTitle(getTextManager().getStringById(R.string.activate_dealer_install_title));

        // Get asset from intent
        String jsonAsset = getIntent().getStringExtra("asset");

        // The asset is parsed only when checkIfValid returns non-null. Otherwise asset stays null
        // and the equipment field is not prefilled.
        if (AppUtils.checkIfValid(jsonAsset) != null) {
            GenericParser parser = new GsonParser();
            // The anonymous TypeToken subclass keeps the CatAssetModel type at runtime so Gson can
            // build that class from the JSON.
            Type assetType = new TypeToken<CatAssetModel>() {}.getType();
            parser.parse(jsonAsset, assetType);
            asset = (CatAssetModel) parser.getResult();

            // Set prefilled data if available
            CatUserModel user = (CatUserModel) CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserData();
            // viewHolder is assigned only in initViewHolder, so that method must have run before
            // this line.
            viewHolder.equipmentEdit.setText(ModuleUtils.getPrimaryDisplayIdAndModel(asset, user));
        }
    }

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        View root = findViewById(R.id.activateDiRoot);
        viewHolder = new ActivateDealerInstallServiceRequestActivityViewHolder(root);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.CONTACT_DEALER_FOR_INSTALL_SCREEN;
    }

    public CatAssetModel getAsset() {
        return asset;
    }

    public void submit() {
        // Clears any open dialogs before the request is sent.
        getPresenter().dialogController().clearAllDialogs();
        CoreLinkApiFacade coreLinkApiFacade = getApiFacade();
        CatGuestServiceRequest guestServiceRequest = new CatGuestServiceRequest();
        guestServiceRequest.equipment_model = viewHolder.equipmentEdit.getText().toString();
        guestServiceRequest.location = viewHolder.locationEdit.getText().toString();
        guestServiceRequest.description = viewHolder.descriptionEdit.getText().toString();
        // The user data is cast to CatUserModel, so its id goes with the request as the submitting
        // user.
        guestServiceRequest.user_id = ((CatUserModel) getUserManager().getUserData()).id;
        // The asset from onCreate goes along with the form data, and it can be null if the extra
        // was missing.
        coreLinkApiFacade.submitServiceRequest(guestServiceRequest, asset, new IApiTask.Callback<CatAssetModel>() {
            @Override
            public void onSuccess(CatAssetModel result) {
                // On success the activity returns RESULT_OK to its caller and closes. On failure
                // it only shows a toast and stays open, so the form keeps its text and can be sent
                // again.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Object result) {
                showErrorToast();
            }
        });
    }
}
