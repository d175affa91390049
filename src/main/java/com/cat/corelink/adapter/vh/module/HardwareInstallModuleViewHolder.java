/*
 * Shows one asset as a row in the module list and lets the user either order a self-install kit or
 * ask for a dealer install. bindData fills the two text lines from the asset, or from a
 * sub-module's own title and description when there is no asset. It then uses the asset's
 * self_install value to choose between the arrow and the state label and to set whether the row
 * takes taps. onClick branches on the same value: eligible opens the order summary screen, and
 * dealer-only opens a confirm dialog owned by ActivateGetHardwareActivity.
 */
package com.cat.corelink.adapter.vh.module;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.activity.activate.ActivateOrderSummaryActivity;
import com.cat.corelink.activity.activate.pl542.Activate542Activity;
import com.cat.corelink.activity.activate.pl542.ActivateGetHardwareActivity;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.module.ISubModule;
import com.cat.corelink.model.module.ModuleModel;
import com.google.gson.Gson;

import analytics.AnalyticsEnums;
import common.ModuleUtils;
import o.ConfirmDialog;

public class HardwareInstallModuleViewHolder extends ModuleListItemViewHolder<CatAssetModel> {

    @BindView(R.id.pinned_id_0582)
    TextView title;
    @BindView(R.id.pinned_id_0574)
    TextView serial;
    @BindView(R.id.pinned_id_02ef)
    TextView state;
    @BindView(R.id.pinned_id_0391)
    ImageView next;

    /**
     * Setting the click listener also makes the row clickable, so bindData's later setClickable
     * call is what actually switches taps off for ineligible rows.
     */
    public HardwareInstallModuleViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(ModuleModel<CatAssetModel> boundModel) {
        // The lines below read this.data rather than boundModel, so the base bind has to run
        // before them.
        super.bindData(boundModel);

        if (this.data.data != null) {
            // Casting context to BaseActivity ties binding to a BaseActivity host; the signed-in
            // user from its user manager is passed with the asset to build both display lines.
            CatUserModel catUser = (CatUserModel) ((BaseActivity)context).getUserManager().getUserData();
            title.setText(ModuleUtils.getPrimaryDisplayId(this.data.data, catUser));
            serial.setText(ModuleUtils.getSecondaryDisplayIdAndModel(this.data.data, catUser, getTextManager()));
        } else if (boundModel instanceof ISubModule) {
            title.setText(((ISubModule) boundModel).getTitle());
            serial.setText(((ISubModule) boundModel).getDescription());
        }

        // Only assets that can be self-installed or dealer-installed are selectable
        boolean eligible = this.data.data != null
                && (this.data.data.self_install == Activate542Activity.InstallState.eligible.ordinal()
                || this.data.data.self_install == Activate542Activity.InstallState.dealerOnly.ordinal());

        // A null asset makes eligible false, so that row shows its state label and no arrow.
        if (eligible) {
            state.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
        } else {
            state.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
        }

        // A row whose title contains the no-equipment text also hides the state label, so when
        // ineligible it shows neither the label nor the arrow.
        if (title.getText().toString().contains(getTextManager().getStringById(R.string.fleet_no_equip_title))) {
            state.setVisibility(View.GONE);
        }

        itemView.setClickable(eligible);
    }

    @Override
    public void onClick(final View v) {
        final ActivateGetHardwareActivity activity = ((ActivateGetHardwareActivity) v.getContext());
        // Touch taps reach here only on rows bindData marked eligible, so asset is set and one of
        // the two self_install branches runs.
        final CatAssetModel asset = data.data;

        if (asset.self_install == Activate542Activity.InstallState.eligible.ordinal()) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PL_ORDER_REQUEST_CLICK.name());
            // The asset travels to the order summary screen as JSON under the "asset" extra, and
            // its result returns to the activity with request code 140.
            String assetJson = new Gson().toJson(asset);
            Intent intent = new Intent(activity, ActivateOrderSummaryActivity.class);
            intent.putExtra("asset", assetJson);
            activity.startActivityForResult(intent, 140);
        } else if (asset.self_install == Activate542Activity.InstallState.dealerOnly.ordinal()) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.REQUEST_PL_BOX_DEALER_INSTALL_CLICK.name());
            CatUserModel catUser = (CatUserModel) CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserData();
            // The message stacks the selected heading, both display ids, the asset's full name and
            // three instruction lines, with blank lines between sections.
            String message = activity.getTextManager().getStringById(R.string.general_selected_title)
                    + "\n\n"
                    + ModuleUtils.getPrimaryDisplayId(data.data, catUser) + "\n"
                    + ModuleUtils.getSecondaryDisplayId(data.data, catUser, getTextManager()) + "\n"
                    + this.data.data.getFullName() + "\n\n"
                    + activity.getTextManager().getStringById(R.string.activate_dealer_install_msg1) + "\n"
                    + activity.getTextManager().getStringById(R.string.activate_dealer_install_msg2) + "\n\n"
                    + activity.getTextManager().getStringById(R.string.activate_dealer_install_msg3);

            activity.dialog = new ConfirmDialog(activity);
            activity.dialog.setTitle(activity.getTextManager().getStringById(R.string.activate_dealer_install_title));
            activity.dialog.setMessage(message);
            activity.dialog.setConfirmText(activity.getTextManager().getStringById(R.string.general_close_btn));
            activity.dialog.setCancelTitleButton(activity.getTextManager().getStringById(R.string.general_contact_dealer_button));
            // The confirm button, labelled close, records an event and clears every dialog the
            // controller holds.
            activity.dialog.setOkButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPDATE_REQUIRED_CLOSE.name());
                    activity.getPresenter().dialogController().clearAllDialogs();
                }
            });
                // The cancel button, labelled contact dealer, records the pending-connection
                // screen and the dealer-install event, then opens a service request carrying this
                // asset as JSON, the dealer-install message and the contact-dealer request type.
                activity.dialog.setCancelButtonClick(v1 -> {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(AnalyticsEnums.ScreenName.ACTIVATE_PENDING_CONNECTION_SCREEN.name());
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.REQUEST_PL_BOX_DEALER_INSTALL_CLICK.name());
                    String assetJson = new Gson().toJson(data.data);
                    ServiceRequestDetailActivity.start(
                            activity,
                            assetJson,
                            getTextManager().getStringById(R.string.activate_dealer_install_msg),
                            CatSubmitServiceRequestTask.SRType.PL1542ErrorContactDealer
                    );
                });
            activity.getPresenter().dialogController().addDialog(activity.dialog, false);
        }
    }
}
