package com.cat.corelink.activity.subscription.wizard;

import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.cat.CatAssetModel;

import o.BaseViewHolder;

/**
 * Base for the subscription wizard screens. All of them share one layout, and each subclass only
 * supplies the view holder bound to the root of that layout.
 */
public abstract class AbstSubWizardBaseActivity extends BaseActivity {

    @Override
    public BaseViewHolder<CatAssetModel> initViewHolder() {
        return getViewHolder(findViewById(R.id.sub_wizard_layout));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_wizard);
    }

    /**
     * Get the correct view holder for the screen
     *
     * @param view root view of the wizard layout
     * @return BaseViewHolder for the screen
     */
    protected abstract BaseViewHolder<CatAssetModel> getViewHolder(View view);
}
