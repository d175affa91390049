/*
 * Lists the base maintenance cycles of the asset passed in the intent. onCreate loads the asset
 * and sets the header. Both onStart and pull-to-refresh re-fetch the asset by its unique key and
 * rebind its base cycles. The first bind therefore happens in onStart, so returning to the screen
 * always shows current data.
 */
package com.cat.corelink.activity.pm;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.pm.viewholder.MaintenanceCyclesActivityViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat2.PMAssetBaseCycleModel;

import java.util.List;

import o.BaseViewHolder;
import analytics.AnalyticsEnums;
import common.ModuleUtils;
import o.ActivityToolbar;

public class MaintenanceCyclesActivity extends BaseActivity {
    MaintenanceCyclesActivityViewHolder viewHolder;
    CatAssetModel asset;
    public String intentId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        intentId =getIntent().getStringExtra("id");

        setContentView(R.layout.activity_maintenance_cycles);

        asset = getAssetFromIntent();

        setTitle();

        viewHolder.swipeRefreshLayout.setOnRefreshListener(() -> {
            // The reload below is a direct lookup, so the spinner is stopped at once.
            viewHolder.swipeRefreshLayout.setRefreshing(false);
            asset = getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
            viewHolder.bindData(asset.pmData.getBaseCycles());
        });
    }

    @Override
    public void onStart(){
        super.onStart();
        // Assumes onCreate found an asset; a null asset or null pmData throws here.
        asset = getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
        viewHolder.bindData(asset.pmData.getBaseCycles());
    }

    public void setTitle()
    {
        ActivityToolbar headerView = getPresenter().header();
        headerView.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);

        // Without an asset the header falls back to the generic maintenance title.
        if (asset != null ) {
            CatUserModel user = (CatUserModel) getUserManager().getUserData();
            headerView.setTitle(getTextManager().getStringById(R.string.pm_next_scheduled_survey_title), ModuleUtils.getPrimaryDisplayIdAndModel(asset, user).toUpperCase());
        } else {
            headerView.setTitle(getTextManager().getStringById(R.string.pm_maintenence_title));
        }
    }

    @Override
    public BaseViewHolder<List<PMAssetBaseCycleModel>> initViewHolder() {

        // The holder built here is what onCreate and onStart later bind data into.
        View root = findViewById(R.id.pinned_id_03f1);
        viewHolder = new MaintenanceCyclesActivityViewHolder(root);

        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.PM_INTERVAL_OVERVIEW_SCREEN;
    }
}
