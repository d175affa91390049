/*
 * First step of the subscription upgrade: it shows the level choices for an asset and passes the
 * pick on to the frequency screen. startSubscriptionUpgradeFlow opens it from the equipment detail
 * screen with the asset key and the current plan texts. goNext forwards those same extras plus the
 * chosen mode and waits for a result, and a RESULT_OK from the next screen closes this one too.
 */
package com.cat.corelink.activity.subscription.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.model.cat.CatAssetModel;

import o.BaseViewHolder;
import o.SubOptionsViewHolder;
import analytics.AnalyticsEnums;

public class ChooseSubOptionsActivity extends AbstChooseOptionsActivity {

    SubOptionsViewHolder viewHolder;

    public static void startSubscriptionUpgradeFlow(EquipmentDetailActivity equipmentDetailActivity, String previousSub, String previousFreq, String prevSubTitle) {
        Intent intent = new Intent(equipmentDetailActivity, ChooseSubOptionsActivity.class);
        intent.putExtra("uniqueAssetKey", equipmentDetailActivity.getEquipment().getUniqueAssetKey());
        intent.putExtra("currentSubscriptionType", previousSub);
        // Null titles are stored as empty strings so later readers get text, while previousSub is
        // stored as given, even when null.
        intent.putExtra("frequencyTitle", previousFreq == null ? "" : previousFreq);
        intent.putExtra("subscriptionsTitle", prevSubTitle == null ? "" : prevSubTitle);

        equipmentDetailActivity.startActivity(intent);
    }

    @Override
    protected BaseViewHolder<CatAssetModel> getViewHolder(View view) {
        viewHolder = new SubOptionsViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewHolder.bindData(catAsset);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.UPGRADE_SUB_CHOOSE_LEVEL_SCREEN;
    }

    public void goNext() {
        Intent intent = new Intent(this, ChooseFreqOptionsActivity.class);
        intent.putExtra("uniqueAssetKey", catAsset.getUniqueAssetKey());
        intent.putExtra("currentSubscriptionType", getIntent().getStringExtra("currentSubscriptionType"));
        intent.putExtra("frequencyTitle", getIntent().getStringExtra("frequencyTitle"));
        intent.putExtra("subscriptionsTitle", getIntent().getStringExtra("subscriptionsTitle"));
        intent.putExtra("subscription", viewHolder.getSubscriptionMode());

        // Request code 1 is never checked in onActivityResult, so any RESULT_OK returned to this
        // screen finishes it.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode) {
            finish();
        }
    }
}
