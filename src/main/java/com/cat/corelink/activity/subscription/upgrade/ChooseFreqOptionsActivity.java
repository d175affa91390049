/*
 * Second step of the subscription upgrade: it shows the asset's current plan beside the chosen
 * plan and frequency in a confirmation dialog, and on confirm sends a subscription service request
 * through the API facade. submitUpgradeRequest builds a new dialog on each call. The submitting
 * flag blocks a second send until one of the two callbacks clears it. Only a success result that
 * carries an id ends the screen with RESULT_OK, which the level screen that started it uses to
 * close as well.
 */
package com.cat.corelink.activity.subscription.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.subscription.upgrade.viewholder.ChooseFreqOptionsActivityViewHolder;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatSubscriptionServiceRequest;
import com.cat.corelink.model.cat.CatUserModel;

import o.BaseViewHolder;
import common.ConfirmationDialog;
import analytics.AnalyticsEnums;

public class ChooseFreqOptionsActivity extends AbstChooseOptionsActivity {

    ChooseFreqOptionsActivityViewHolder viewHolder;
    ConfirmationDialog dialog;
    /**
     * Set when a request is sent and cleared in both callbacks, so extra confirm taps in between
     * send nothing.
     */
    boolean submitting = false;

    @Override
    protected BaseViewHolder<CatAssetModel> getViewHolder(View view) {
        viewHolder = new ChooseFreqOptionsActivityViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // viewHolder must already have been created through getViewHolder during super.onCreate,
        // or this call throws a NullPointerException.
        viewHolder.setPreviousSubscriptionType(getIntent().getStringExtra("currentSubscriptionType"));
        viewHolder.bindData(catAsset);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.UPGRADE_SUB_CHOOSE_FREQ_SCREEN;
    }

    public void submitUpgradeRequest() {
        // An older dialog still on screen is closed so that only the newly built one remains.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new ConfirmationDialog(ChooseFreqOptionsActivity.this);
        dialog.setMainTitle(getTextManager().getStringById(R.string.upgrade_sub_confirm_title));
        // The first title describes the current plan from the asset, and the second describes the
        // pick held by the view holder.
        dialog.setTitleOne(catAsset.getActiveSubscriptions() + " | " + catAsset.getSubscriptionFrequencyForUI());
        // Only an exact, case-sensitive match of the Essentials mode string selects the Essentials
        // label; any other mode gets the Basic label.
        dialog.setTitleTwo(getTextManager().getStringById(viewHolder.getSubscriptionMode().equals("Cat Essentials") ? R.string.general_cat_essentials_value_lbl : R.string.general_cat_basic_value_lbl) + " | " + viewHolder.getSelectedFrequency());
        dialog.setMsgOne(getDetailsFromAsset());
        dialog.setMsgTwo(getDetailsFromSelection());
        dialog.setSeparatorTitle(getTextManager().getStringById(R.string.general_to_lbl));
        dialog.setDisclaimerMessage(getTextManager().getStringById(R.string.upgrade_sub_confirm_help_msg));
        dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_confirm_btn));
        dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_cancel_btn));
        dialog.setOkButtonClick(v -> {
            // In demo mode, confirm only shows the not-available notice, sends no request and
            // leaves the dialog open.
            if (CoreLinkApplication.isDemoMode) {
                showFeatureNotAvailableDemoMode();
            }
            else {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPGRADE_SUB_SUBMIT_BUTTON_PRESS.name());

                if (!submitting) {
                    submitting = true;
                    showProgressDialog("", null);
                    CatSubscriptionServiceRequest request;
                    CoreLinkApiFacade apiFacade = getApiFacade();

                    request = new CatSubscriptionServiceRequest();
                    // With no data in the holder, only user_id is filled and the request is still
                    // sent with the asset fields unset.
                    if (viewHolder.getData() != null) {

                        request.custom_type = "pl_upgrade";
                        request.data_options = viewHolder.getSubscriptionMode();
                        request.reporting_freq = viewHolder.getSelectedFrequency();
                        request.make = viewHolder.getData().make;
                        request.serial_number = viewHolder.getData().serialNumber;
                        // A missing address or model becomes an empty string, while make and
                        // serial number are copied as they are, null included.
                        request.location = viewHolder.getData().address != null ? viewHolder.getData().address : "";
                        request.equipment_model = viewHolder.getData().model != null ? viewHolder.getData().model : "";
                        // The type is sent as the enum ordinal, so reordering the SRType constants
                        // changes the number sent.
                        request.type_id = CatSubmitServiceRequestTask.SRType.SubscriptionUpgrade.ordinal();
                    }

                    // The user data must be a CatUserModel, or this cast throws
                    // ClassCastException.
                    request.user_id = ((CatUserModel) getUserManager().getUserData()).id;

                    apiFacade.submitSubscriptionServiceRequest(request, viewHolder.getData(), new IApiTask.Callback<CatSubscriptionServiceRequest>() {


                        @Override
                        public void onSuccess(CatSubscriptionServiceRequest result) {
                            // Cleared before the result is checked, so a result without an id
                            // still lets the user confirm again.
                            submitting = false;

                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            // Vibrates for 200 ms on every success callback, before the result is
                            // inspected.
                            vibrator.vibrate(200);

                            hideProgressDialog(() -> {
                                // Only a result with a non-null id counts as done; otherwise the
                                // progress dialog closes and the confirmation stays open with no
                                // message.
                                if (result != null && result.id != null) {
                                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPGRADE_SUB_SUCCESS.name());

                                    dialog.dismiss();

                                    // ChooseSubOptionsActivity started this screen for a result
                                    // and finishes itself when it receives RESULT_OK.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Object error) {
                            submitting = false;

                            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPGRADE_SUB_FAILURE.name());

                            // The confirmation dialog stays open, and because submitting was reset
                            // the user can confirm again.
                            showErrorToast();
                        }
                    });
                }

            }
        });
        dialog.setCancelButtonClick(v -> {
            dialog.dismiss();

            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPGRADE_SUB_CANCEL_BUTTON_PRESS.name());
        });
        dialog.show();

        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(AnalyticsEnums.ScreenName.UPGRADE_SUB_CONFIRM_SCREEN.name());
    }

    public String getDetailsFromAsset() {
        if (catAsset == null) {
            return "";
        }

        String details = "";
        // subscription_level is used as an index into SubscriptionLevel.values(), so the stored
        // number must follow the constant order, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        CatAssetModel.SubscriptionLevel subLevel = CatAssetModel.SubscriptionLevel.values()[catAsset.subscription_level];

        // Any level without a case below leaves details as the empty string.
        switch (subLevel) {
            case DAILY:
                details = getTextManager().getStringById(R.string.daily_sub_msg1);
                break;
            case BASIC:
                details = getTextManager().getStringById(R.string.basic_sub_msg1) + "\n" + getTextManager().getStringById(R.string.basic_sub_msg2);
                break;
            case ESSENTIALS:
                details = getTextManager().getStringById(R.string.essentials_sub_msg1) + "\n" + getTextManager().getStringById(R.string.basic_sub_msg1) + "\n" + getTextManager().getStringById(R.string.essentials_sub_msg3);
                break;
        }

        return details;
    }

    public String getDetailsFromSelection() {
        // Gives the same ESSENTIALS or BASIC text that getDetailsFromAsset builds, chosen by the
        // same exact mode-string match used for the dialog's second title.
        return viewHolder.getSubscriptionMode().equals("Cat Essentials") ? getTextManager().getStringById(R.string.essentials_sub_msg1) + "\n" + getTextManager().getStringById(R.string.basic_sub_msg1) + "\n" + getTextManager().getStringById(R.string.essentials_sub_msg3) : getTextManager().getStringById(R.string.basic_sub_msg1) + "\n" + getTextManager().getStringById(R.string.basic_sub_msg2);
    }
}
