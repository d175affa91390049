/*
 * Second wizard step: it lists reporting frequencies for an asset. On Next, it turns the services
 * chosen on the previous screen and the frequency chosen here into comma-joined code strings,
 * shows both in a confirmation dialog, and on confirm sends a subscription service request. The
 * earlier selection arrives in onCreate through the "selectedOptions" intent extra, while the new
 * one comes from the view holder calling submit. The submitting flag, cleared in both API
 * callbacks, stops repeated OK taps from sending a second request. On success the activity returns
 * RESULT_OK, which the previous step uses to close itself as well.
 */
package com.cat.corelink.activity.subscription.wizard;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.subscription.wizard.viewholder.SubWizardFrequencyActivityViewHolder;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatSubscriptionServiceRequest;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.internal.OptionsModel;

import java.util.ArrayList;

import analytics.AnalyticsEnums;
import common.ConfirmationDialog;
import o.BaseViewHolder;

public class SubWizardFrequencyOptionsActivity extends AbstSubWizardBaseActivity {

    /**
     * Assigned only in getViewHolder; onCreate dereferences it right after super.onCreate returns,
     * so getViewHolder must have run during the base class setup.
     */
    SubWizardFrequencyActivityViewHolder viewHolder;
    ConfirmationDialog confirmDialog;
    CatAssetModel asset;

    /**
     * Set when a request is sent and cleared in either callback; while it is set, the OK handler
     * returns before building another request.
     */
    boolean submitting = false;
    /**
     * Services chosen on the previous screen; it stays null when the intent has no extras, and
     * submit treats that as an empty selection.
     */
    private ArrayList<OptionsModel> initialSelection;

    /**
     * Codes of the earlier selection and their comma-joined form; submit rebuilds both on every
     * call, and the joined text is sent as data_options.
     */
    String[] initialCodes;
    String initialCodesText;

    /**
     * Frequency selection from the latest submit call; its joined codes are sent as
     * reporting_freq.
     */
    private ArrayList<OptionsModel> newSelection;
    String[] newCodes;
    String newCodesText;

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.NEW_SUB_CHOOSE_FREQ_SCREEN;
    }

    @Override
    protected BaseViewHolder<CatAssetModel> getViewHolder(View view) {
        viewHolder = new SubWizardFrequencyActivityViewHolder(view, this);
        return viewHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewHolder.setTitle();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            initialSelection = extras.getParcelableArrayList("selectedOptions");
        }
        asset = getAssetFromIntent();
        viewHolder.bindData(asset);
    }

    public void submit(ArrayList<OptionsModel> selectedOptions) {
        newSelection = selectedOptions;
        // A null selection gives a zero-length array, so the loop is skipped and joinCodes returns
        // an empty string.
        initialCodes = new String[initialSelection != null ? initialSelection.size() : 0];
        for (int i = 0; i < initialCodes.length; i++) {
            initialCodes[i] = initialSelection.get(i).getCode();
        }

        newCodes = new String[newSelection != null ? newSelection.size() : 0];
        for (int i = 0; i < newCodes.length; i++) {
            newCodes[i] = newSelection.get(i).getCode();
        }

        initialCodesText = joinCodes(initialCodes);
        newCodesText = joinCodes(newCodes);

        // A dialog left from an earlier submit is dismissed before it is replaced, so only one
        // confirmation is on screen.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new ConfirmationDialog(this);
        confirmDialog.setTitleOne(getTextManager().getStringById(R.string.sub_wizard_confirm_selected_title));
        confirmDialog.setTitleTwo(getTextManager().getStringById(R.string.sub_wizard_confirm_freq_title));

        // Each code gets its own line in the dialog, e.g. "A,B" is shown as A and B on separate
        // lines.
        confirmDialog.setMsgOne(initialCodesText.replace(",", "\n"));
        confirmDialog.setMsgTwo(newCodesText.replace(",", "\n"));

        confirmDialog.setOkTitleButton(getTextManager().getStringById(R.string.general_confirm_btn));
        confirmDialog.setCancelTitleButton(getTextManager().getStringById(R.string.sub_wizard_edit_selection_button));

        // OK button click listener
        confirmDialog.setOkButtonClick(v -> {
            // Demo mode stops here, before the confirm event is tracked or any request is built.
            if (CoreLinkApplication.isDemoMode) {
                showFeatureNotAvailableDemoMode();
                return;
            }
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.NEW_SUB_CONFIRM_BUTTON_PRESS.name());
            if (submitting) {
                return;
            }

            submitting = true;
            showProgressDialog("", null);

            CoreLinkApiFacade api = getApiFacade();
            CatSubscriptionServiceRequest serviceRequest = new CatSubscriptionServiceRequest();
            // Without a bound asset, this code sets only user_id and type_id; with one, a null
            // address or model is sent as an empty string.
            if (viewHolder.getData() != null) {
                // Fill in the asset details when an asset is bound
                serviceRequest.custom_type = "pl_upgrade";
                serviceRequest.data_options = initialCodesText;
                serviceRequest.reporting_freq = newCodesText;
                serviceRequest.make = viewHolder.getData().make;
                serviceRequest.serial_number = viewHolder.getData().serialNumber;
                serviceRequest.location = viewHolder.getData().address != null ? viewHolder.getData().address : "";
                serviceRequest.equipment_model = viewHolder.getData().model != null ? viewHolder.getData().model : "";
            }
            serviceRequest.user_id = ((CatUserModel) getUserManager().getUserData()).id;
            // The enum constant's ordinal is sent, so reordering SRType changes the submitted
            // value.
            serviceRequest.type_id = CatSubmitServiceRequestTask.SRType.SubscriptionWizardUnconnected.ordinal();
            // submit the service request
            api.submitSubscriptionServiceRequest(serviceRequest, viewHolder.getData(), new IApiTask.Callback<CatSubscriptionServiceRequest>() {
                @Override
                public void onSuccess(final CatSubscriptionServiceRequest serviceRequest) {
                    submitting = false;
                    ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
                    hideProgressDialog(() -> {
                        // Only a returned request with an id counts as done, and the result lets
                        // the services screen finish too; otherwise the progress dialog is hidden
                        // and the confirmation stays open.
                        if (serviceRequest != null && serviceRequest.id != null) {
                            setResult(RESULT_OK);
                            finish();
                            confirmDialog.dismiss();
                            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.NEW_SUB_SUCCESS.name());
                        }
                    });
                }

                @Override
                public void onFailure(Object result) {
                    // Clearing the flag lets the user tap OK again from the dialog, which is still
                    // open.
                    submitting = false;
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.NEW_SUB_FAILED.name());
                    showErrorToast();
                }
            });
        });

        // Cancel/Edit button click listener
        confirmDialog.setCancelButtonClick(v -> {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.NEW_SUB_EDIT_BUTTON_PRESS.name());
            confirmDialog.dismiss();
        });

        confirmDialog.show();
        // analytics
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(AnalyticsEnums.ScreenName.NEW_SUB_CONFIRM_SCREEN.name());
    }

    /**
     * Appends a comma after each code and deletes the last one, so {"A","B"} gives "A,B"; an empty
     * array skips the builder and yields "".
     */
    private static String joinCodes(String[] codes) {
        if (codes.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String code : codes) {
                sb.append(code).append(",");
            }
            return sb.deleteCharAt(sb.length() - 1).toString();
        }
        return "";
    }

}
