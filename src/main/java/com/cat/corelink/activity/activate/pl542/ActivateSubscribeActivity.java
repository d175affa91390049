/*
 * Shows the subscription-choice step for one asset. onCreate reads the asset as JSON from the
 * "asset" intent extra and parses it with Gson into a CatAssetModel, which getAsset returns. It
 * then titles the header and binds the view holder with no data. The holder it binds is the one
 * initViewHolder creates over root_layout.
 */
package com.cat.corelink.activity.activate.pl542;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.pl542.viewholder.ActivateSubscribeActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.CatAssetModel;

import java.lang.reflect.Type;

import analytics.AnalyticsEnums;
import com.google.gson.reflect.TypeToken;
import o.AppUtils;
import o.BaseViewHolder;

public class ActivateSubscribeActivity extends BaseActivity {

    CatAssetModel asset;
    ActivateSubscribeActivityViewHolder viewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activate_subscribe);

        String asset_str = getIntent().getStringExtra("asset");
        // When the extra is missing or fails checkIfValid, asset stays null and getAsset returns
        // null.
        if (AppUtils.checkIfValid(asset_str) != null) {
            GenericParser parser = new GsonParser();
            // The anonymous TypeToken subclass captures CatAssetModel as a Type for the parser.
            Type type = new TypeToken<CatAssetModel>() {
            }.getType();
            parser.parse(asset_str, type);
            asset = (CatAssetModel) parser.getResult();
        }

        getPresenter().header().setTitle(getTextManager().getStringById(R.string.activate_choose_subs_lbl));


        // Binds with null data through the viewHolder field set in initViewHolder, so that method
        // must already have run or this line throws.
        viewHolder.bindData(null);
    }

    public CatAssetModel getAsset() {
        return asset;
    }


    @Override
    public BaseViewHolder<Object> initViewHolder() {
        View view = findViewById(R.id.root_layout);
        viewHolder = new ActivateSubscribeActivityViewHolder(view);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.ACTIVATE_CHOOSE_SUBSCRIPTION_SCREEN;
    }
}
