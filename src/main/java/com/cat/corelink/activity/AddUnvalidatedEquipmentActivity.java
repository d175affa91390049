/*
 * Collects the details of a new unvalidated asset through a view holder and sends them to the
 * server through the API facade. onCreate sets up the toolbar and a fresh UnvalidatedAsset, which
 * onResume binds into the view holder each time the screen resumes. A click on the add button is
 * tracked, then passes a demo-mode check and a customer-id check before submitUnvalidatedAsset
 * runs. A successful reply opens a confirm dialog whose message comes from buildSuccessMessage.
 * Its OK button closes the screen, and its cancel button resets the form so another asset can be
 * entered. Clicks, errors and email-sent success are reported as analytics events.
 */
package com.cat.corelink.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.viewholder.AddUnvalidatedEquipmentActivityViewHolder;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAddUnvalidatedAssetResponse;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.UnvalidatedAsset;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.ConfirmDialog;
import o.AppUtils;
import o.ActivityToolbar;

public class AddUnvalidatedEquipmentActivity extends BaseActivity
        implements View.OnClickListener {

    private UnvalidatedAsset unvalidatedAsset;
    /**
     * Assigned only in initViewHolder, so onCreate and every later method depend on that having
     * run first.
     */
    private AddUnvalidatedEquipmentActivityViewHolder viewHolder;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_unvalidated_equipment);

        final ActivityToolbar header = getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        header.setTitle(getTextManager().getStringById(R.string.general_add_asset_lbl));

        // A fresh model for each screen instance, and the same field is replaced again when the
        // user chooses to add more.
        unvalidatedAsset = new UnvalidatedAsset();

        // viewHolder must already be set here, or this line throws a NullPointerException.
        viewHolder.addEquipmentButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinding on every resume puts the current model back into the form after the screen
        // returns to the foreground.
        viewHolder.bindData(unvalidatedAsset);
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.ADD_EQUIPMENT_SCREEN;
    }

    @Override
    protected BaseViewHolder<UnvalidatedAsset> initViewHolder() {
        final View view = findViewById(R.id.add_equipment_edit_container);
        viewHolder = new AddUnvalidatedEquipmentActivityViewHolder(view);
        return viewHolder;
    }

    /**
     * Shows a progress dialog and posts the form data from viewHolder.getData(). Both callbacks
     * hide the progress dialog first and do their work inside its completion callback, so no other
     * dialog or toast appears while it is still visible.
     */
    public void submitUnvalidatedAsset() {

        showProgressDialog("", null);
        // Captured because inside the anonymous callback below, this refers to the callback rather
        // than the activity.
        final Activity activity = this;

        getApiFacade().addUnvalidatedAsset(viewHolder.getData(), new IApiTask.Callback<CatAddUnvalidatedAssetResponse>() {
            @Override
            public void onSuccess(final CatAddUnvalidatedAssetResponse result) {
                hideProgressDialog(() -> {
                    // A reply with no result or no unvalidatedEquipment counts as an error. It is
                    // only tracked: the progress dialog closes and no message is shown.
                    if (result == null || result.unvalidatedEquipment == null) {
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                                .trackEvent(AnalyticsEnums.AnalyticsEvent.ADD_EQUIPMENT_ERROR.name());
                    } else {
                        dialog = new ConfirmDialog(activity);
                        dialog.setTitle(getTextManager().getStringById(R.string.add_equip_success_title));
                        dialog.setMessage(buildSuccessMessage());

                        // OK ends the screen after closing the dialog.
                        dialog.setOkButtonClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });

                        // The cancel button is relabelled "add more" below. It keeps the screen
                        // open and starts a new entry.
                        dialog.setCancelButtonClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                                        .trackEvent(AnalyticsEnums.AnalyticsEvent.ADD_MORE_EQUIPMENT_CLICK.name());

                                // The replacement model, cleared text and rebind together leave
                                // the form empty. The next submission and the next success message
                                // then do not carry over the previous asset.
                                unvalidatedAsset = new UnvalidatedAsset();
                                viewHolder.clearText();
                                viewHolder.bindData(unvalidatedAsset);
                                dialog.dismiss();
                            }
                        });

                        dialog.setConfirmText(getTextManager().getStringById(R.string.general_close_btn));
                        dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_add_more_title));
                        getPresenter().dialogController().addDialog(dialog, false);

                        //If the return string is empty will not fire an event
                        if (result.emailSentInfo != null && !result.emailSentInfo.isEmpty()) {
                            final Map<String, Object> map = new HashMap<>();
                            map.put(AnalyticsEnums.EventKey.add_equipment_email_sent.name(), result.emailSentInfo);
                            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.ADD_EQUIPMENT_SUCCESS.name(), map);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final Object errorObject) {
                hideProgressDialog(() -> {
                    // The toast and the error event run only after the progress dialog has been
                    // hidden.
                    showErrorToast();

                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                            .trackEvent(AnalyticsEnums.AnalyticsEvent.ADD_EQUIPMENT_ERROR.name());

                });
            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Only the add button is handled here. Clicks from other views are ignored.
        if (v == viewHolder.addEquipmentButton) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                    .trackEvent(AnalyticsEnums.AnalyticsEvent.ADD_EQUIPMENT_SAVE_BUTTON_CLICK.name());

            // In demo mode nothing is submitted, and only the not-available notice is shown.
            if (CoreLinkApplication.isDemoMode) {
                showFeatureNotAvailableDemoMode();
            } else {
                // The cast expects the user manager to hold a CatUserModel, and it throws
                // ClassCastException otherwise.
                final CatUserModel user = (CatUserModel) getUserManager().getUserData();
                // Submission needs a customer id that AppUtils accepts; otherwise the customer-id
                // prompt is shown and nothing is sent.
                if (AppUtils.checkIfValid(user.mcc_customer_id) != null) {
                    submitUnvalidatedAsset();
                } else {
                    showCustomerIdRequired();
                }
            }
        }
    }

    /**
     * Serial number and make always come first. Model, name and asset id follow, one per line,
     * each only when AppUtils accepts it. Example: serial "A1", make "X" and no optional fields
     * give "S/N: A1\nX\n" before the spacer and dealer text.
     */
    private String buildSuccessMessage() {
        // Serial and make are concatenated unconditionally, so a null value shows as the text
        // "null".
        String addArticle = "S/N: " + unvalidatedAsset.serialNumber + "\n" + unvalidatedAsset.make + "\n";

        // Example: model "M" accepted and no name or asset id gives "S/N: A1\nX\nM\n".
        addArticle = AppUtils.checkIfValid(unvalidatedAsset.model) != null ?
                addArticle + unvalidatedAsset.model + "\n" : addArticle;

        addArticle = AppUtils.checkIfValid(unvalidatedAsset.name) != null ?
                addArticle + unvalidatedAsset.name + "\n" : addArticle;

        addArticle = AppUtils.checkIfValid(unvalidatedAsset.assetId) != null ?
                addArticle + unvalidatedAsset.assetId + "\n" : addArticle;

        final String dealerMsg = getTextManager().getStringById(R.string.add_equip_dealer_notified_msg);

        // Each field line already ends in a newline, so this adds three more lines, each holding a
        // single space, between the asset summary and the dealer text.
        return addArticle + "\n \n \n" + dealerMsg;
    }

}
