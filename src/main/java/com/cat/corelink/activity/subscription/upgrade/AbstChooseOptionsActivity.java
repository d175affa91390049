/*
 * Shared base for the two upgrade choice screens. It inflates a common layout and reads the asset
 * from the launching intent into catAsset. Each subclass builds the screen's view holder through
 * getViewHolder.
 */
package com.cat.corelink.activity.subscription.upgrade;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.cat.CatAssetModel;

import o.BaseViewHolder;

public abstract class AbstChooseOptionsActivity extends BaseActivity {

    protected CatAssetModel catAsset;

    @Override
    public BaseViewHolder<CatAssetModel> initViewHolder() {
        return getViewHolder(findViewById(R.id.activity_upgrade_subscription));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.abstract_choose_option);

        catAsset = getAssetFromIntent();
    }

    /**
     * Subclasses keep the holder they build here in a field, and their onCreate uses that field
     * right after super.onCreate returns.
     */
    protected abstract BaseViewHolder<CatAssetModel> getViewHolder(View view);
}
