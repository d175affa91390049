/*
 * Fills the get-hardware screen with two asset lists, self-install and dealer-install, each a
 * RecyclerView backed by its own ModulesAdapter. The activity passes assets through the two
 * setters, which sort them for the current user and wrap each one in an AssetModule. An
 * AssetModule takes its title and description from the asset's display ids. bindData then titles
 * both section headers, hides a header whose list is empty and stops the refresh indicator.
 */
package com.cat.corelink.activity.activate.pl542.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.activate.pl542.ActivateGetHardwareActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.module.ISubModule;
import com.cat.corelink.model.module.ModuleModel;
import com.cat.corelink.views.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

import common.ModuleUtils;
import o.BaseViewHolder;
import o.ModulesAdapter;

public class ActivateGetHardwareActivityViewHolder extends BaseViewHolder<Object> {

    @BindView(R.id.self_install_header) public View selfInstallHeader;
    @BindView(R.id.dealer_install_header) public View dealerInstallHeader;
    @BindView(R.id.self_install_list_view) public RecyclerView selfInstallListView;
    @BindView(R.id.dealer_install_list_view) public RecyclerView dealerInstallListView;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshListView swipeRefreshLayout;

    ModulesAdapter selfInstallAdapter;
    ModulesAdapter dealerInstallAdapter;

    public ActivateGetHardwareActivityViewHolder(View itemView) {
        super(itemView);

        // The cast assumes this holder's view lives in an ActivateGetHardwareActivity; each list
        // gets its own layout manager and adapter.
        ActivateGetHardwareActivity activity = (ActivateGetHardwareActivity) itemView.getContext();
        selfInstallListView.setLayoutManager(new LinearLayoutManager(activity));
        dealerInstallListView.setLayoutManager(new LinearLayoutManager(activity));
        selfInstallAdapter = new ModulesAdapter(activity);
        dealerInstallAdapter = new ModulesAdapter(activity);
        selfInstallListView.setAdapter(selfInstallAdapter);
        dealerInstallListView.setAdapter(dealerInstallAdapter);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);


        TextView self_install_header_tv = selfInstallHeader.findViewById(R.id.header_text);
        self_install_header_tv.setText(getTextManager().getStringById(R.string.activate_self_install_header));
        // A header shows only when its adapter has items at bind time, so the list setters must
        // run before bindData for the headers to match.
        selfInstallHeader.setVisibility(selfInstallAdapter.getItemCount() > 0 ?  View.VISIBLE : View.GONE);

        TextView dealer_install_header_tv = dealerInstallHeader.findViewById(R.id.header_text);
        dealer_install_header_tv.setText(getTextManager().getStringById(R.string.activate_dealer_install_header));
        dealerInstallHeader.setVisibility(dealerInstallAdapter.getItemCount() > 0 ?  View.VISIBLE : View.GONE);

        // Ends any pull-to-refresh animation once the data is rebound.
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setSelfInstallAssetList(List<CatAssetModel> items) {
        List<ModuleModel> modules = toModules(items);
        selfInstallAdapter.setModules(modules);
    }

    public void setDealerInstallAssetList(List<CatAssetModel> items) {
        List<ModuleModel> modules = toModules(items);
        dealerInstallAdapter.setModules(modules);
    }

    private List<ModuleModel> toModules(List<CatAssetModel> items) {
        List<CatAssetModel> assetList = items;
        CatUserModel user = (CatUserModel) CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserData();
        // Assets are sorted with the current user's data before wrapping, so list order follows
        // ModuleUtils.sort, not the caller's order.
        assetList = ModuleUtils.sort(assetList,user);
        List<ModuleModel> list = new ArrayList<>();
        // A null or empty list becomes one AssetModule with no asset, which shows the no-equipment
        // title and an empty description.
        if (assetList == null || assetList.isEmpty()) {
            list.add(new AssetModule(null));
        } else {
            for(CatAssetModel asset: assetList) {
                list.add(new AssetModule(asset));
            }
        }
        return list;
    }

    /**
     * Wraps one asset as a PURCHASE module. data and asset hold the same reference, and a null
     * asset marks the placeholder row.
     */
    public final class AssetModule extends ModuleModel<CatAssetModel> implements ISubModule {

        public CatAssetModel asset;

        public AssetModule(CatAssetModel data) {
            super(IModule.ModuleType.PURCHASE);
            super.data = data;
            asset = data;
        }

        @Override
        public final String getTitle() {
            if(data == null) {
                return getTextManager().getStringById(R.string.fleet_no_equip_title);
            }

            // The user is read afresh on each call, so titles follow the user data current at that
            // moment.
            CatUserModel user = (CatUserModel) CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserData();
            return ModuleUtils.getPrimaryDisplayId(asset, user);
        }

        @Override
        public final String getDescription() {
            if(data == null) {
                return "";
            }

            CatUserModel user = (CatUserModel) CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserData();
            return ModuleUtils.getSecondaryDisplayIdAndModel(asset, user, getTextManager());
        }

    }

}
