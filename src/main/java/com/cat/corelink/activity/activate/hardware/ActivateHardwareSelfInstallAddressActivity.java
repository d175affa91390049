/*
 * Shows the self-install address screen for an asset. onCreate sets a back-style toolbar, then
 * parses the asset from the "asset" intent extra into the asset field when checkIfValid accepts
 * the string. Pressing back ends the screen and reports RESULT_CANCELED to its caller.
 */
package com.cat.corelink.activity.activate.hardware;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.viewholder.ActivateHardwareSelfInstallAddressActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.CatAssetModel;

import java.lang.reflect.Type;

import o.ActivityToolbar;
import analytics.AnalyticsEnums;
import com.google.gson.reflect.TypeToken;
import o.BaseViewHolder;
import o.AppUtils;

public class ActivateHardwareSelfInstallAddressActivity extends BaseActivity {
    ActivateHardwareSelfInstallAddressActivityViewHolder viewHolder;
    CatAssetModel asset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_hardware_self_install_address);

        // Set up ActivityToolbar
        ActivityToolbar head = getPresenter().header();
        head.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        head.setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        head.setTitle(getTextManager().getStringById(R.string.general_order_pl_box_title));

        // Get asset from intent
        String jsonAsset = getIntent().getStringExtra("asset");

        // When checkIfValid returns null for the extra, asset stays null.
        if (AppUtils.checkIfValid(jsonAsset) != null) {
            GenericParser parser = new GsonParser();
            // The TypeToken subclass keeps the CatAssetModel type for the Gson parser to use at
            // runtime.
            Type assetType = new TypeToken<CatAssetModel>() {}.getType();
            parser.parse(jsonAsset, assetType);
            asset = (CatAssetModel) parser.getResult();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set to RESULT_CANCELED before finishing, so the caller can tell a back
        // press apart from a completed step.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public BaseViewHolder<Object> initViewHolder() {
        // The view holder wraps the layout root found by id, so this must run after setContentView
        // has inflated that layout.
        View root = findViewById(R.id.rootActivateHardwareShippingInstructions);
        viewHolder = new ActivateHardwareSelfInstallAddressActivityViewHolder(root);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.CONTACT_DEALER_FOR_INSTALL_SCREEN;
    }
}
