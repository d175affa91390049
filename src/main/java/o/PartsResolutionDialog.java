/*
 * Bottom-sheet style dialog shown from MaintenanceDetailActivity with four actions: order parts,
 * request service, complete tasks and cancel. Ordering parts picks one of three routes by dealer
 * and user: a dealer-specific PCC screen, a web view, or the PCC flow. The PCC flow turns every
 * checklist part into a PCC part and posts a generic-parts lookup that GenericPartsCallback
 * handles. Demo mode blocks all actions except cancel. GenericPartsCallback reads the activity
 * field and the hasAlternativeParts predicate.
 */
package o;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.activity.WebViewActivity;
import com.cat.corelink.activity.pm.MaintenanceCompleteTasksActivity;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.DealerModel;
import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;
import com.cat.corelink.model.cat2.PMPartsModel;
import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;
import com.cat.corelink.model.cat.pm.pcc.PMGeneratePCCRequest;
import com.cat.corelink.pccweb.PCCInvocaActivity;

import analytics.AnalyticsEnums;
import common.ModuleUtils;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that lets the user pick an action for PM tasks: order parts, request service or complete tasks.
 */

public final class PartsResolutionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * True when a part has at least one alternative; GenericPartsCallback uses it to decide
     * whether the user must resolve parts first.
     */
    final Predicate<PCCPartsModel> hasAlternativeParts = model -> model.getNumberOfAlternativeParts() > 0;
    TextView titleView;
    TextView orderPartsButton;
    TextView requestServiceButton;
    TextView completeTasksButton;
    TextView cancelButton;
    MaintenanceDetailActivity activity;
    /**
     * Checklist entries whose parts become the PCC parts list in initiatePCCFlow.
     */
    List<PMAssetOccurrenceChecklistResponse> checklistResponses;

    public PartsResolutionDialog(MaintenanceDetailActivity activity, List<PMAssetOccurrenceChecklistResponse> checklistResponses) {
        // A full-screen translucent theme without a title bar, so the layout draws its own bottom
        // panel over the dimmed activity.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.checklistResponses = checklistResponses;

        // set the content of the dialog-view
        setContentView(R.layout.dialog_parts_bottom);

        // Back or touching outside closes the dialog without an action.
        setCancelable(true);

        // Copies the current window attributes, then makes the window fill the screen with a 0.77
        // dim behind it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int xpadding = (int) this.activity.getResources().getDimension(R.dimen.dimen_18);
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.77f;
        window.setAttributes(lp);

        // Each label is set in bold with text taken from the activity's text manager, not straight
        // from resources.
        titleView = findViewById(R.id.dialog_top);
        titleView.setTypeface(AppUtils.getFontBold(this.activity));
        titleView.setText(this.activity.getTextManager().getStringById(R.string.general_action_select_title));

        orderPartsButton = findViewById(R.id.order_parts_btn);
        orderPartsButton.setTypeface(AppUtils.getFontBold(this.activity));
        orderPartsButton.setText(this.activity.getTextManager().getStringById(R.string.general_order_parts_btn));

        requestServiceButton = findViewById(R.id.request_service_btn);
        requestServiceButton.setTypeface(AppUtils.getFontBold(this.activity));
        requestServiceButton.setText(this.activity.getTextManager().getStringById(R.string.get_started_request_service_btn));

        completeTasksButton = findViewById(R.id.complte_task_btn);
        completeTasksButton.setTypeface(AppUtils.getFontBold(this.activity));
        completeTasksButton.setText(this.activity.getTextManager().getStringById(R.string.general_complete_lbl));

        cancelButton = findViewById(R.id.cancel_btn);
        cancelButton.setTypeface(AppUtils.getFontBold(this.activity));
        cancelButton.setText(this.activity.getTextManager().getStringById(R.string.general_cancel_btn));

        // All four buttons share this dialog as their listener; onClick tells them apart by
        // identity.
        orderPartsButton.setOnClickListener(this);
        requestServiceButton.setOnClickListener(this);
        completeTasksButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Writes to the custom title view instead of the window title.
     */
    @Override
    public final void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    @Override
    public final void onClick(View v) {
        // Each branch compares the clicked view by reference against the stored buttons.
        MaintenanceDetailActivity parentActivity = activity;
        // Order Parts button click
        if (v == orderPartsButton) {
            // In demo mode the action is refused before any analytics event is tracked.
            if (CoreLinkApplication.isDemoMode) {
                parentActivity.showFeatureNotAvailableDemoMode();
                dismiss();
                return;
            }
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PM_TASK_ORDER_PARTS_CLICK.name());

            if (parentActivity.isOnline()) {
                final CatAppApiConstants catAppApiConstants = (CatAppApiConstants) parentActivity.getApiFacade().getApiConstants();
                // Dealer checks take priority: the first dealer gets its own PCC screen with
                // request code 508, and the second dealer or a German user gets a web page.
                // Everyone else goes through the PCC flow.
                if (ModuleUtils.isDealerMilton(parentActivity.getEquipment(), (CatUserModel) parentActivity.getUserManager().getUserData())) {
                    Intent intent = new Intent(parentActivity, PCCInvocaActivity.class);
                    intent.putExtra("FROM_PM", true);
                    parentActivity.startActivityForResult(intent, 508);
                } else if (ModuleUtils.isDealerZeppelin(parentActivity.getEquipment(), (CatUserModel) parentActivity.getUserManager().getUserData()) || ModuleUtils.isUserFromGermany((CatUserModel) parentActivity.getUserManager().getUserData())) {
                    Intent intent = new Intent(parentActivity, WebViewActivity.class);
                    intent.putExtra("url", catAppApiConstants.getZeplinURL());
                    parentActivity.startActivity(intent);
                } else {
                    initiatePCCFlow();
                }
            } else {
                parentActivity.showNoInternetDialog();
            }
            // Reached for every online or offline outcome, so the dialog always closes after order
            // parts is handled.
            dismiss();
        }
        // Request Service button click
        else if (v == requestServiceButton) {
            if (CoreLinkApplication.isDemoMode) {
                parentActivity.showFeatureNotAvailableDemoMode();
                dismiss();
                return;
            }
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PM_TASK_REQUEST_SERVICE_CLICK.name());

            // Offline shows the no-internet dialog instead of opening the service request screen.
            if (parentActivity.isOnline()) {
                Intent intent = new Intent(parentActivity, ServiceRequestDetailActivity.class);
                intent.putExtra("uniqueAssetKey", activity.getEquipment().getUniqueAssetKey());
                intent.putExtra("typeId", CatSubmitServiceRequestTask.SRType.PMServiceRequest.ordinal());
                intent.putExtra("navigationOrigin", NavigationOrigin.PM);
                parentActivity.startActivity(intent);
            } else {
                parentActivity.showNoInternetDialog();
            }
            dismiss();
        }
        //Complete Tasks btn click
        else if (v == completeTasksButton) {
            if (CoreLinkApplication.isDemoMode) {
                parentActivity.showFeatureNotAvailableDemoMode();
                dismiss();
                return;
            }
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PM_COMPLETE_TASKS_CLICK.name());

            // Completing tasks needs no online check; it passes the asset key and the occurrence
            // id.
            Intent intent = new Intent(parentActivity, MaintenanceCompleteTasksActivity.class);
            intent.putExtra("uniqueAssetKey", activity.getEquipment().getUniqueAssetKey());
            intent.putExtra("id", parentActivity.getOccurrenceId());
            parentActivity.startActivityForResult(intent, MaintenanceDetailActivity.requestCodeUpdate);
            dismiss();
            // The maintenance detail screen is finished as well as the dialog once the completion
            // screen is launched.
            parentActivity.finish();
        } else if (v == cancelButton) {
            // Cancel tracks the parts-list-shown event and works even in demo mode.
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PM_TASK_PARTS_LIST_SHOWN.name());
            dismiss();
        }
    }

    /**
     * Public, so it may run without going through onClick; that is why it repeats the online
     * check.
     */
    public final void initiatePCCFlow() {
        final MaintenanceDetailActivity parentActivity = activity;
        final CatAppApiConstants catAppApiConstants = (CatAppApiConstants) parentActivity.getApiFacade().getApiConstants();
        // Without a PCC serial number URL, parts ordering counts as unavailable and a service
        // request dialog is shown instead.
        if (catAppApiConstants.getPCCSerialNumberURL() != null) {
            // Collect the parts of all PM tasks as PCC parts
            List<PCCPartsModel> partList = new ArrayList<>();
            // Entries with null or empty parts add nothing. For example two tasks with 2 and 3
            // parts give a list of 5, each tagged with its task name.
            for (PMAssetOccurrenceChecklistResponse checklistResponse : checklistResponses) {
                List<PMPartsModel> parts = checklistResponse.parts;
                if (parts != null && !parts.isEmpty()) {
                    for (PMPartsModel pmPart : parts) {
                        PCCPartsModel pccPart = new PCCPartsModel();
                        pccPart.partNumber = pmPart.number;
                        pccPart.quantity = pmPart.quantity;
                        pccPart.name = pmPart.description;
                        pccPart.pmTaskName = checklistResponse.name;
                        partList.add(pccPart);
                    }
                }
            }
            // The parts list is built before this check, but offline nothing is sent.
            if (!parentActivity.isOnline()) {
                parentActivity.showNoInternetDialog();
                return;
            }

            PMGeneratePCCRequest requestInput = new PMGeneratePCCRequest();
            requestInput.setAssetSerialNumber(this.activity.getEquipment().serialNumber);
            requestInput.setAssetPartsList(partList);
            requestInput.setAssetModel(this.activity.getEquipment().model);
            // Only the first dealer linked to the asset is used for the dealer code.
            List<DealerModel> dealersList = ((CatUserModel) this.activity.getUserManager().getUserData()).getDealersForAsset(this.activity.getEquipment());
            if (dealersList != null && !dealersList.isEmpty()) {
                // Falls back to an empty customer number when the owner info is missing or
                // checkIfValid rejects it.
                String dcNumber = "";
                if (this.activity.getEquipment().getDCNOwnerInfo() != null && AppUtils.checkIfValid(this.activity.getEquipment().getDCNOwnerInfo().dealerCustomerNumber) != null) {
                    dcNumber = this.activity.getEquipment().getDCNOwnerInfo().dealerCustomerNumber;
                }
                requestInput.setDealerCode(dealersList.get(0).dealer_code);
                requestInput.setDealerCustomerNumber(dcNumber);
                parentActivity.showProgressDialog();
                // The progress dialog is shown before the call; GenericPartsCallback hides it on
                // success and on failure.
                parentActivity.getApiFacade().postIdentifyGenericParts(requestInput, new GenericPartsCallback(this, requestInput));
            } else {
                // Without a dealer no lookup is possible, so the user goes straight to the PCC
                // home page.
                AppLogger.log("checkForGenericPart", "Unable to get Dealers List");
                PccNavigator.moveToPCCHomePage(parentActivity, parentActivity.getEquipment().serialNumber, NavigationOrigin.PM);
            }
        } else {
            parentActivity.showRequestServiceDialog(parentActivity.getTextManager().getStringById(R.string.parts_ordering_unavailable_title), parentActivity.getTextManager()
                    .getStringById(R.string.parts_ordering_unavailable_msg), parentActivity.getEquipment(), null, "parts", false, CatSubmitServiceRequestTask.SRType.PMUnavailable.ordinal(), NavigationOrigin.PM);
            // Changes the button labels of the dialog that showRequestServiceDialog just set on
            // the activity.
            parentActivity.dialog.setOkTitleButton(parentActivity.getTextManager().getStringById(R.string.general_close_btn));
            parentActivity.dialog.setCancelTitleButton(parentActivity.getTextManager().getStringById(R.string.general_contact_dealer_button));
        }
    }
}
