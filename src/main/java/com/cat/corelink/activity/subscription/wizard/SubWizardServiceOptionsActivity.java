/*
 * First wizard step: it shows the service options with no asset bound. On Next, it starts the
 * frequency step, passing the chosen services and the incoming "uniqueAssetKey" extra. When that
 * step reports RESULT_OK after a successful request, this screen finishes too, so both wizard
 * screens close together; backing out of the frequency step leaves this one open.
 */
package com.cat.corelink.activity.subscription.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.activity.subscription.wizard.viewholder.SubWizardServicesActivityViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.internal.OptionsModel;

import java.util.ArrayList;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class SubWizardServiceOptionsActivity extends AbstSubWizardBaseActivity {

    SubWizardServicesActivityViewHolder viewHolder;

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.NEW_SUB_CHOOSE_DATA_SCREEN;
    }

    @Override
    protected BaseViewHolder<CatAssetModel> getViewHolder(View view) {
        viewHolder = new SubWizardServicesActivityViewHolder(view, this);
        return viewHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewHolder.setTitle();

        // No asset is bound on this screen; the header and options come from resources alone.
        viewHolder.bindData(null);
    }

    public void submit(ArrayList<OptionsModel> selectedServices) {
        String uniqueAssetKey = getIntent().getStringExtra("uniqueAssetKey");
        Intent subWizardFrequencyOptionsActivityIntent = new Intent(this, SubWizardFrequencyOptionsActivity.class);
        subWizardFrequencyOptionsActivityIntent.putExtra("selectedOptions", selectedServices);
        subWizardFrequencyOptionsActivityIntent.putExtra("uniqueAssetKey", uniqueAssetKey);
        startActivityForResult(subWizardFrequencyOptionsActivityIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; only RESULT_OK closes this screen.
        if (RESULT_OK == resultCode) {
            finish();
        }
    }
}
