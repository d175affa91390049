/*
 * Drives a two-stage PL161 activation screen: it fetches the dealer/DCN map, lets the user pick
 * (or auto-picks) a dealer and customer, then sends the scanned work tool for installation and
 * reports the result. updateUI derives the visible Step from whether a dealer is selected, and it
 * starts a map reload whenever the map is null or empty. The dealer, the customer and the work
 * tool come back as Gson-encoded extras in onActivityResult, and the work tool is then passed to
 * updatePL161Install together with installCallback. On success the tool is saved to the user data.
 * On failure showActivationFailedDialog classifies the response body into a SubscriptionError, and
 * that code decides whether the server-side activation is reset. selectedDealer, customer,
 * workTool, errorCode and step are shared state that all these callbacks read and write.
 */
package com.cat.corelink.activity.activate.pl161;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.activate.pl161.viewholder.Activate161ActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;
import com.cat.corelink.http.parsing.GsonParser;
import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.PL161DataModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import analytics.AnalyticsEnums;
import o.ConfirmDialog;
import o.AppUtils;
import o.AppLogger;
import o.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import o.LogLevel;
import o.LogDnaLogger;

/**
 * Guides the user through selecting a dealer/customer and activating a PL161 device.
 */
public class Activate161Activity extends BaseActivity {

    /**
     * Assigned in initViewHolder; bindData on it redraws the header for the current Step, and its
     * dealer and scan views hold the title texts that are reset after a failure.
     */
    Activate161ActivityViewHolder viewHolder;
    /**
     * Dealer/DCN models loaded from the API.
     */
    Map<String, PL161GetDCNsTask.PL161DCNsModel> dealerDcnMap;
    /**
     * Null until it is chosen in the picker result (request 165) or auto-selected when the map
     * holds one dealer with one customer; any non-null value makes updateUI show SCAN.
     */
    PL161GetDCNsTask.PL161DCNsModel selectedDealer;
    private PL161GetDCNsTask.PL161DealerCustomerModel customer;
    /**
     * Recomputed by updateUI from selectedDealer alone, so the ACTIVATED value set by
     * installCallback lasts only until the next updateUI call.
     */
    Step step;
    /**
     * Parsed from the request 166 result and read by installCallback, both dialogs and the reset
     * call; it is set to null once a reset attempt finishes.
     */
    PL161DataModel workTool;

    /**
     * Receives the result of updatePL161Install, which onActivityResult starts after showing a
     * progress dialog; both branches hide that dialog first and do their work in its completion
     * callback.
     */
    private IApiTask.Callback<Boolean> installCallback = new IApiTask.Callback<Boolean>() {

        @Override
        public void onSuccess(Boolean result) {
            CoreLinkApplication.getCoreLinkApplication()
                    .getSdkFacade()
                    .trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_SUCCESS.name());
            hideProgressDialog(() -> {
                // The work tool is stored under its MAC address and then persisted, so the
                // activation stays in the user data after this screen closes.
                getUserManager().addWorkTool(workTool.mac, workTool);
                getUserManager().storeUserData();
                showActivationCompletedDialog();
                //update UI
                step = Step.ACTIVATED;
                viewHolder.bindData(step);
            });
        }

        @Override
        public void onFailure(Object reason) {
            // Cleared before showActivationFailedDialog runs, because that call sets errorCode
            // from the response body and the check below reads it; an unrecognized body leaves it
            // null.
            errorCode = null;
            hideProgressDialog(() -> {
                LogDnaLogger.log(reason.toString(), LogLevel.ERROR);
                getSdkFacade().trackEvent(reason.toString());
                String responseStr = null;
                // Only a Volley ServerError supplies a response body here; any other failure
                // passes null, and the dialog then shows the general message. The bytes are
                // decoded with the platform default charset.
                if (reason instanceof ServerError) {
                    NetworkResponse networkResponse = ((ServerError) reason).networkResponse;
                    responseStr = new String(networkResponse.data);
                }
                showActivationFailedDialog(responseStr);
                //reset UI
                step = Step.SCAN;
                // The step titles are reset from the view holder data, and then updateUI derives
                // step from selectedDealer again.
                TextView title = viewHolder.dealer.findViewById(R.id.activate_step_title);
                TextView moduleTitle = viewHolder.scan.findViewById(R.id.activate_step_module_description);
                title.setText(viewHolder.getData().getModuleTitle());
                moduleTitle.setText(viewHolder.getData().getModuleDescription());
                updateUI();
                if (errorCode != null) {
                    // A device that already has a subscription keeps its work tool and skips the
                    // server-side reset; every other code, or no code at all, falls through to
                    // reset161Activation.
                    if (errorCode.equals(SubscriptionError.device_already_has_sub)) {
                        updateUI();
                        return;
                    }
                }
                //otherwise reset the activation and drop the work tool
                getApiFacade().reset161Activation(workTool, new IApiTask.Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        // The reset's success and failure are handled the same way: the work tool
                        // is dropped, so a later install needs a new work tool from request 166.
                        workTool = null;
                        updateUI();
                    }

                    @Override
                    public void onFailure(Object reason) {
                        workTool = null;
                        updateUI();
                    }
                });
            });
        }
    };
    /**
     * Written only by showActivationFailedDialog and read by installCallback.onFailure directly
     * after that call returns.
     */
    private SubscriptionError errorCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_161);
        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        // A null map makes the updateUI call in onResume start loadDealerDcnMap on first display.
        dealerDcnMap = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume redraws the step and reloads the map if it is still null or empty.
        updateUI();
    }

    /**
     * Binds the current step and loads the dealer/DCN map if it is not available yet.
     */
    final void updateUI() {
        // Relies on NO_DEALER having ordinal 0. No dealer gives index 0 (NO_DEALER) and any dealer
        // gives SCAN's ordinal, so updateUI only ever produces these two steps.
        step = Step.values()[selectedDealer != null ? Step.SCAN.ordinal() : 0];
        viewHolder.bindData(step);
        // A null or empty map starts a reload. loadDealerDcnMap() sets the map to an empty HashMap
        // before its request returns, so each call made while the request is pending sees an empty map.
        if (dealerDcnMap == null || dealerDcnMap.isEmpty()) {
            loadDealerDcnMap();
        }
    }

    public Map<String, PL161GetDCNsTask.PL161DCNsModel> getDealerDCNMap() {
        return dealerDcnMap;
    }

    /**
     * Loads the dealer/DCN map from the API.
     */
    private void loadDealerDcnMap() {
        // Replaces any earlier map before the request starts. The progress dialog shown next is
        // hidden in both callbacks before the result is used.
        dealerDcnMap = new HashMap<>();
        showProgressDialog("", null);
        getApiFacade().getPL161DCNs(new IApiTask.Callback<PL161GetDCNsTask.PL161DCNsResponse>() {
            @Override
            public void onSuccess(PL161GetDCNsTask.PL161DCNsResponse result) {
                // A null response leaves the empty map in place, and a response whose dcns is null
                // sets the map to null; both cases end in the no-dealers dialog.
                if (result != null)
                    dealerDcnMap = result.dcns;
                hideProgressDialog(() -> {
                    if (dealerDcnMap == null || dealerDcnMap.isEmpty()) {
                        showNoDealersDialog();
                    } else {
                        if (selectedDealer != null && !dealerDcnMap.containsKey(selectedDealer)) {
                            selectedDealer = null;
                        }
                        // one dealer one user - done - auto.
                        if (dealerDcnMap.values().size() == 1) {
                            // The values are copied into a list only so the single dealer can be
                            // reached by index. Example: one dealer with one customer selects
                            // both, so step becomes SCAN; one dealer with two customers selects
                            // nothing, and the user must pick.
                            List<PL161GetDCNsTask.PL161DCNsModel> values = new ArrayList<>();
                            values.addAll(dealerDcnMap.values());
                            if (values.get(0).dealer_customers.size() == 1) {
                                selectedDealer = values.get(0);
                                // This updateUI runs before customer is assigned, so it sees the
                                // new dealer together with the previous customer; the updateUI
                                // after the if block runs with both set.
                                updateUI();
                                customer = selectedDealer.dealer_customers.get(0);
                            }
                        }
                        updateUI();
                    }
                });
            }

            @Override
            public void onFailure(Object reason) {
                // On failure the map is normally still the empty one created by loadDealerDcnMap(), so
                // this branch normally ends in the no-dealers dialog.
                hideProgressDialog(() -> {
                    if (dealerDcnMap == null || dealerDcnMap.isEmpty()) {
                        showNoDealersDialog();
                    } else {
                        if (selectedDealer != null && !dealerDcnMap.containsKey(selectedDealer)) {
                            selectedDealer = null;
                        }
                        // one dealer one user - done - auto.
                        if (dealerDcnMap.values().size() == 1) {
                            List<PL161GetDCNsTask.PL161DCNsModel> values = new ArrayList<>();
                            values.addAll(dealerDcnMap.values());
                            if (values.get(0).dealer_customers.size() == 1) {
                                selectedDealer = values.get(0);
                                updateUI();
                                customer = selectedDealer.dealer_customers.get(0);
                            }
                        }
                        updateUI();
                    }
                });
            }
        });
    }

    /**
     * Scans the entries in order and returns the key of the first value that is equal under
     * Objects.equals, or null when the map is null or no value matches. When values repeat, the
     * key returned depends on the map's iteration order.
     */
    public String getKeyByValue(PL161GetDCNsTask.PL161DCNsModel value) {
        if (dealerDcnMap == null)
            return null;
        for (Map.Entry<String, PL161GetDCNsTask.PL161DCNsModel> entry : dealerDcnMap.entrySet()) {
            if (Objects.equals(value, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Returns the same field as getDealer.
     */
    public PL161GetDCNsTask.PL161DCNsModel getDealerSelection() {
        return selectedDealer;
    }

    public void showNoDealersDialog() {
        // The only way out is OK, which sets the map to null and finishes the activity; no cancel
        // handler is set. The dialog is kept in the dialog field and queued with the presenter's
        // dialog controller.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setOkButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dealerDcnMap = null;
                Activate161Activity.this.finish();
            }
        });
        dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_ok_btn));

        this.dialog = dialog;
        this.dialog.setTitle(getTextManager().getStringById(R.string.select_dealer_error_title));
        this.dialog.setMessage(getTextManager().getStringById(R.string.select_dealer_error_msg));
        this.dialog.setCancelButtonClick(null);
        getPresenter().dialogController().addDialog(this.dialog, false);
    }

    public PL161GetDCNsTask.PL161DealerCustomerModel getCustomer() {
        return customer;
    }

    public void showActivationCompletedDialog() {
        // Expects selectedDealer, customer and workTool to be set, because the message reads all
        // three. OK closes the screen; cancel, labelled as activate-more, resets the step titles
        // and calls updateUI so that another device can be activated.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setOkButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCancelButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //update UI
                TextView title = viewHolder.dealer.findViewById(R.id.activate_step_title);
                TextView moduleTitle = viewHolder.scan.findViewById(R.id.activate_step_module_description);
                title.setText(viewHolder.getData().getModuleTitle());
                moduleTitle.setText(viewHolder.getData().getModuleDescription());
                updateUI();
            }
        });
        dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_close_btn));
        dialog.setCancelTitleButton(getTextManager().getStringById(R.string.activate_more_btn));
        this.dialog = dialog;
        // The localized texts and the dealer and customer names are joined into the format
        // pattern, and the four %s placeholders are filled in order. Example: make "A" and model
        // "B" put "A B" in the first slot, followed by the serial, the asset ID and the MAC.
        this.dialog.setMessage(String.format(
                getTextManager().getStringById(R.string.activation_complete_msg_sans_notif) +
                        "\n\n %s\nS/N: %s\n\nPL 161\nID:%s\nMac:%s\n\nCat® Locator\n" +
                        getTextManager().getStringById(R.string.general_free_subs_lbl) + "\n\n" +
                        selectedDealer.name + " - " + customer.name + "\n" +
                        customer.name
                ,
                workTool.make + " " + workTool.model,
                workTool.deviceSerial,
                workTool.assetId,
                workTool.mac
        ));
        getPresenter()
                .dialogController()
                .addDialog(this.dialog, false);
    }


    /**
     * Sets errorCode from the body. The checks run in a fixed order on the lower-cased body, and
     * the first enum name found wins. Example: a body containing "dc_dcn_mismatch" sets
     * dc_dcn_mismatch and shows the two-part mismatch message.
     */
    public void showActivationFailedDialog(String errorMsg) {
        String title = getTextManager().getStringById(R.string.activate_error_title);
        errorCode = null;
        String message;
        // A body that fails AppUtils.checkIfValid gets the general message and leaves errorCode
        // null.
        if (AppUtils.checkIfValid(errorMsg) != null) {
            if (errorMsg.toLowerCase().contains(SubscriptionError.mac_validation_failed.toString())) {
                errorCode = SubscriptionError.mac_validation_failed;
                CoreLinkApplication.getCoreLinkApplication()
                        .getSdkFacade()
                        .trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_FAILURE_MAC_ADDRESS.name());
                message = getTextManager().getStringById(R.string.activate_161_activate_error_mac_msg)
                        + "\n\n" + getTextManager().getStringById(R.string.activate_161_activate_error_mac_msg_2);
            } else if (errorMsg.toLowerCase().contains(SubscriptionError.dc_dcn_mismatch.toString())) {
                errorCode = SubscriptionError.dc_dcn_mismatch;
                CoreLinkApplication.getCoreLinkApplication()
                        .getSdkFacade()
                        .trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_FAILURE_ED_RECORD_MISMATCH.name());
                message = getTextManager()
                        .getStringById(R.string.activate_161_activate_error_ed_mismatch_msg) + "\n\n"
                        + getTextManager().getStringById(R.string.activate_161_activate_error_ed_mismatch_msg_2);
            } else if (errorMsg.toLowerCase().contains(SubscriptionError.create_ownership_failed.toString())) {
                errorCode = SubscriptionError.create_ownership_failed;
                CoreLinkApplication.getCoreLinkApplication()
                        .getSdkFacade()
                        .trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_FAILURE_ED_RECORD_FAILED.name());
                message = getTextManager().getStringById(R.string.activate_161_activate_error_general_msg);
            } else if (errorMsg.toLowerCase().contains(SubscriptionError.device_already_has_sub.toString())) {
                errorCode = SubscriptionError.device_already_has_sub;
                CoreLinkApplication.getCoreLinkApplication()
                        .getSdkFacade()
                        .trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_FAILURE_ALREADY_ACTIVE_SUB.name());
                message = getTextManager().getStringById(R.string.activate_161_activate_error_has_sub_msg);
            } else {
                // add_subscription_failed is tracked and recorded as errorCode but shows the
                // general message, as create_ownership_failed and unrecognized bodies do.
                if (errorMsg.toLowerCase().contains(SubscriptionError.add_subscription_failed.toString())) {
                    errorCode = SubscriptionError.add_subscription_failed;
                    CoreLinkApplication.getCoreLinkApplication()
                            .getSdkFacade()
                            .trackEvent(AnalyticsEnums.AnalyticsEvent.ACTIVATE_161_FAILURE_CREATE_SUB_FAILED.name());
                }
                message = getTextManager().getStringById(R.string.activate_161_activate_error_general_msg);
            }
        } else {
            message = getTextManager().getStringById(R.string.activate_161_activate_error_general_msg);
        }
        // The work tool and the type string "pl161" are passed along with the chosen title and
        // message.
        this.showRequestServiceDialog(title,
                message,
                workTool,
                null,
                "pl161",
                false,
                0);
        // Relabels the buttons of the dialog held in the dialog field once
        // showRequestServiceDialog returns.
        dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_contact_dealer_button));
        dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_close_btn));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and results without data, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            //select dealer and customer
            if (requestCode == 165) {
                if (data != null) {
                    // Request 165 returns the dealer and customer as JSON strings under "dealer"
                    // and "customer", and Gson parses them into the DCN models.
                    String stringExtra = data.getStringExtra("dealer");
                    GenericParser dealerParser = new GsonParser();
                    Type type = new TypeToken<PL161GetDCNsTask.PL161DCNsModel>() {
                    }.getType();
                    dealerParser.parse(stringExtra, type);
                    selectedDealer = (PL161GetDCNsTask.PL161DCNsModel) dealerParser.getResult();
                    // updateUI runs after the dealer is parsed and before the customer is; the
                    // step depends only on selectedDealer.
                    updateUI();
                    String customerStr = data.getStringExtra("customer");
                    GenericParser customerParser = new GsonParser();
                    type = new TypeToken<PL161GetDCNsTask.PL161DealerCustomerModel>() {
                    }.getType();
                    customerParser.parse(customerStr, type);
                    customer = (PL161GetDCNsTask.PL161DealerCustomerModel) customerParser.getResult();
                }
                //update PL161
            } else if (requestCode == 166) {
                if (data != null) {
                    boolean resetToDeviceScreen = data.getBooleanExtra("resetToDeviceScreen", false);
                    // When resetToDeviceScreen is true, this screen closes without activating
                    // anything.
                    if (resetToDeviceScreen) {
                        this.finish();
                    } else {
                        // The progress dialog shown here is hidden by installCallback in both
                        // outcomes.
                        showProgressDialog("", null);
                        String stringExtra = data.getStringExtra("workTool");
                        GenericParser workToolParser = new GsonParser();
                        Type type = new TypeToken<PL161DataModel>() {
                        }.getType();
                        workToolParser.parse(stringExtra, type);
                        workTool = (PL161DataModel) workToolParser.getResult();
                        //update PL161 install
                        getApiFacade().updatePL161Install(workTool, installCallback);
                    }
                }
            }
        }
    }

    public PL161GetDCNsTask.PL161DCNsModel getDealer() {
        return selectedDealer;
    }

    @Override
    public BaseViewHolder<Step> initViewHolder() {
        View header = findViewById(R.id.activate_161_header);
        // Builds the view holder on the header view and keeps it in viewHolder for bindData and
        // for the title resets.
        viewHolder = new Activate161ActivityViewHolder(header);
        return viewHolder;
    }

    /**
     * Names are matched as substrings of the lower-cased error body, so they must stay lowercase
     * for any match to occur.
     */
    enum SubscriptionError {
        mac_validation_failed,
        dc_dcn_mismatch,
        create_ownership_failed,
        device_already_has_sub,
        add_subscription_failed
    }

    /**
     * Holds the header resources for each state: a description string id, an icon drawable id and
     * a background drawable id.
     */
    enum StepHeader {

        NO_DEALER(
                R.string.activate_161_steps_no_dealer_title,
                R.drawable.ic_select_dealer,
                R.drawable.select_dealer_bg
        ),

        SCAN(
                R.string.activate_161_steps_dealer_title,
                R.drawable.ic_mobile_device_yellow,
                R.drawable.scan_serial_bg
        ),;

        private int mDesc;
        private int mHeaderIconRez;
        private int mHeaderBgRez;

        StepHeader(int description,
                   int icon,
                   int bg) {
            mDesc = description;
            mHeaderIconRez = icon;
            mHeaderBgRez = bg;
        }

        public final int getDescriptionTextResource() {
            return mDesc;
        }

        public final int getIconResource() {
            return mHeaderIconRez;
        }

        public final int getBgResource() {
            return mHeaderBgRez;
        }
    }

    /**
     * Holds the module resources for each state: an icon drawable id plus title and description
     * string ids.
     */
    enum StepModule {
        NO_DEALER(R.drawable.ic_select_dealer_yellow,
                R.string.activate_select_dealer_title,
                R.string.activate_tap_to_select_dealer_dcn),
        SCAN(R.drawable.ic_readtool_48dp,
                R.string.activate_steps_assign_title,
                R.string.activate_161_scan_step_msg);

        private int mModuleIcon;
        private int mTitle;
        private int mModuleDesc;

        StepModule(int icon, int title, int description) {
            mModuleIcon = icon;
            mTitle = title;
            mModuleDesc = description;
        }

        public final int getTitleResource() {
            return mTitle;
        }

        public final int getIconResource() {
            return mModuleIcon;
        }

        public final int getDescriptionResource() {
            return mModuleDesc;
        }
    }

    /**
     * Pairs a header with a module; every resource getter on Step delegates here.
     */
    enum StepState {

        Select(StepHeader.NO_DEALER, StepModule.NO_DEALER),
        Scan(StepHeader.SCAN, StepModule.SCAN);

        private StepHeader header;
        private StepModule module;

        StepState(StepHeader h, StepModule module) {
            header = h;
            this.module = module;
        }

        private int getModuleTitle() {
            return module.getTitleResource();
        }
    }

    /**
     * Four steps share two visual states: SCAN, CONNECTION_CHECK_IN_PROGRESS and ACTIVATED all use
     * the Scan header and module, so they differ only to code that checks the Step itself.
     * updateUI indexes values(), so NO_DEALER must stay first.
     */
    public enum Step {

        NO_DEALER(StepState.Select),
        SCAN(StepState.Scan),
        CONNECTION_CHECK_IN_PROGRESS(StepState.Scan),
        ACTIVATED(StepState.Scan);

        StepState state;

        Step(StepState state) {
            this.state = state;
        }


        public final int getModuleTitle() {
            return state.getModuleTitle();
        }

        public final int getHeaderDescription() {
            return state.header.getDescriptionTextResource();
        }

        public final int getHeaderBgResource() {
            return state.header.getBgResource();
        }

        public final int getHeaderIconResource() {
            return state.header.getIconResource();
        }

        public final int getModuleIcon() {
            return state.module.getIconResource();
        }

        public final int getModuleDescription() {
            return state.module.getDescriptionResource();
        }
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        // Reports the same constant screen id for every step.
        return AnalyticsEnums.ScreenName.ACTIVATE_161_STEPS_SCREEN;
    }
}
