/*
 * Shows one asset on an expanded map. The asset comes from getAssetFromIntent, and the header
 * becomes a back-only toolbar titled with the asset's uppercased primary display id plus its
 * secondary id and model. The asset is then bound to the map view holder created in
 * initViewHolder.
 */
package com.cat.corelink.activity;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.activity.viewholder.ExpandedMapViewViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;

import analytics.AnalyticsEnums;
import com.cat.corelink.R;
import o.BaseViewHolder;
import common.ModuleUtils;
import o.ActivityToolbar;

public class ExpandedMapViewActivity extends BaseActivity {

    CatAssetModel asset;
    ExpandedMapViewViewHolder mapViewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expanded_map_view);
        asset = getAssetFromIntent();
        ActivityToolbar header = getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        // The header title is only set when the intent resolved to an asset.
        if (asset != null) {
            CatUserModel user = (CatUserModel) getUserManager().getUserData();
            header.setTitle(ModuleUtils
                            .getPrimaryDisplayId(asset, user).toUpperCase(),
                    ModuleUtils.getSecondaryDisplayIdAndModel(asset, user, getTextManager()));
        }
        // mapViewHolder must already have been assigned by initViewHolder when this runs.
        mapViewHolder.bindData(asset);
    }

    @Override
    protected BaseViewHolder<CatAssetModel> initViewHolder() {
        View view = findViewById(R.id.pinned_id_0325);
        mapViewHolder = new ExpandedMapViewViewHolder(view);
        return mapViewHolder;
    }

    @Override
    public void onBackPressed() {
        finish();  // This will act the same as hitting the back button
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.EQUIPMENT_MAP_SCREEN;
    }
}
