/*
 * Shows the detail screen for one asset. The asset is looked up by the serial and make in the
 * launching intent, its header data is bound to the view holder, and a set of module rows chosen
 * by the asset's subscription level is bound. Each row binding bumps loadedCount. When that equals
 * expectedCount the pass is complete, and only then are the pending screen jump from the intent's
 * screen_id and the firmware update dialog triggered. The asset field is shared state: it is
 * replaced from the asset manager after syncs, pull-to-refresh, a failed favorite change and
 * returning child screens, and each replacement is followed by a full rebind through bindModules.
 */
package com.cat.corelink.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.activity.viewholder.EquipmentDetailsActivityViewHolder;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.module.GenericAssetDataModule;
import com.cat.corelink.model.module.GenericModuleModel;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.module.IModule.ModuleType;
import com.cat.corelink.model.module.ModuleModel;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsEnums;
import com.cat.corelink.R;
import o.AssetSyncManager;
import o.BaseViewHolder;
import common.ModuleUtils;
import common.PerformanceTracer;
import o.NavigationOrigin;
import o.ModulesAdapter;

import static com.cat.corelink.model.module.IModule.ModuleType.FAULTS;
import static com.cat.corelink.model.module.IModule.ModuleType.FUEL;
import static com.cat.corelink.model.module.IModule.ModuleType.FUEL_UPSELL_CONSUMPTION;
import static com.cat.corelink.model.module.IModule.ModuleType.FUEL_UPSELL_LEVEL;
import static com.cat.corelink.model.module.IModule.ModuleType.INSPECT;
import static com.cat.corelink.model.module.IModule.ModuleType.MAINTENANCE;
import static com.cat.corelink.model.module.IModule.ModuleType.SOS;
import static com.cat.corelink.model.module.IModule.ModuleType.UTILIZATION;

public class EquipmentDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Starts at -1, but onCreate always overwrites it with the intent's fault_code_level extra,
     * which falls back to 4.
     */
    public int faultCodeLevel = -1;
    public String campaignInfo;
    String make;
    EquipmentDetailsActivityViewHolder viewHolder;
    CatAssetModel asset;
    String serial;
    public String language;
    public String appName;
    /**
     * Set by the subscription row when it binds (level label, active subscriptions, frequency);
     * the fuel and subscription rows start the upgrade flow with them.
     */
    public String subscriptionLevelName;
    public String activeSubscriptionsText;
    public String subscriptionFrequencyText;
    /**
     * Number of rows the current bindModules pass will bind. The subscription-level switch sets it
     * before any row is bound, and it is cleared to 0 together with loadedCount when the pass
     * completes.
     */
    private int expectedCount;
    /**
     * Rows bound so far in the current pass. Every bind path increments it once per row and then
     * calls checkAllModulesLoaded.
     */
    private int loadedCount;
    /**
     * Target screen from the intent's screen_id extra, where 0 means none. It is reset to 0 after
     * the jump, so the jump happens at most once.
     */
    private int screenId;

    /**
     * Only serial and make are passed. onCreate rebuilds the unique asset key from them and, if
     * the asset manager has no asset for that key, the activity finishes at once.
     */
    public static void start(Context context, CatAssetModel asset) {
        Intent starter = new Intent(context, EquipmentDetailActivity.class);
        starter.putExtra("serial", asset.serialNumber);
        starter.putExtra("make", asset.make);
        context.startActivity(starter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_detail);
        // viewHolder is used straight after setContentView, so this relies on initViewHolder
        // having assigned it by this point.
        viewHolder.setAdapter(new ModulesAdapter(this));
        Intent intent = getIntent();
        screenId = intent.getIntExtra("screen_id", 0);
        serial = intent.getStringExtra("serial");
        make = intent.getStringExtra("make");
        faultCodeLevel = intent.getIntExtra("fault_code_level", 4);
        final String key = ModuleUtils.generateUniqueAssetKey(serial, make);
        asset = getAssetManager() != null ? getAssetManager().getAssetForUniqueAssetKey(key) : null;
        // With no cached asset the screen closes, but the trace stop below still runs.
        if (asset == null) {
            finish();
        } else if (screenId != 0 && !asset.isLatest) {

            // A deep link to a sub-screen on a stale asset syncs first. goToScreen only fires for
            // an asset whose isLatest is true, so the jump waits for this refreshed copy even
            // though onStart may already have bound the stale one.
            getAssetManager().syncAssetDataForUniqueAssetKey(key, new AssetSyncManager.SyncCallback() {
                @Override
                public void onSuccess() {
                    asset = getAssetManager().getAssetForUniqueAssetKey(key);
                    bindModules();
                }

                @Override
                public void onFailure(Object errorMessage) {
                    // A failed sync still rebinds from whatever copy the manager now holds, so the
                    // rows are rebuilt either way.
                    asset = getAssetManager().getAssetForUniqueAssetKey(key);
                    bindModules();
                }
            }, "");
        }
        PerformanceTracer.getInstance().stopEquipDetailsTotalTrace();

    }

    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("notification_alert")) {
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the receiver is only active while the
        // activity is started.
        registerReceiver(notificationReceiver, new IntentFilter("notification_filter"));
            if (asset != null) {
                // Binding happens on every start, so coming back from another screen redraws the
                // header and rebuilds all module rows from the current asset.
                viewHolder.bindData(asset);
                bindModules();
            }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewHolder != null) {
            viewHolder.reEnableButtons();
        }
    }

    @Override
    public void onStop() {
        unregisterReceiver(notificationReceiver);
        super.onStop();
    }


    final void bindModules() {
        // Resetting loadedCount before the switch keeps the previous pass's count from reaching
        // the new expectedCount early.
        loadedCount = 0;
        viewHolder.setModuleList(null);
        getUserManager().getPMEnabled();
            // Each branch sets expectedCount to the number of rows it will bind before binding
            // any. For example, BASIC binds inspect, SOS, utilization, fuel and maintenance, so 5.
            switch (asset.getSubscriptionLevel()) {
                case UNCONNECTED:
                case SUSPEND:
                    expectedCount = 2;
                    bindInspectModule();
                    bindSosModule();
                    break;
                case LOCATOR:
                    expectedCount = 3;
                    bindInspectModule();
                    bindSosModule();
                    bindModule(new GenericAssetDataModule<>(UTILIZATION, asset, getAssetManager().getAssetSeriesForUniqueAssetKey(asset.getUniqueAssetKey())));
                    break;
                case BASIC:
                    expectedCount = 5;
                    bindInspectModule();
                    bindSosModule();
                    bindModule(new GenericAssetDataModule<>(UTILIZATION, asset, getAssetManager().getAssetSeriesForUniqueAssetKey(asset.getUniqueAssetKey())));
                    bindFuelModule();
                    bindMaintenanceModule();
                    break;
                case OTHER:
                    expectedCount = 4;
                    if (!asset.hasThirdPartyTelemetryDevice()) {
                        // The increment comes before the two extra binds. With expectedCount still
                        // 4, maintenance, faults, inspect and SOS would reach 4 and end the pass
                        // before utilization and fuel were bound. Without a third-party device the
                        // total is 6, otherwise 4.
                        expectedCount += 2;
                        bindMaintenanceModule();
                        bindFaultsModule();
                    }
                    bindInspectModule();
                    bindSosModule();
                    bindModule(new GenericAssetDataModule<>(UTILIZATION, asset, getAssetManager().getAssetSeriesForUniqueAssetKey(asset.getUniqueAssetKey())));
                    bindFuelModule();
                    break;
                case DAILY:
                default:
                    // DAILY and any level not listed above bind all six rows.
                    expectedCount = 6;
                    bindInspectModule();
                    bindSosModule();
                    bindModule(new GenericAssetDataModule<>(UTILIZATION, asset, getAssetManager().getAssetSeriesForUniqueAssetKey(asset.getUniqueAssetKey())));
                    bindFuelModule();
                    bindFaultsModule();
                    bindMaintenanceModule();
            }
    }

    private void bindInspectModule() {
        bindModule(new GenericAssetDataModule<>(INSPECT, asset, getAssetManager().getAssetSeriesForUniqueAssetKey(asset.getUniqueAssetKey())));
    }

    public CatAssetModel getEquipment() {
        return asset;
    }

    private void showFirmwareUpdateDialog(final int rollover_status) {
        String title = getTextManager().getStringById(com.cat.corelink.R.string.general_firmware_update_title);
        // Status 4 selects the soon-out-of-date text, and any other status gets the update text;
        // from checkAllModulesLoaded that other status is 5.
        String message = rollover_status == 4 ? 
                getTextManager().getStringById(com.cat.corelink.R.string.equip_details_firmware_soon_out_of_date_msg) :
                getTextManager().getStringById(com.cat.corelink.R.string.equip_details_firmware_update_msg);
        // The extra info for the service request is the description text, a newline, then the
        // asset's serial number.
        StringBuilder sb = new StringBuilder();
        sb.append(getTextManager().getStringById(com.cat.corelink.R.string.update_firmware_service_request_desc));
        sb.append("\n");
        sb.append(asset.serialNumber);
        String additionalInfo = sb.toString();
        showRequestServiceDialog(title, message, asset, null, additionalInfo, true, CatSubmitServiceRequestTask.SRType.EquipDetailsServiceRequests.ordinal(), NavigationOrigin.ASSET_DETAILS);
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(AnalyticsEnums.ScreenName.ASSET_HAS_OUT_OF_DATE_FIRMWARE_SCREEN.name());
        // dialog is only used after showRequestServiceDialog, which this method
        // expects to have set it up.
        super.dialog.setCancelTitleButton(getTextManager().getStringById(com.cat.corelink.R.string.general_close_btn));
        super.dialog.setOkTitleButton(getTextManager().getStringById(com.cat.corelink.R.string.general_contact_dealer_button));
    }

    private void bindFuelModule() {
        // The type defaults to FUEL. BASIC gets FUEL_UPSELL_LEVEL, and DAILY without an active
        // daily subscription gets FUEL_UPSELL_CONSUMPTION.
        ModuleType moduleType = FUEL;

        if (CatAssetModel.SubscriptionLevel.BASIC.equals(asset.getSubscriptionLevel())) {
            moduleType = FUEL_UPSELL_LEVEL;
        }
        else if(CatAssetModel.SubscriptionLevel.DAILY.equals(asset.getSubscriptionLevel())
                && !asset.hasVisionLinkDailyActiveSubscription()){
            moduleType = FUEL_UPSELL_CONSUMPTION;
        }

        List asset_series = getAssetManager().getAssetSeriesForUniqueAssetKey(asset.getUniqueAssetKey());
        // A null or empty series still yields a row of the chosen type with no data, counted like
        // any other row so the pass can complete.
        if (asset_series == null || asset_series.isEmpty()) {
            viewHolder.bindDataModule(new ModuleModel<>(moduleType));
            ++loadedCount;
            checkAllModulesLoaded();
        } else {
            bindModule(new GenericAssetDataModule<>(moduleType, asset, asset_series));
        }
    }


    private void bindFaultsModule() {
        // Only the high-level fault codes feed this row. When they are null an empty FAULTS row is
        // bound and counted instead.
        if (asset.getFaultCodes().getHighLevel() != null) {
            bindModule(new GenericAssetDataModule<>(FAULTS, asset, asset.getFaultCodes().getHighLevel()));
        }
        else {
            ModuleType moduleType = FAULTS;
            viewHolder.bindDataModule(new ModuleModel<>(moduleType));
            ++loadedCount;
            checkAllModulesLoaded();
        }


    }

    private void bindMaintenanceModule() {
        if (asset.pmData != null) {
            // The module data is a one-element list holding the PM asset state.
            List values = new ArrayList<>();
            values.add(asset.pmData.getAssetState());
            bindModule(new GenericAssetDataModule<>(MAINTENANCE, asset, values));
        } else {
            ModuleType moduleType = MAINTENANCE;
            viewHolder.bindDataModule(new ModuleModel<>(moduleType));
            ++loadedCount;
            checkAllModulesLoaded();
        }
    }

    private void bindSosModule() {
        // This helper also checks asset for null. With no SOS list an empty SOS row is bound and
        // counted.
        if (asset != null && asset.getSosList() != null) {
            bindModule(new GenericAssetDataModule<>(ModuleType.SOS, asset, asset.getSosList()));
        } else {
            ModuleType moduleType = SOS;
            viewHolder.bindDataModule(new ModuleModel<>(moduleType));
            ++loadedCount;
            checkAllModulesLoaded();
        }
    }

    private void bindModule(final IModule module) {
        // Modules with data go through toModuleModel to pick up the fault and utilization flags,
        // while modules without data get a bare ModuleModel of the same type. Either way the row
        // counts once toward expectedCount.
        if (module.getData() != null) {
            viewHolder.bindDataModule(toModuleModel(module));
        } else {
            ModuleType moduleType = module.getType();
            viewHolder.bindDataModule(new ModuleModel<>(moduleType));
        }
        ++loadedCount;
        checkAllModulesLoaded();
    }

    /**
     * Returns the current pass's target. After a pass completes, checkAllModulesLoaded has already
     * reset it to 0.
     */
    public int getServicesCount() {
        return expectedCount;
    }


    private ModuleModel toModuleModel(final IModule module) {
        final ModuleModel moduleModel = new GenericModuleModel<>(module);
        moduleModel.faults = asset.faults;
        // True only for a positive weekly utilization: null or 0.0 gives false, while 12.5 gives
        // true.
        moduleModel.utilization = (asset.getWeeklyUtilization() != null && asset.getWeeklyUtilization().doubleValue() > 0.0);
        return moduleModel;
    }

    private void checkAllModulesLoaded() {
        // The non-zero check keeps the cleared state, with both counters at 0, from counting as a
        // completed pass.
        if (loadedCount == expectedCount && loadedCount != 0) {
            // Both counters are cleared so this block runs once per bindModules pass.
            expectedCount = 0;
            loadedCount = 0;
            CatAssetModel current = asset;
            // Jump only once the asset is the latest copy. A stale pass leaves screenId set, so
            // the pass that follows the sync started in onCreate can make the jump.
            if (screenId != 0 && current.isLatest) {
                viewHolder.goToScreen(screenId);
                screenId = 0;
            }

                // Rollover statuses 4 and 5 both open the firmware dialog, and
                // showFirmwareUpdateDialog picks the message by status.
                if (current != null && current.gps_rollover_status == 4) {
                    showFirmwareUpdateDialog(asset.gps_rollover_status);
                }

                if (current != null && current.gps_rollover_status == 5) {
                    showFirmwareUpdateDialog(asset.gps_rollover_status);
                }


        }

    }

    @Override
    public void onRefresh() {
        if (asset == null) {
            return;
        }
        displayPullToRefreshDialog(true);
        final String key = asset.getUniqueAssetKey();
        // The asset is synced first, then its PM data whatever the sync outcome. All four end
        // branches re-read the asset, stop the refresh indicator and rebind.
        getAssetManager().syncAssetDataForUniqueAssetKey(key, new AssetSyncManager.SyncCallback() {
            @Override
            public void onSuccess() {
                    getAssetManager().syncPMs(asset, new AssetSyncManager.SyncCallback() {
                        @Override
                        public void onSuccess() {
                            // The key comes from the asset held before the reload, so the lookup
                            // targets the same unit.
                            asset = getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
                            viewHolder.bindData(asset);
                            viewHolder.setRefreshing(false);
                            bindModules();
                        }

                        @Override
                        public void onFailure(Object errorMessage) {
                            asset = getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
                            viewHolder.bindData(asset);
                            viewHolder.setRefreshing(false);
                            bindModules();
                        }
                    });
            }

            @Override
            public void onFailure(Object errorMessage) {
                    getAssetManager().syncPMs(asset, new AssetSyncManager.SyncCallback() {
                        @Override
                        public void onSuccess() {
                            asset = getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
                            viewHolder.bindData(asset);
                            viewHolder.setRefreshing(false);
                            bindModules();
                        }

                        @Override
                        public void onFailure(Object errorMessage) {
                            asset = getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
                            viewHolder.bindData(asset);
                            viewHolder.setRefreshing(false);
                            bindModules();
                        }
                    });
            }
        }, "");
    }

    @Override
    protected BaseViewHolder<CatAssetModel> initViewHolder() {
        final View view = findViewById(com.cat.corelink.R.id.root);
        // A typed reference is kept in viewHolder as well as being returned to the base class,
        // since the rest of this activity calls holder-specific methods.
        viewHolder = new EquipmentDetailsActivityViewHolder(view);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.EQUIPMENT_OVERVIEW_SCREEN;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments attached to the activity are also passed on to the map fragment when the
        // holder has one.
        if (viewHolder != null && viewHolder.mapFragment != null) {
            viewHolder.mapFragment.onAttachFragment(fragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, codes 110, 111 and the maintenance update code each reload the asset by a
        // key rebuilt from serial and make, then rebind the header and all rows.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            this.asset = getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey(asset.serialNumber, asset.make));
            viewHolder.bindData(asset);
            bindModules();
        }
        if (requestCode == 111 && resultCode == RESULT_OK) {
            this.asset = getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey(asset.serialNumber, asset.make));
            viewHolder.bindData(asset);
            bindModules();
        }
        if (requestCode == (MaintenanceDetailActivity.requestCodeUpdate) && resultCode == RESULT_OK) {
            this.asset = getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey(asset.serialNumber, asset.make));
            viewHolder.bindData(asset);
            bindModules();
        }
        if (requestCode == 508 && resultCode == RESULT_OK) {
            // This result does not reload the asset; it only starts the holder's PCC flow.
            viewHolder.initiatePCCFlow();
        }
    }

    public void setAssetFavorite(final boolean favorite) {

        // Only a failure rebinds: the asset is reloaded from the manager and the header and rows
        // are redrawn. Success leaves the screen as it is.
        getAssetManager().setAssetFavorite(asset, favorite, new IApiTask.Callback<Boolean>() {
            @Override
            public void onFailure(Object errorMessage) {
                asset = getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
                viewHolder.bindData(asset);
                viewHolder.setRefreshing(false);
                bindModules();
            }

            @Override
            public void onSuccess(Boolean errorDetails) {
            }
        });
    }
}
