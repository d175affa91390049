/*
 * Renders an equipment's subscription summary row and decides what tapping it does. bindData reads
 * the first subscription entry and, per subscription level, sets the level text, the device and
 * frequency line and the upgrade badge's visibility. It stores an action state plus label,
 * frequency and active-subscription strings in fields, and copies those strings onto an
 * EquipmentDetailActivity host. onClick later reads the stored state to open the subscription
 * wizard, start the upgrade flow, explain that no upgrade is available, or open a service request,
 * so a click acts on whatever the last bind recorded.
 */
package com.cat.corelink.adapter.vh.module;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.activity.subscription.upgrade.ChooseSubOptionsActivity;
import com.cat.corelink.activity.subscription.wizard.SubWizardServiceOptionsActivity;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.ISubscriptionInfo;
import com.cat.corelink.model.module.ModuleModel;

import java.util.List;

import o.AppUtils;

public class SubscriptionModuleViewHolder extends ModuleListItemViewHolder<List<ISubscriptionInfo>> {

    @BindView(R.id.subscription_info) TextView subscriptionInfo;
    @BindView(R.id.connecting_device_with_frequency) TextView connectingDeviceWithFrequency;
    @BindView(R.id.subscription_upgrade) TextView subscriptionUpgrade;
    /**
     * Set only in the BASIC and ESSENTIALS branches; for other levels it stays null or keeps the
     * value from an earlier bind of this holder.
     */
    private String levelLabel;
    // Click action: 1 = subscription wizard, 2 = upgrade flow, 3 = upgrade not available, 4 = service request
    private int actionState;
    /**
     * Written only by updateSubscriptionText, then passed to the upgrade flow and the host
     * activity.
     */
    private String subscriptionFrequency;
    /**
     * Written only by updateSubscriptionText when the telemetry model is non-null; otherwise it
     * keeps its earlier value.
     */
    private String activeSubscriptions;

    public SubscriptionModuleViewHolder(View view) {
        super(view);
        // The whole row is clickable and routes taps to this holder's onClick.
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(ModuleModel<List<ISubscriptionInfo>> dataItem) {
        super.bindData(dataItem);

        // The list must be non-empty, since get(0) throws on an empty list; entries after the
        // first are ignored.
        ISubscriptionInfo subscriptionInfo = dataItem.data.get(0);
        CatAssetModel.SubscriptionLevel subscriptionLevel = subscriptionInfo.getSubscriptionLevel();
        // Comparing from the enum constant means a null level matches no branch instead of
        // throwing; with no match, the views and actionState keep their previous values.
        if (CatAssetModel.SubscriptionLevel.UNCONNECTED.equals(subscriptionLevel)) {
            this.subscriptionUpgrade.setVisibility(View.GONE);
            this.subscriptionInfo.setText(getTextManager().getStringById(R.string.general_unconnected_lbl));
            this.connectingDeviceWithFrequency.setText(getTextManager().getStringById(R.string.equip_details_unconnected_msg));
            this.actionState = 1;
        } else if (CatAssetModel.SubscriptionLevel.SUSPEND.equals(subscriptionLevel)) {
            this.subscriptionUpgrade.setVisibility(View.GONE);
            this.subscriptionInfo.setText(getTextManager().getStringById(R.string.general_contact_dealer_button));
            // The device line is shown only when the telemetry model has text, and hidden for null
            // or empty.
            if (!TextUtils.isEmpty(subscriptionInfo.getTelemetryModel())) {
                this.connectingDeviceWithFrequency.setVisibility(View.VISIBLE);
                this.connectingDeviceWithFrequency.setText(subscriptionInfo.getTelemetryModel());
            } else {
                this.connectingDeviceWithFrequency.setVisibility(View.GONE);
            }
            this.actionState = 4;
        } else if (CatAssetModel.SubscriptionLevel.LOCATOR.equals(subscriptionLevel)) {
            this.subscriptionUpgrade.setVisibility(View.GONE);
            this.subscriptionInfo.setText(getTextManager().getStringById(R.string.general_locator_lbl));
            updateSubscriptionText(subscriptionInfo);
            this.actionState = 3;
        } else if (CatAssetModel.SubscriptionLevel.DAILY.equals(subscriptionLevel)) {
            this.subscriptionUpgrade.setVisibility(View.VISIBLE);
            this.subscriptionInfo.setText(getTextManager().getStringById(R.string.general_daily_lbl));
            updateSubscriptionText(subscriptionInfo);
            this.actionState = 2;
        } else if (CatAssetModel.SubscriptionLevel.BASIC.equals(subscriptionLevel)) {
            this.subscriptionUpgrade.setVisibility(View.VISIBLE);
            // A reporting frequency equal to 10 swaps the basic label for the rapid title.
            if (subscriptionInfo != null && 10 == subscriptionInfo.getReportingFrequency()) {
                this.subscriptionInfo.setText(getTextManager().getStringById(R.string.upgrade_sub_rapid_title));
            } else {
                this.subscriptionInfo.setText(getTextManager().getStringById(R.string.general_basic_lbl));
            }
            updateSubscriptionText(subscriptionInfo);
            this.actionState = 2;
            levelLabel = "Cat Basic";
        } else if (CatAssetModel.SubscriptionLevel.ESSENTIALS.equals(subscriptionLevel)) {
            levelLabel = "Cat Essentials";
            this.subscriptionInfo.setText(getTextManager().getStringById(R.string.general_essentials_lbl));
            updateSubscriptionText(subscriptionInfo);
            if (10 != subscriptionInfo.getReportingFrequency()) {
                this.subscriptionUpgrade.setVisibility(View.VISIBLE);
                this.actionState = 2;
            } else {
                this.subscriptionInfo.setText(getTextManager().getStringById(R.string.upgrade_sub_rapid_title));
                this.subscriptionUpgrade.setVisibility(View.GONE);
                this.actionState = 3;
            }
        } else if (CatAssetModel.SubscriptionLevel.OTHER.equals(subscriptionLevel)) {
            this.subscriptionUpgrade.setVisibility(View.GONE);
            // A third-party telemetry device takes precedence. Otherwise the active subscriptions
            // text is shown, falling back to the generic other label when it is null.
            if (subscriptionInfo.hasThirdPartyTelemetryDevice()) {
                this.subscriptionInfo.setText(getTextManager().getStringById(R.string.general_3rd_party_lbl));
            } else {
                this.subscriptionInfo.setText((subscriptionInfo.getActiveSubscriptions()) == null ? getTextManager().getStringById(R.string.general_other_label) : subscriptionInfo.getActiveSubscriptions());
            }
            updateSubscriptionText(subscriptionInfo);
            this.actionState = 3;
        }

        // The item's context must be a BaseActivity or this cast throws.
        BaseActivity activity = (BaseActivity) itemView.getContext();
        // Copies the same three strings the upgrade flow receives on click, so the host activity
        // holds matching values.
        if (activity instanceof EquipmentDetailActivity) {
            ((EquipmentDetailActivity) activity).subscriptionLevelName = levelLabel;
            ((EquipmentDetailActivity) activity).activeSubscriptionsText = activeSubscriptions;
            ((EquipmentDetailActivity) activity).subscriptionFrequencyText = subscriptionFrequency;
        }
        this.subscriptionInfo.setTag(null);
        this.connectingDeviceWithFrequency.setTag(null);
    }

    private void updateSubscriptionText(ISubscriptionInfo subscriptionInfo) {
        subscriptionFrequency = subscriptionInfo.getSubscriptionFrequency();
        if(subscriptionFrequency == null && getTextManager().getReverseLookupForText(subscriptionInfo.getSubscriptionFrequency()) != null) {
            subscriptionFrequency = getTextManager().getStringByKey(getTextManager().getReverseLookupForText(subscriptionInfo.getSubscriptionFrequency()));
        }
		
        // The telemetry model decides the device line. For null the line is hidden and
        // activeSubscriptions is left unchanged. For empty only the frequency is shown. Otherwise
        // both are joined with " - ".
        final String telemetryModel = subscriptionInfo.getTelemetryModel();

        if (telemetryModel != null) {
            if (telemetryModel.isEmpty()) {
                activeSubscriptions = subscriptionInfo.getActiveSubscriptions();
                connectingDeviceWithFrequency.setText(subscriptionFrequency);
            } else {
                // For example, model "X1", active subscriptions "Daily" and frequency "Hourly"
                // give activeSubscriptions "X1 - Daily" and the line "X1 - Hourly".
                activeSubscriptions = telemetryModel + " - " + subscriptionInfo.getActiveSubscriptions();
                connectingDeviceWithFrequency.setText(telemetryModel + " - " + subscriptionFrequency);
            }
        } else {
            connectingDeviceWithFrequency.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing unless the host is an EquipmentDetailActivity, which supplies the
        // dialogs and the equipment key.
        if (view.getContext() instanceof EquipmentDetailActivity) {
            final EquipmentDetailActivity activity = ((EquipmentDetailActivity) view.getContext());

            // When AppUtils.checkIfValid returns non-null for the user's viewing field, the
            // access-limited dialog replaces every action; the user data must be a CatUserModel
            // for the cast.
            if (AppUtils.checkIfValid(((CatUserModel) activity.getUserManager().getUserData()).viewing) != null) {
                activity.showAccessLimitedDialog();
                return;
            }

            // State 1 joins two message strings with a newline in a confirm dialog: Next starts
            // the wizard, Cancel dismisses the dialog.
            if (1 == this.actionState) {
                activity.showConfirmDialog(
                        activity.getTextManager().getStringById(R.string.sub_wizard_info_title),
                        activity.getTextManager().getStringById(R.string.sub_wizard_info_msg) +
                        "\n" + activity.getTextManager().getStringById(R.string.sub_wizard_info_msg2),
                        v -> startSubscriptionWizard(activity),
                        v -> dismissConfirmDialog(activity),
                        activity.getTextManager().getStringById(R.string.general_next_btn),
                        activity.getTextManager().getStringById(R.string.general_cancel_btn)
                );
            } else if (2 == this.actionState) {
                // Uses the label, frequency and active-subscription strings captured during the
                // last bind.
                ChooseSubOptionsActivity.startSubscriptionUpgradeFlow(activity,levelLabel,subscriptionFrequency,activeSubscriptions);
            } else if (3 == this.actionState) {
                // State 3 shows a not-available dialog: Close dismisses it, and Contact Dealer
                // opens a subscription-upgrade service request for this equipment.
                activity.showConfirmDialog(activity.getTextManager().getStringById(R.string.sub_upgrade_not_available_title),
                        activity.getTextManager().getStringById(R.string.sub_upgrade_not_available_msg),
                        v -> dismissDialog(activity),
                        v -> {
                            Intent intent = new Intent(activity, ServiceRequestDetailActivity.class);
                            intent.putExtra("uniqueAssetKey", activity.getEquipment().getUniqueAssetKey());
                            // The request type travels as an enum ordinal, so reordering SRType
                            // changes the number the receiving activity reads.
                            intent.putExtra("typeId", CatSubmitServiceRequestTask.SRType.SubscriptionUpgrade.ordinal());
                            intent.putExtra("title", getTextManager().getStringById(R.string.general_contact_dealer_button));
                            activity.startActivity(intent);
                            // The dialog is dismissed only after the new activity is started.
                            activity.dialog.dismiss();
                        },
                        activity.getTextManager().getStringById(R.string.general_close_btn),
                        activity.getTextManager().getStringById(R.string.general_contact_dealer_button));
            } else if (4 == this.actionState) {
                // State 4 opens the service request directly, with no dialog. A state left at 0 by
                // a bind that matched no level does nothing.
                ServiceRequestDetailActivity.start(activity, activity.getEquipment().getUniqueAssetKey());
            }
        }
    }

    /**
     * Starts the subscription wizard for the current equipment's asset key, then dismisses the
     * activity's dialog, which here is the confirm dialog just shown.
     */
    public static void startSubscriptionWizard(EquipmentDetailActivity activity) {
        Intent wizardIntent = new Intent(activity, SubWizardServiceOptionsActivity.class);
        wizardIntent.putExtra("uniqueAssetKey", activity.getEquipment().getUniqueAssetKey());
        activity.startActivity(wizardIntent);
        activity.dialog.dismiss();
    }

    /**
     * Closes the wizard confirm dialog on Cancel.
     */
    public static void dismissConfirmDialog(EquipmentDetailActivity activity) {
        activity.dialog.dismiss();
    }

    /**
     * Closes the not-available dialog on Close; it does the same as dismissConfirmDialog.
     */
    public static void dismissDialog(EquipmentDetailActivity activity) {
        activity.dialog.dismiss();
    }

}
