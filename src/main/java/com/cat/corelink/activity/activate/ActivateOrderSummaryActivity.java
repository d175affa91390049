/*
 * Shows the order summary for an asset decoded from the "asset" JSON extra. Binding happens in
 * onResume rather than onCreate, so the screen is rebound each time it returns to the foreground,
 * including after a result comes back. A result for request 155 carries an "addy" string, which is
 * written into the address view and makes Submit clickable and focusable.
 */
package com.cat.corelink.activity.activate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.viewholder.ActivateOrderSummaryActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.CatAssetModel;

import o.BaseViewHolder;
import analytics.AnalyticsEnums;
import com.google.gson.reflect.TypeToken;
import o.AppUtils;

public class ActivateOrderSummaryActivity extends BaseActivity {

    ActivateOrderSummaryActivityViewHolder viewHolder;
    CatAssetModel asset;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activate_order_summary);

        Intent intent = getIntent();
        String jsonAsset = intent.getStringExtra("asset");
        // When the extra fails AppUtils.checkIfValid, asset stays null and is still passed to
        // bindData.
        if (AppUtils.checkIfValid(jsonAsset) != null) {
            GenericParser parser = new GsonParser();
            parser.parse(jsonAsset, new TypeToken<CatAssetModel>() {
            }.getType());
            asset = (CatAssetModel) parser.getResult();
        }
        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_order_pl_box_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onActivityResult when returning from another screen, so the binding sees
        // any address set there.
        viewHolder.bindData(asset);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes, and any result other than RESULT_OK, leave the screen
        // unchanged.
        if (requestCode == 155 && resultCode == RESULT_OK) {
            final String addy = data.getStringExtra("addy");
            if (AppUtils.checkIfValid(addy) != null) {
                // Set before onResume binds the screen, which then enables Submit for this address.
                viewHolder.address.setText(addy);
                viewHolder.submit.setClickable(true);
                viewHolder.submit.setFocusable(true);
            }
        }
    }

    @Override
    public BaseViewHolder<CatAssetModel> initViewHolder() {
        View view = findViewById(R.id.layout_order_summary_holder);
        viewHolder = new ActivateOrderSummaryActivityViewHolder(view);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.ORDER_PL_BOX_SCREEN;
    }

    public CatAssetModel getAsset() {
        return asset;
    }
}
