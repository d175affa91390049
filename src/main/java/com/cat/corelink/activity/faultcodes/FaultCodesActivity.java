/*
 * Shows a machine's fault codes for the last seven days, either as an overview of low, medium and
 * high counts or as the list for one level. onCreate sets the header, registers an observer on the
 * view model's state and then calls init with the asset, level and button flag taken from the
 * intent. Each emitted state fully redraws the screen: title, the see-faults button, the count
 * card, the list or the level rows. Taps go to the view model, which calls back through the
 * navigator methods here to open another copy of this screen, service requests or parts ordering.
 */
package com.cat.corelink.activity.faultcodes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.activity.WebViewActivity;
import com.cat.corelink.adapter.ModuleDetailsAdapter;
import com.cat.corelink.adapter.vh.module.FaultsModuleViewHolder;
import com.cat.corelink.base.BaseMVVMActivity;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.cat.corelink.model.cat.FaultCodeLevel;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.pccweb.PCCInvocaActivity;

import java.util.List;
import java.util.Locale;

import analytics.AnalyticsEnums;
import o.AppUtils;
import androidx.lifecycle.ViewModelProvider;
import common.ModuleUtils;
import o.NavigationOrigin;
import o.NavButtonBindingBase;
import common.FaultCodesNavigator;
import common.FaultCodesState;
import common.FaultCodesViewModel;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class FaultCodesActivity extends BaseMVVMActivity<NavButtonBindingBase, FaultCodesViewModel>
        implements FaultCodesNavigator {

    private FaultCodesViewModel viewModel;
    private NavButtonBindingBase binding;
    private AnalyticsEnums.ScreenName screenId;

    /**
     * Level may be null; navigateToAllFaultLevels passes null to open the overview. The extra keys
     * here must match the ones read in onCreate and in the state observer.
     */
    public static void start(Context context, String uniqueAssetKey,
                             FaultCodeLevel level, boolean showSeeFaultsButton, boolean showLevelInTitle, AnalyticsEnums.ScreenName screenId) {
        Intent intent = new Intent(context, FaultCodesActivity.class);
        intent.putExtra("uniqueAssetKey", uniqueAssetKey);
        intent.putExtra("EXTRA_FAULT_CODE_LEVEL", level);
        intent.putExtra("EXTRA_SHOW_SEE_FAULTS_BUTTON", showSeeFaultsButton);
        intent.putExtra("EXTRA_SHOW_FAULT_CODE_LEVEL_IN_TITLE", showLevelInTitle);
        intent.putExtra("SCREEN_GA_ID", screenId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = getViewDataBinding();
        // These listeners use the viewModel field, which is assigned only in getViewModel, so that
        // must have run before a tap arrives.
        binding.orderPartsButton.setOnClickListener(v -> viewModel.onOrderPartsPressed());
        binding.serviceRequestButton.setOnClickListener(v -> viewModel.onServiceRequestPressed());

        // Get the week in UTC
        DateTime today = DateTime.now(DateTimeZone.UTC);
        // Six days back plus today makes a seven-day span that includes today, both ends taken in
        // UTC rather than the device zone.
        DateTime startOfWeek = today.minusDays(6);

        // The label is followed by two %s slots that take the start and end dates in that order.
        String headerSubtitle = getTextManager().getStringById(R.string.general_week_of_lbl) + " %s - %s";
        String startDate = startOfWeek.toString("MM/dd");
        String endDate = today.toString("MM/dd");
        String localizedSubtitle = String.format(AppUtils.getLocaleByLanguageOnly(),
                headerSubtitle,
                AppUtils.getLocalizedMonthAndDate(startDate),
                AppUtils.getLocalizedMonthAndDate(endDate));
        binding.headerInclude.subtitle.setText(localizedSubtitle);
        binding.headerInclude.subtitle.setTextColor(getResources().getColor(R.color.color_7A7A7A, null));

        viewModel.setNavigator(this);

        // Runs on every state emission, so each view it touches is reset on both branches rather
        // than only changed.
        viewModel.getState().observe(this, state -> {
            // The plain title is the default; a level-specific title is used only when the intent
            // asks for it and the state holds a single level. A level outside LOW, MEDIUM and HIGH
            // keeps the default.
            int titleId = R.string.general_fault_codes_lbl;
            if (getIntent().getBooleanExtra("EXTRA_SHOW_FAULT_CODE_LEVEL_IN_TITLE", false) &&
                    state instanceof FaultCodesState.Faults) {
                FaultCodesState.Faults faults = (FaultCodesState.Faults) state;
                switch (faults.getFaultCodeLevel()) {
                    case LOW:
                        titleId = R.string.general_low_fault_codes_lbl;
                        break;
                    case MEDIUM:
                        titleId = R.string.general_med_fault_codes_lbl;
                        break;
                    case HIGH:
                        titleId = R.string.general_high_fault_codes_lbl;
                        break;
                }
            }

            getPresenter().header().setTitle(getTextManager().getStringById(titleId), state.getAssetDisplayId());

            // The click listener is attached again on each emission; it reports the see-all click
            // to analytics after telling the view model.
            if (state.showSeeFaultsButton()) {
                binding.seeFaultsButton.setVisibility(View.VISIBLE);
                binding.seeFaultsButton.setText(getTextManager().getStringById(state.getSeeFaultsButtonTextResId()));
                binding.seeFaultsButton.setOnClickListener((view) -> {
                    viewModel.onSeeFaultsPressed();
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FAULT_CODES_SEE_ALL_CLICK.name());
                });
            } else {
                binding.seeFaultsButton.setVisibility(View.GONE);
            }

            // The card is inflated with attachToRoot true, so clearing the container first keeps
            // repeated emissions from stacking copies.
            binding.faultsContainer.removeAllViews();
            View v = LayoutInflater.from(this).inflate(R.layout.fault_level_layout, binding.faultsContainer, true);
            FaultsModuleViewHolder viewHolder = new FaultsModuleViewHolder(v);
            boolean isFlowThroughLevel = state instanceof FaultCodesState.Faults;
            boolean isLevelsOverview = state instanceof FaultCodesState.Levels;
            if (isFlowThroughLevel) {
                FaultCodesState.Faults faults = (FaultCodesState.Faults) state;
                // For a single level the card shows the size of the current list, for example 4
                // when four codes remain.
                int totalRemaining = faults.getFaultCodes().size();
                viewHolder.bindData(totalRemaining, faults.getFaultCodeLevel());
            } else if (isLevelsOverview) {
                FaultCodesState.Levels levelsState = (FaultCodesState.Levels) state;
                int totalCount = levelsState.getTotalCount();
                // The overview card shows the total across levels, with a null level to mark it as
                // the combined count.
                viewHolder.bindData(totalCount, null);
            }

            if (isLevelsOverview) {
                // In the overview the list and pull-to-refresh are turned off; only the level rows
                // below are shown.
                binding.contentView.setVisibility(View.GONE);
                binding.contentView.findViewById(R.id.faults_refresh).setEnabled(false);
                binding.headerInclude.emptyState.setVisibility(View.VISIBLE);
            } else {
                ((SwipeRefreshLayout) binding.contentView.findViewById(R.id.faults_refresh)).setRefreshing(false);
                ((SwipeRefreshLayout) binding.contentView.findViewById(R.id.faults_refresh)).setOnRefreshListener(() -> viewModel.onRefresh());

                binding.contentView.setVisibility(View.VISIBLE);
                RecyclerView list = (RecyclerView) binding.contentView.findViewById(R.id.details_recycler_view);
                // A new layout manager and adapter are built each time, so the list always matches
                // the latest state.
                list.setLayoutManager(new LinearLayoutManager(this));
                ModuleDetailsAdapter adapter = new ModuleDetailsAdapter<>(this, state.getAsset());
                adapter.setModuleType(IModule.ModuleType.FAULTS);
                list.setAdapter(adapter);
                // This branch handles only the single-level state, so the cast relies on state
                // being Faults here.
                List<CatFaultCodesResponse.FaultCodeModel> faultCodes = ((FaultCodesState.Faults) state).getFaultCodes();

                TextView noFaultCodesTV = (TextView) binding.contentView.findViewById(R.id.no_faults_text_view);
                // An empty list shows the no-data text and the header's empty state instead of
                // list rows.
                if (faultCodes.isEmpty()) {
                    noFaultCodesTV.setVisibility(View.VISIBLE);
                    noFaultCodesTV.setText(getTextManager().getStringById(R.string.general_no_data_found_lbl));
                    binding.headerInclude.emptyState.setVisibility(View.VISIBLE);
                } else {
                    noFaultCodesTV.setVisibility(View.GONE);
                    adapter.setDatedElems(faultCodes);
                    binding.headerInclude.emptyState.setVisibility(View.GONE);
                }
            }
            // The details section stays visible in both modes; only its contents change.
            binding.detailsSection.setVisibility(View.VISIBLE);
            if (isFlowThroughLevel) {
                binding.levelsLayout.setVisibility(View.GONE);
            } else {
                binding.levelsLayout.setVisibility(View.VISIBLE);
                // In the overview the header's empty state is always shown, whatever the counts
                // are.
                binding.headerInclude.emptyState.setVisibility(View.VISIBLE);
                View lowFaultsLayout = binding.levelsLayout.findViewById(R.id.low_faults_layout);
                View mediumFaultsLayout = binding.levelsLayout.findViewById(R.id.medium_faults_layout);
                View highFaultsLayout = binding.levelsLayout.findViewById(R.id.high_faults_layout);

                FaultCodesState.Levels levelsState = (FaultCodesState.Levels) state;
                int lowFaults = levelsState.getLowLevelCount();
                int mediumFaults = levelsState.getMediumLevelCount();
                int highFaults = levelsState.getHighLevelCount();

                // The three rows follow one pattern: name, count text, and a tap that selects the
                // level and logs an analytics event.
                lowFaultsLayout.setVisibility(View.VISIBLE);
                ((TextView) lowFaultsLayout.findViewById(R.id.fault_level_text_view)).setText(getTextManager().getStringById(R.string.general_low_lbl));
                ((TextView) lowFaultsLayout.findViewById(R.id.total_issues_view)).setText(formatIssueCount(lowFaults));
                lowFaultsLayout.setOnClickListener((view) -> {
                    viewModel.onLevelSelected(FaultCodeLevel.LOW);
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FAULT_LEVELS_OVERVIEW_LOW_CLICK.name());
                });

                mediumFaultsLayout.setVisibility(View.VISIBLE);
                ((TextView) mediumFaultsLayout.findViewById(R.id.fault_level_text_view)).setText(getTextManager().getStringById(R.string.general_med_lbl));
                ((TextView) mediumFaultsLayout.findViewById(R.id.total_issues_view)).setText(formatIssueCount(mediumFaults));
                mediumFaultsLayout.setOnClickListener((view) -> {
                    viewModel.onLevelSelected(FaultCodeLevel.MEDIUM);
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FAULT_LEVELS_OVERVIEW_MED_CLICK.name());
                });

                highFaultsLayout.setVisibility(View.VISIBLE);
                ((TextView) highFaultsLayout.findViewById(R.id.fault_level_text_view)).setText(getTextManager().getStringById(R.string.general_high_lbl));
                ((TextView) highFaultsLayout.findViewById(R.id.total_issues_view)).setText(formatIssueCount(highFaults));
                highFaultsLayout.setOnClickListener((view) -> {
                    viewModel.onLevelSelected(FaultCodeLevel.HIGH);
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FAULT_LEVELS_OVERVIEW_HIGH_CLICK.name());
                });
            }
            // The level from a notification is applied once, then removed from the intent
            if (getIntent().hasExtra("EXTRA_FAULT_CODE_LEVEL_NOTIFICATION")) {
                if (isLevelsOverview) {
                    // A missing value falls back to the UNKNOWN level, which matches no branch.
                    // Only LOW and MEDIUM cause a selection, and only when the overview is
                    // showing.
                    int notificationLevel = getIntent().getIntExtra("EXTRA_FAULT_CODE_LEVEL_NOTIFICATION", FaultCodeLevel.UNKNOWN.getLevel());
                    if (FaultCodeLevel.LOW.getLevel() == notificationLevel) {
                        viewModel.onLevelSelected(FaultCodeLevel.LOW);
                    } else if (FaultCodeLevel.MEDIUM.getLevel() == notificationLevel) {
                        viewModel.onLevelSelected(FaultCodeLevel.MEDIUM);
                    }
                }
                // Removing the extra stops later emissions, such as after a refresh, from
                // selecting the level again.
                getIntent().removeExtra("EXTRA_FAULT_CODE_LEVEL_NOTIFICATION");
            }
        });
        // A missing extra leaves screenId null, so getScreenId reports the generic fault codes
        // screen.
        screenId = getIntent().hasExtra("SCREEN_GA_ID") ? (AnalyticsEnums.ScreenName) getIntent().getSerializableExtra("SCREEN_GA_ID") : null;

        // Without an asset there is nothing to load, so the screen closes before init is called.
        if (getAssetFromIntent() == null) {
            finish();
            return;
        }

        // A missing level extra gives null, the overview case. The see-faults flag defaults to
        // true when absent.
        viewModel.init(getAssetFromIntent(), (FaultCodeLevel) getIntent().getSerializableExtra("EXTRA_FAULT_CODE_LEVEL"),
                getIntent().getBooleanExtra("EXTRA_SHOW_SEE_FAULTS_BUTTON", true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the two buttons that initiatePCCFlow disables before leaving for the parts
        // flow.
        binding.orderPartsButton.setClickable(true);
        binding.serviceRequestButton.setClickable(true);
    }

    /**
     * A count of 1 takes the singular label and any other count, 0 included, the plural; 3 gives
     * "3" followed by the plural label.
     */
    private String formatIssueCount(int count) {
        String issue = (count == 1) ? getTextManager().getStringById(R.string.general_issue_detected_lbl) :
                getTextManager().getStringById(R.string.general_issues_detected_lbl);
        return String.format(Locale.getDefault(), "%d " + issue, count);
    }

    @Override
    public void navigateToFaultLevel(String uniqueAssetKey, FaultCodeLevel faultCodeLevel) {
        // Opens a new copy of this screen for one level with no see-faults button and the level
        // shown in the title.
        FaultCodesActivity.start(this, uniqueAssetKey, faultCodeLevel,
                false, true, AnalyticsEnums.ScreenName.FAULT_CODE_LEVEL_SCREEN);
    }

    @Override
    public void navigateToAllFaultLevels(String uniqueAssetKey) {
        // Opens the overview: a null level, the see-faults button shown and the plain title.
        FaultCodesActivity.start(this, uniqueAssetKey, null,
                true, false, AnalyticsEnums.ScreenName.FAULT_CODES_LEVELS_OVERVIEW_SCREEN);
    }

    @Override
    public void navigateToOrderParts(CatAssetModel asset) {
        // Checks run in a fixed order: demo mode, third-party telemetry, connectivity, then dealer
        // routing, and each of the first three stops the flow.
        if (CoreLinkApplication.isDemoMode) {
            showFeatureNotAvailableDemoMode();
            return;
        } else if (asset.hasThirdPartyTelemetryDevice()) {
            //Show a prompt with third party msg
            getPresenter().dialogController().clearAllDialogs();
            // The title is set after showConfirmDialog returns, on the dialog it just opened; the
            // message goes in the title and the body is empty.
            showConfirmDialog("", v -> dialog.dismiss(), null, getTextManager().getStringById(R.string.general_ok_btn));
            dialog.setTitle(getTextManager().getStringById(R.string.general_order_parts_third_party_msg));
            return;
        } else if (!isOnline()) {
            showNoInternetDialog();
            return;
        }

        // The web intent is built here but used only in the branch for the matching dealer or user
        // country.
        Intent iWeb = new Intent(this, WebViewActivity.class);
        CatAppApiConstants apiConstants = (CatAppApiConstants) getApiFacade().getApiConstants();
        // This dealer first goes through a separate screen; request code 508 brings control back
        // to onActivityResult, which continues into initiatePCCFlow.
        if (ModuleUtils.isDealerMilton(asset, (CatUserModel) getUserManager().getUserData())) {
            Intent intent = new Intent(this, PCCInvocaActivity.class);
            startActivityForResult(intent, 508);
        } else if (ModuleUtils.isDealerZeppelin(asset, (CatUserModel) getUserManager().getUserData()) || (ModuleUtils.isUserFromGermany((CatUserModel) getUserManager().getUserData()))) {
            iWeb.putExtra("url", apiConstants.getZeplinURL());
            startActivity(iWeb);
        } else {
            initiatePCCFlow();
        }
    }

    @Override
    public FaultCodesViewModel getViewModel() {
        // The provider returns the same view model for this activity across configuration changes,
        // and this also stores it in the field the rest of the class uses.
        viewModel = new ViewModelProvider(this).get(FaultCodesViewModel.class);
        return viewModel;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        // Falls back to the general fault codes screen when the intent gave no screen id.
        return screenId == null ? AnalyticsEnums.ScreenName.FAULT_CODES_SCREEN : screenId;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fault_codes;
    }

    @Override
    public void navigateToServiceRequest(String uniqueAssetKey, FaultCodeLevel faultCodeLevel) {
        // Offline users get the no-internet dialog and stay on this screen.
        if (!isOnline()) {
            showNoInternetDialog();
        } else {
            Intent intent = new Intent(this, ServiceRequestDetailActivity.class);
            intent.putExtra("uniqueAssetKey", uniqueAssetKey);
            // The request type is sent as an ordinal, so the receiving screen must read it with
            // the same enum order.
            intent.putExtra("typeId", CatSubmitServiceRequestTask.SRType.FaultCode.ordinal());
            intent.putExtra("navigationOrigin", NavigationOrigin.FAULT_CODES);
            intent.putExtra("faultCodeLevel", faultCodeLevel);
            startActivity(intent);
        }
    }

    @Override
    public void goBack() {
        finish();
    }

    public void initiatePCCFlow() {
        // A configured serial-number URL opens the parts flow with the asset's serial number.
        // Without one, a dialog offers to contact the dealer instead.
        if (((CatAppApiConstants) getApiFacade().getApiConstants()).getPCCSerialNumberURL() != null) {
            Bundle serialNumberEntryBundle = new Bundle();
            serialNumberEntryBundle.putString("url", ((CatAppApiConstants) getApiFacade().getApiConstants()).getPCCSerialNumberURL());
            serialNumberEntryBundle.putString("serial_number", viewModel.asset.serialNumber);
            // The buttons stay disabled until onResume, which blocks repeat taps while the parts
            // flow starts.
            binding.orderPartsButton.setClickable(false);
            binding.serviceRequestButton.setClickable(false);
            moveToPCC(serialNumberEntryBundle);
        } else {
            CatAssetModel asset = viewModel.asset;
            // The dialog opens a parts service request for this asset; its buttons are renamed
            // after it is shown.
            showRequestServiceDialog(getTextManager().getStringById(R.string.parts_ordering_unavailable_title),
                    getTextManager().getStringById(R.string.parts_ordering_unavailable_msg), asset, null,
                    "parts", false, CatSubmitServiceRequestTask.SRType.EquipDetailsServiceRequests.ordinal());
            dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_contact_dealer_button));
            dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_close_btn));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the request started with code 508 continues into the parts
        // flow; cancelling does nothing.
        if (requestCode == 508 && resultCode == RESULT_OK) {
            initiatePCCFlow();
        }
    }
}
