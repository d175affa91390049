/*
 * Shows the user's equipment in two lists, self-install and dealer-install, loading from the
 * server each time the screen starts and on pull-to-refresh. On success, each fetch copies
 * self_install from the server equipment onto the stored equipment with the same serial number and
 * stores the user data. Success and failure then rebuild both lists from stored equipment,
 * filtered by InstallState ordinal. A request-140 OK result closes this screen, and back returns
 * RESULT_CANCELED.
 */
package com.cat.corelink.activity.activate.pl542;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.pl542.viewholder.ActivateGetHardwareActivityViewHolder;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;

public class ActivateGetHardwareActivity extends BaseActivity {
    ActivateGetHardwareActivityViewHolder viewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_get_hardware);

        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_available_assets_title));

        // viewHolder must already exist from initViewHolder at this point, or this call throws
        // NullPointerException.
        viewHolder.swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The progress dialog opened here is removed through clearAllDialogs in
                        // both the success and failure callbacks.
                        showProgressDialog("", null);
                        getApiFacade().getCatUser(0, new IApiTask.Callback<CatUserModel>() {
                            @Override
                            public void onSuccess(CatUserModel result) {
                                getPresenter().dialogController().clearAllDialogs();
                                viewHolder.swipeRefreshLayout.setRefreshing(false);

                                // Merging runs only when the server returns at least one item;
                                // result.equipment is dereferenced whenever result is non-null.
                                if(result!= null && result.equipment.size() > 0){
                                    List<CatAssetModel> assets = getUserManager().getEquipmentList();
                                    if(assets != null && !assets.isEmpty()) {
                                        // For each stored asset, the first server item with an
                                        // equal serial number supplies self_install and the inner
                                        // loop stops. Stored assets with no match keep their
                                        // state, and server items with no stored match are
                                        // ignored. Example: stored A at state 2 and server A at
                                        // state 3 leaves stored A at 3.
                                        for (CatAssetModel asset : assets) {
                                            for (CatAssetModel eq : result.equipment){
                                                if(eq.serialNumber.equals(asset.serialNumber)){
                                                    if(asset.self_install != eq.self_install){
                                                        asset.self_install = eq.self_install;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // Called after any merge, even when no state changed.
                                    getUserManager().storeUserData();
                                }

                                // The self-install list holds eligible assets first and then
                                // hardwareOrdered ones, each in stored order. dealerOnly assets go
                                // to the second list, and every other state appears in neither
                                // list.
                                List<CatAssetModel> eligible = getAssetsWithState(Activate542Activity.InstallState.eligible);
                                eligible.addAll(getAssetsWithState(Activate542Activity.InstallState.hardwareOrdered));

                                viewHolder.setSelfInstallAssetList(eligible);
                                viewHolder.setDealerInstallAssetList(getAssetsWithState(Activate542Activity.InstallState.dealerOnly));
                                // Clears any dialog still showing so that the list is not left
                                // behind it.
                                if (dialog != null && dialog.isShowing()) {
                                    getPresenter().dialogController().clearCurrentDialog();
                                    getPresenter().dialogController().clearAllDialogs();
                                    dialog.dismiss();
                                    dialog = null;
                                }

                                // Null is bound because the lists set just above carry the data.
                                viewHolder.bindData(null);
                            }

                            @Override
                            public void onFailure(Object result) {
                                getPresenter().dialogController().clearAllDialogs();
                                // With no server data, the lists are rebuilt from the stored
                                // states as they are.
                                List<CatAssetModel> eligible = getAssetsWithState(Activate542Activity.InstallState.eligible);
                                eligible.addAll(getAssetsWithState(Activate542Activity.InstallState.hardwareOrdered));

                                viewHolder.setSelfInstallAssetList(eligible);
                                viewHolder.setDealerInstallAssetList(getAssetsWithState(Activate542Activity.InstallState.dealerOnly));
                                if (dialog != null && dialog.isShowing()) {
                                    getPresenter().dialogController().clearCurrentDialog();
                                    getPresenter().dialogController().clearAllDialogs();
                                    dialog.dismiss();
                                    dialog = null;
                                }

                                viewHolder.bindData(null);
                            }
                        });
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from another activity, so the lists reload each
        // time the screen comes back.
        showProgressDialog("", null);
        // get list of available assets
        getApiFacade().getCatUser(0, new IApiTask.Callback<CatUserModel>() {
            @Override
            public void onSuccess(CatUserModel result) {
                getPresenter().dialogController().clearAllDialogs();
                viewHolder.swipeRefreshLayout.setRefreshing(false);
                if(result!= null && result.equipment.size() > 0){
                   List<CatAssetModel> assets = getUserManager().getEquipmentList();
                   if(assets != null && !assets.isEmpty()) {
                       for (CatAssetModel asset : assets) {
                           for (CatAssetModel eq : result.equipment){
                               // Same serial-number merge as in the refresh callback.
                               if(eq.serialNumber.equals(asset.serialNumber)){
                                   if(asset.self_install != eq.self_install){
                                       asset.self_install = eq.self_install;
                                   }
                                   break;
                               }
                           }
                        }
                   }

                   getUserManager().storeUserData();
                }

                List<CatAssetModel> eligible = getAssetsWithState(Activate542Activity.InstallState.eligible);
                eligible.addAll(getAssetsWithState(Activate542Activity.InstallState.hardwareOrdered));

                viewHolder.setSelfInstallAssetList(eligible);
                viewHolder.setDealerInstallAssetList(getAssetsWithState(Activate542Activity.InstallState.dealerOnly));
                if (dialog != null && dialog.isShowing()) {
                    getPresenter().dialogController().clearCurrentDialog();
                    getPresenter().dialogController().clearAllDialogs();
                    dialog.dismiss();
                    dialog = null;
                }

                viewHolder.bindData(null);
            }

            @Override
            public void onFailure(Object result) {
                getPresenter().dialogController().clearAllDialogs();

                List<CatAssetModel> eligible = getAssetsWithState(Activate542Activity.InstallState.eligible);
                eligible.addAll(getAssetsWithState(Activate542Activity.InstallState.hardwareOrdered));

                viewHolder.setSelfInstallAssetList(eligible);
                viewHolder.setDealerInstallAssetList(getAssetsWithState(Activate542Activity.InstallState.dealerOnly));
                if (dialog != null && dialog.isShowing()) {
                    getPresenter().dialogController().clearCurrentDialog();
                    getPresenter().dialogController().clearAllDialogs();
                    dialog.dismiss();
                    dialog = null;
                }

                viewHolder.bindData(null);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 140 closes this screen; other results leave it open.
        if(requestCode == 140){
            if(resultCode == RESULT_OK){
                finish();
            }
        }
    }

    /**
     * Returns a new mutable list on each call, so callers can addAll into it. An empty or null
     * stored list gives an empty result. A self_install outside the InstallState range throws
     * ArrayIndexOutOfBoundsException.
     */
    public List<CatAssetModel> getAssetsWithState(Activate542Activity.InstallState s) {
        List<CatAssetModel> assets = new ArrayList<>();
        List<CatAssetModel> catAssetModels = getUserManager().getEquipmentList();
        if(catAssetModels != null && !catAssetModels.isEmpty()) {

            for (CatAssetModel eq : catAssetModels) {
                if (Activate542Activity.InstallState.values()[eq.self_install].compareTo(s) == 0) {
                    assets.add(eq);
                }
            }
        }
        return assets;
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_CANCELED to the caller before closing.
        setResult(RESULT_CANCELED);
        finish();
    }


    @Override
    public BaseViewHolder<Object> initViewHolder() {
        View screenLayout = findViewById(R.id.pinned_id_0260);
        viewHolder = new ActivateGetHardwareActivityViewHolder(screenLayout);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.GET_HARDWARE_SCREEN;
    }

}
