/*
 * Lists the SOS results of one asset and offers service-request and parts-ordering actions from
 * them. onCreate puts the asset from the intent into the view model. onStart, run on every return
 * to the screen, sets the header, binds an SOS summary module, wires pull-to-refresh outside demo
 * mode and fills the list in the current sort order. Parts ordering chooses between a demo-mode
 * notice, a third-party device dialog, a dealer-specific activity, a web page and the PCC flow. A
 * successful return from that dealer activity resumes the PCC flow.
 */
package com.cat.corelink.sos.results;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.activity.WebViewActivity;
import com.cat.corelink.base.BaseMVVMActivity;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.sos.SOSModel;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.module.ModuleModel;
import com.cat.corelink.pccweb.PCCInvocaActivity;
import com.cat.corelink.sos.details.SosResultDetailsActivity;
import com.google.gson.Gson;

import java.util.List;

import analytics.AnalyticsEnums;
import common.ModuleUtils;
import o.AppUtils;
import o.ActivityToolbar;
import o.ModulesAdapter;
import o.NavigationOrigin;
import o.Navigator;
import common.SosResultsAdapter;
import o.ContentInsetStartBinding;
import o.AssetDetailViewModel;

public class SosResultsActivity extends BaseMVVMActivity<ContentInsetStartBinding, AssetDetailViewModel> implements Navigator {

    private AssetDetailViewModel viewModel;
    private ModuleModel moduleModel;
    private SosResultsAdapter adapter;
    private View sosModuleView;
    ContentInsetStartBinding binding;


    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.SOS_REPORTS_SCREEN;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sos_results_list;
    }

    @Override
    public AssetDetailViewModel getViewModel() {
        // The field is assigned as a side effect. onCreate reads it right after super.onCreate, so
        // the base class must have called this first.
        return viewModel = new ViewModelProvider(this).get(AssetDetailViewModel.class);
    }

    public String getSelectedSortMode() {
        return sortMode;
    }

    /**
     * Only "Rating" selects ordering by overall evaluation; any other value sorts by sample date.
     * Nothing in this class changes the mode.
     */
    private String sortMode = "Rating";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);
        viewModel.setAssetModel(getAssetFromIntent());
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityToolbar headerBar = getPresenter().header();
        headerBar.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);

        if (viewModel.getAssetModel() != null) {
            CatUserModel userData = (CatUserModel) getUserManager().getUserData();
            headerBar.setTitle(AppUtils.getSOSTitleSpannableText(getIntent().getStringExtra("title")), ModuleUtils.getPrimaryDisplayIdAndModel(viewModel.getAssetModel(), userData).toUpperCase());
        }
        headerBar.rightButton1().setVisibility(View.GONE);

        Intent intent = getIntent();
        // The "type" extra holds a ModuleType ordinal. A missing extra falls back to the first
        // constant, and an out-of-range value throws ArrayIndexOutOfBoundsException.
        IModule.ModuleType moduleType = IModule.ModuleType.values()[intent.getIntExtra("type", 0)];
        // Building the module model reads the asset's SOS list, so this line needs a non-null
        // asset in the view model.
        moduleModel = ModuleUtils.getModuleModelWithData(ModuleUtils.getIModuleDataListForAsset(moduleType, viewModel.getAssetModel(), viewModel.getAssetModel().getSosList()), viewModel.getAssetModel());
        // attachToRoot is true, so the inflated module view is added to sosContainer directly, once.
        if (sosModuleView == null) {
            sosModuleView = LayoutInflater.from(findViewById(R.id.left_layout_container).getContext()).inflate(R.layout.dashboard_module_sos, binding.sosContainer, true);
        }
        View view = sosModuleView;
        // The adapter is created only to obtain the SOS view holder, which binds the freshly built
        // module model into the inflated summary view.
        new ModulesAdapter(binding.moduleContainer.getContext()).getModuleViewHolderForType(view, IModule.ModuleType.SOS).bindData(moduleModel);
        binding.sosContainer.setOnClickListener(null);
        binding.sosContainer.setVisibility(View.VISIBLE);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        binding.listLayout.recyclerView.setLayoutManager(llm);

        if (!CoreLinkApplication.isDemoMode) {
            // Refresh fetches the asset's SOS alerts by serial number. A non-empty response
            // replaces the list on the stored asset found by its unique key. A null or empty
            // response leaves the list as it was, and the asset data is stored on every success.
            binding.listLayout.swipeRefresh.setOnRefreshListener(() -> {
                if (!isOnline()) {
                    showNoInternetDialog();
                } else {
                    binding.listLayout.swipeRefresh.setRefreshing(true);
                    getApiFacade().getSOSAlerts(getViewModel().getAssetModel().serialNumber, new IApiTask.Callback<List<SOSModel>>() {
                        @Override
                        public void onSuccess(List<SOSModel> sosModels) {
                            if (sosModels != null && !sosModels.isEmpty()) {
                                CatAssetModel assetModel = getAssetManager().getAssetForUniqueAssetKey(getViewModel().getAssetModel().getUniqueAssetKey());
                                if (assetModel != null) {
                                    assetModel.setSosList(sosModels);
                                    updateResultsList();
                                }
                            }
                            getAssetManager().storeAssetData();
                            binding.listLayout.swipeRefresh.setRefreshing(false);
                        }

                        @Override
                        public void onFailure(Object data) {
                            // On failure only the spinner is stopped; the list keeps its current
                            // items.
                            binding.listLayout.swipeRefresh.setRefreshing(false);
                        }
                    });
                }
            });
        }

        // With data present, the adapter is created and the list filled. Otherwise only the empty
        // label is shown, and updateResultsList creates the adapter lazily if a later refresh
        // brings results.
        if (viewModel.getAssetModel().getSosList() != null && !viewModel.getAssetModel().getSosList().isEmpty()) {
            adapter = new SosResultsAdapter(this);
            updateResultsList();
        } else {
            binding.listLayout.emptyText.setVisibility(View.VISIBLE);
            binding.listLayout.emptyText.setText(getTextManager().getStringById(R.string.general_no_data_found_lbl));
        }

        updateBanner(binding.banner);

        CatUserModel userData = (CatUserModel) getUserManager().getUserData();
        // The filter is shown when there is no user data, or when checkIfValid returns null for
        // the viewing value. Otherwise it is hidden.
        if (userData == null || AppUtils.checkIfValid(userData.viewing) == null) {
            binding.eventsFilter.setVisibility(View.VISIBLE);
        } else {
            binding.eventsFilter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // on back from PCC if button.setClickable(false), converts it to true.
        if (!binding.buyPartsButton.isClickable()) {
            binding.buyPartsButton.setClickable(true);
        }
        if (!binding.orderButton.isClickable()) {
            binding.orderButton.setClickable(true);
        }
    }

    /**
     * Shared by onStart and the refresh callback. Each call picks the list order from the sort
     * mode and sets the adapter on the RecyclerView again.
     */
    final void updateResultsList() {
        if (adapter == null) {
            adapter = new SosResultsAdapter(this);
        }
        List<SOSModel> list;
        if (getSelectedSortMode().equals("Rating")) {
            list = viewModel.filterListByOverallEvaluation();
        } else {
            list = viewModel.filterListBySampleDate();
        }
        // The adapter also receives the sort mode, so the list and its presentation use the same
        // mode.
        adapter.setListItems(list, getSelectedSortMode());
        binding.listLayout.recyclerView.setAdapter(adapter);
    }


    @Override
    public void moveToServiceRequest() {
        if (!isOnline()) {
            showNoInternetDialog();
        } else {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SOS_REQUEST_SERVICE.name());
            Intent intent = new Intent(this, ServiceRequestDetailActivity.class);
            intent.putExtra("uniqueAssetKey", viewModel.getAssetModel().getUniqueAssetKey());
            // The request type travels as its ordinal, so the receiving screen must decode it with
            // the same enum order.
            intent.putExtra("typeId", CatSubmitServiceRequestTask.SRType.SOS.ordinal());
            intent.putExtra("navigationOrigin", NavigationOrigin.SOS);
            startActivity(intent);
        }
    }

    @Override
    public void moveToBuyParts() {

        // The checks run in order: demo mode, then a third-party telemetry device, then
        // connectivity. An offline asset with a third-party device therefore still gets the dialog
        // rather than the no-internet message.
        if (CoreLinkApplication.isDemoMode) {
            showFeatureNotAvailableDemoMode();
        } else if (viewModel.getAssetModel() != null && viewModel.getAssetModel().hasThirdPartyTelemetryDevice()) {
            getPresenter().dialogController().clearAllDialogs();
            // dialog is used right after this call, so showConfirmDialog must leave it set.
            showConfirmDialog("", view -> dialog.dismiss(), null, getTextManager().getStringById(R.string.general_ok_btn));
            dialog.setTitle(getTextManager().getStringById(R.string.general_order_parts_third_party_msg));
        } else if (!isOnline()) {
            showNoInternetDialog();
        } else {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SOS_PARTS_CLICK.name());
            Intent intent = new Intent(this, WebViewActivity.class);
            CatAppApiConstants apiConstants = (CatAppApiConstants) getApiFacade().getApiConstants();
            if (ModuleUtils.isDealerMilton(viewModel.getAssetModel(), CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserModel())) {
                // 508 is the request code matched in onActivityResult, where a RESULT_OK return
                // continues into initiatePCCFlow.
                startActivityForResult(new Intent(this, PCCInvocaActivity.class), 508);
            } else if (ModuleUtils.isDealerZeppelin(viewModel.getAssetModel(), CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserModel()) || ModuleUtils.isUserFromGermany(CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserModel())) {
                // This branch applies to one dealer or to users from Germany, and opens the
                // configured URL in the web view.
                intent.putExtra("url", apiConstants.getZeplinURL());
                startActivity(intent);
            } else {
                initiatePCCFlow();
            }
        }
    }

    public void initiatePCCFlow() {
        // When no PCC URL is configured, a request-service dialog offering to contact the dealer
        // is shown instead.
        if (((CatAppApiConstants) getApiFacade().getApiConstants()).getPCCSerialNumberURL() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ((CatAppApiConstants) getApiFacade().getApiConstants()).getPCCSerialNumberURL());
            bundle.putString("serial_number", viewModel.getAssetModel().serialNumber);
            bundle.putSerializable("navigationOrigin", NavigationOrigin.SOS);
            // Both buttons are disabled so a second tap cannot start the flow again while the PCC
            // screen opens. onResume turns them back on.
            binding.buyPartsButton.setClickable(false);
            binding.orderButton.setClickable(false);
            moveToPCC(bundle);
        } else {
            showRequestServiceDialog(getTextManager().getStringById(R.string.parts_ordering_unavailable_title),
                    getTextManager().getStringById(R.string.parts_ordering_unavailable_msg),
                    viewModel.getAssetModel(), null, "parts", false, CatSubmitServiceRequestTask.SRType.EquipDetailsServiceRequests.ordinal(),
                    NavigationOrigin.SOS);
            // Relies on showRequestServiceDialog having set dialog.
            dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_contact_dealer_button));
            dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_close_btn));
        }
    }

    public void moveToResultDetails(SOSModel item) {

        Intent intent = new Intent(this, SosResultDetailsActivity.class);
        // The whole result travels as JSON, which the details screen parses back in its
        // getViewModel.
        intent.putExtra("SOS_JSON_DATA", new Gson().toJson(item));

        CatUserModel userData = (CatUserModel) getUserManager().getUserData();
        intent.putExtra("SCREEN_TITLE", item.getLabNumber());
        // The subtitle uses the same display id and model text as this screen's header, in upper
        // case.
        intent.putExtra("SUB_TITLE", ModuleUtils.getPrimaryDisplayIdAndModel(viewModel.getAssetModel(), userData).toUpperCase());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, is ignored apart from the base class
        // handling.
        if (requestCode == 508 && resultCode == Activity.RESULT_OK) {
            initiatePCCFlow();
        }
    }
}
