/*
 * Shows the detail screen for one module of one asset. onCreate sets the layout and, on API 21 and
 * up, a shared-element enter transition. onStart reads the module type and asset from the
 * launching intent, builds the ModuleModel through ModuleUtils, and hands an adapter and the model
 * to the view holder. It relies on initViewHolder having already stored viewHolder. getScreenId
 * reads the same "type" extra to choose the analytics screen.
 */
package com.cat.corelink.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.viewholder.ModuleDetailActivityViewHolder;
import com.cat.corelink.adapter.ModuleDetailsAdapter;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.module.ModuleModel;

import o.BaseViewHolder;
import analytics.AnalyticsEnums;
import common.ModuleUtils;

public class ModuleDetailActivity extends BaseActivity {

    /**
     * Both are rebuilt from the intent on every onStart, so coming back to this screen recomputes
     * them.
     */
    CatAssetModel asset;
    ModuleModel moduleModel;

    ModuleDetailActivityViewHolder viewHolder;

    ModuleDetailsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window transitions exist only from API 21, so older devices show the screen without the
        // slide animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.enter_detail_module_slide);
            getWindow().setSharedElementEnterTransition(transition);
        }

        setContentView(R.layout.activity_module_detail);
    }

    @Override
    public void onStart() {
        super.onStart();

        Intent intent = getIntent();
        // The "type" extra is a ModuleType ordinal. A missing extra gives 0, the first constant,
        // and a value outside the enum's range throws ArrayIndexOutOfBoundsException.
        IModule.ModuleType moduleType = IModule.ModuleType.values()[intent.getIntExtra("type", 0)];

        asset = getAssetFromIntent();

        // The data list for the requested type comes from the asset plus the series that the asset
        // manager finds under the asset's unique key.
        moduleModel = ModuleUtils.getModuleModelWithData(
                ModuleUtils.getIModuleDataListForAsset(moduleType, asset,
                        getAssetManager().getAssetSeriesForUniqueAssetKey(asset.getUniqueAssetKey())),
                asset);

        // The adapter is configured with the type the built model reports, not with the raw intent
        // value.
        IModule.ModuleType type = moduleModel.getType();

        adapter = new ModuleDetailsAdapter(this, asset);
        adapter.setModuleType(type);

        viewHolder.setAdapter(adapter);

        viewHolder.bindData(moduleModel);

        if(asset != null)
        {
            viewHolder.setTitle(asset);
        }
    }

    @Override
    protected BaseViewHolder<ModuleModel> initViewHolder() {

        View view = findViewById(R.id.activity_root_view);

        viewHolder = new ModuleDetailActivityViewHolder(view);

        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {

        Intent intent = getIntent();
        IModule.ModuleType moduleType = IModule.ModuleType.values()[intent.getIntExtra("type", 0)];

        // Only FUEL and UTILIZATION map to a screen; any other module type returns null.
        AnalyticsEnums.ScreenName id = null;
        switch (moduleType) {
            case FUEL:
                id = AnalyticsEnums.ScreenName.FUEL_SCREEN;
                break;
            case UTILIZATION:
                id = AnalyticsEnums.ScreenName.UTILIZATION_SCREEN;
                break;
        }

        return id;
    }

    @Override
    public void onBackPressed() {
        // Calls finish() directly instead of super.onBackPressed(), so BaseActivity's own back
        // handling is skipped.
        moduleModel = null;
        finish();
    }
}
