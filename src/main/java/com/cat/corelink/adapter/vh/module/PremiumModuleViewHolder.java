/*
 * Shows an upgrade card based on an asset's subscription tier and, on the equipment screen,
 * answers a tap with a dialog. bindData reads the subscription level of the first asset in the
 * module data. DAILY gets the fuel-consumption title and an upgrade message, and every other level
 * gets the generic equipment-data text. onClick logs an analytics event and screen, then offers a
 * dealer service request for LOCATOR, or the subscription service options for any other level. The
 * static helpers close the host's current dialog.
 */
package com.cat.corelink.adapter.vh.module;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.activity.subscription.wizard.SubWizardServiceOptionsActivity;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.module.ModuleModel;

import java.util.List;

import analytics.AnalyticsEnums;

public class PremiumModuleViewHolder extends ModuleListItemViewHolder<List<CatAssetModel>> {

    @BindView(R.id.pinned_id_0568)
    TextView title;

    @BindView(R.id.module_payload)
    TextView description;

    /**
     * Makes the whole row clickable and sends its clicks to onClick.
     */
    public PremiumModuleViewHolder(View itemView) {
        super(itemView);
        this.itemView.setClickable(true);
        this.itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(ModuleModel<List<CatAssetModel>> model) {
        super.bindData(model);

        BaseActivity activity = (BaseActivity) itemView.getContext();
        // Expects a non-empty list; only the first asset decides the text.
        CatAssetModel.SubscriptionLevel level = this.data.data.get(0).getSubscriptionLevel();

        switch (level) {
            case DAILY:
                title.setText(activity.getTextManager().getStringById(R.string.general_fuel_consumption_lbl));
                description.setText(activity.getTextManager().getStringById(R.string.equip_details_upgrade_subscription_msg));
                break;
            default:
                title.setText(activity.getTextManager().getStringById(R.string.equip_details_equipment_data_title));
                description.setText(activity.getTextManager().getStringById(R.string.equip_details_equipment_data_msg));
                break;
        }
        title.setTag(null);
        description.setTag(null);
    }

    @Override
    public void onClick(View v) {
        // Taps from any other host do nothing, not even analytics.
        if (v.getContext() instanceof EquipmentDetailActivity) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PREMIUM_FEATURE_CLICK.name());
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(AnalyticsEnums.ScreenName.UPGRADE_REQUIRED_SCREEN.name());
            CatAssetModel.SubscriptionLevel level = this.data.data.get(0).getSubscriptionLevel();
            // The dialog uses the stored context field, while the type check above is on the
            // clicked view's context.
            final EquipmentDetailActivity activity = (EquipmentDetailActivity) this.context;

            switch (level) {
                case LOCATOR:
                    // The first listener pairs with the first label: Close dismisses, and Contact
                    // dealer opens a service request titled with that label.
                    activity.showConfirmDialog(activity.getTextManager().getStringById(R.string.sub_upgrade_not_available_title),
                            activity.getTextManager().getStringById(R.string.sub_upgrade_not_available_msg),
                            view -> dismissDialog(activity),
                            v1 -> {
                                Intent i = new Intent(activity, ServiceRequestDetailActivity.class);
                                i.putExtra("uniqueAssetKey", activity.getEquipment().getUniqueAssetKey());
                                i.putExtra("title", getTextManager().getStringById(R.string.general_contact_dealer_button));
                                activity.startActivity(i);
                                // Dismisses the host's current dialog after the request screen is
                                // started.
                                activity.dialog.dismiss();
                            },
                            activity.getTextManager().getStringById(R.string.general_close_btn),
                            activity.getTextManager().getStringById(R.string.general_contact_dealer_button));
                    break;
                default:
                    // Both message parts are joined by a newline. Next opens service options and
                    // Cancel hides the dialog.
                    activity.showConfirmDialog(activity.getTextManager().getStringById(R.string.sub_wizard_info_title),
                            activity.getTextManager().getStringById(R.string.sub_wizard_info_msg) + "\n" + activity.getTextManager().getStringById(R.string.sub_wizard_info_msg2),
                                    view -> openServiceOptions(activity),
                                    view -> hideDialog(activity),
                                    activity.getTextManager().getStringById(R.string.general_next_btn),
                                    activity.getTextManager().getStringById(R.string.general_cancel_btn));
                    break;
            }
        }
    }

    /**
     * Starts the service-options wizard for the host's asset, then dismisses the host's current
     * dialog.
     */
    public static void openServiceOptions(EquipmentDetailActivity activity) {
        Intent i = new Intent(activity, SubWizardServiceOptionsActivity.class);
        i.putExtra("uniqueAssetKey", activity.getEquipment().getUniqueAssetKey());
        activity.startActivity(i);
        activity.dialog.dismiss();
    }

    /**
     * Closes the LOCATOR dialog from its Close button.
     */
    public static void dismissDialog(EquipmentDetailActivity activity) {
        activity.dialog.dismiss();
    }

    /**
     * Closes the other dialog from its Cancel button; it does the same as dismissDialog.
     */
    public static void hideDialog(EquipmentDetailActivity activity) {
        activity.dialog.dismiss();
    }
}
