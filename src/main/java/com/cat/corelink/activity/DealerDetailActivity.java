/*
 * Shows dealer information for one asset, read from the launching Intent. The dealers extra, a
 * JSON string, is parsed with Gson into a DealerModel when AppUtils.checkIfValid accepts it. The
 * uniqueAssetKey extra selects the asset whose display id and model, in upper case, form the
 * header subtitle. The view holder is then bound to the parsed dealer, or to a stub whose getters
 * all return empty strings. Fragment attach events are passed on to the view holder's tab
 * controller.
 */
package com.cat.corelink.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cat.corelink.R;
import com.cat.corelink.activity.viewholder.DealerDetailActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.DealerModel;
import com.cat.corelink.model.cat.IDealerInfo;

import java.lang.reflect.Type;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import o.AppUtils;
import common.ModuleUtils;
import o.ActivityToolbar;

/**
 * Provides dealer details activity
 */

public class DealerDetailActivity extends BaseActivity {

    /**
     * Set by initViewHolder; onCreate and onAttachFragment both read it.
     */
    DealerDetailActivityViewHolder viewHolder;
    /**
     * Read from the Intent in onCreate; may be null if the extra is absent.
     */
    String uniqueAssetKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_detail);
        final String dealers = getIntent().getStringExtra("dealers");
        getIntent().getStringExtra("model");
        uniqueAssetKey = getIntent().getStringExtra("uniqueAssetKey");
        DealerModel dealerModel = null;
        // dealerModel stays null unless the check returns non-null. The stub then supplies the
        // data.
        if (AppUtils.checkIfValid(dealers) != null) {
            final GenericParser parser = new GsonParser();
            // The anonymous TypeToken subclass captures DealerModel as the target type for the
            // parser.
            Type deviceType = new TypeToken<DealerModel>() {
            }.getType();
            parser.parse(dealers, deviceType);
            dealerModel = (DealerModel) parser.getResult();
        }
        final CatUserModel userData = (CatUserModel) getUserManager().getUserData();
        CatAssetModel assetModel = getAssetManager().getAssetForUniqueAssetKey(uniqueAssetKey);
        // The header title is set only when the key matches a known asset; otherwise the header is
        // left unchanged.
        if (assetModel != null) {
            ActivityToolbar header = getPresenter().header();
            header.setTitle(
                    getTextManager().getStringById(R.string.equip_details_dealer_information_title),
                    ModuleUtils.getPrimaryDisplayIdAndModel(assetModel, userData).toUpperCase());
        }
        IDealerInfo dealerInfo = null;
        // Every getter returns an empty string, so the view holder still gets non-null text when
        // there is no valid dealers extra.
        IDealerInfo dealerInfo_stub = new IDealerInfo() {
            @Override
            public String getAssetName() {
                return "";
            }

            @Override
            public String getDealerName() {
                return "";
            }

            @Override
            public String getPhone() {
                return "";
            }

            @Override
            public String getEmail() {
                return "";
            }

            @Override
            public String getAddress() {
                return "";
            }

        };

        // DealerModel implements IDealerInfo, so either value can be bound.
        dealerInfo = (dealerModel == null) ? dealerInfo_stub : dealerModel;

        // Relies on viewHolder having been assigned through initViewHolder by this point.
        viewHolder.bindData(dealerInfo);
    }

    /**
     * Exposes the asset key read from the Intent in onCreate.
     */
    public String getUniqueAssetKey() {
        return uniqueAssetKey;
    }

    @Override
    protected BaseViewHolder<IDealerInfo> initViewHolder() {
        View tabContainer = findViewById(R.id.tab_container);
        viewHolder = new DealerDetailActivityViewHolder(tabContainer);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.DEALER_INFO_SCREEN;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Both null checks are needed because a fragment may attach before the view holder or its
        // tab controller exists.
        if (viewHolder != null && viewHolder.tabController != null)
            viewHolder.tabController.onAttachFragment(fragment);
    }
}
