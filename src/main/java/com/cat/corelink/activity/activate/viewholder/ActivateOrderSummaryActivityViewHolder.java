/*
 * Order summary screen for a hardware order. It shows the bound asset's name and serial number and
 * enables submit based on the address text. The shipping row opens the address screen for a
 * result. Submit posts the order with the shown address, then records hardwareOrdered as the
 * asset's self-install state. Once the order has been posted, both outcomes of the second call
 * finish with RESULT_OK; if posting the order fails, an error toast is shown and the screen stays
 * open.
 */
package com.cat.corelink.activity.activate.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.activate.ActivateOrderSummaryActivity;
import com.cat.corelink.activity.activate.hardware.ActivateHardwareSelfInstallAddressActivity;
import com.cat.corelink.activity.activate.pl542.Activate542Activity;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.google.gson.Gson;

import o.BaseViewHolder;
import analytics.AnalyticsEnums;
import o.AppUtils;

public class ActivateOrderSummaryActivityViewHolder extends BaseViewHolder<CatAssetModel> implements View.OnClickListener {
    @BindView(R.id.equipment)
    TextView equipment;
    @BindView(R.id.serial)
    TextView serial;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.shipping)
    RelativeLayout shipping;
    @BindView(R.id.submit)
    public Button submit;

    public ActivateOrderSummaryActivityViewHolder(View itemView) {
        super(itemView);
        // The placeholder is set before any bind, so the first address check in bindData runs
        // against this placeholder text.
        address.setText(getTextManager().getStringById(R.string.general_address_placeholder));
        submit.setOnClickListener(this);
        shipping.setOnClickListener(this);
        // Stays disabled until bindData has judged the address.
        submit.setEnabled(false);
    }

    @Override
    public void bindData(CatAssetModel data) {
        super.bindData(data);

        equipment.setText(this.data.getFullName());
        serial.setText(this.data.serialNumber);

        String error = AppUtils.checkIfValid(address.getText().toString());
        // Valid means the returned message does not mention "address" in any letter case. For
        // example, "Invalid Address" disables submit, while a message about any other field leaves
        // it enabled.
        boolean isValid = !error.toLowerCase().contains("address");
        submit.setEnabled(isValid);

    }

    @Override
    public void onClick(View v) {
        // Cast on every click, so this holder must sit inside ActivateOrderSummaryActivity.
        final ActivateOrderSummaryActivity activity = (ActivateOrderSummaryActivity) context;
        if (v == shipping) {
            String json = new Gson().toJson(activity.getAsset());
            Intent i = new Intent(activity, ActivateHardwareSelfInstallAddressActivity.class);
            i.putExtra("asset", json);
            // Request code 155 identifies this launch when the result returns to the activity.
            activity.startActivityForResult(i, 155);
        }
        if (v == submit) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PL_ORDER_REQUEST_CLICK.name());
            activity.showProgressDialog("", null);
            // Sends whatever the address view shows; the enabled state of submit is the only guard
            // on it.
            activity.getApiFacade().requestHardware(activity.getAsset(), address.getText().toString(), new IApiTask.Callback() {
                @Override
                public void onSuccess(Object result) {
                    // Updates the activity's own asset object before saving the self-install
                    // state.
                    CatAssetModel update = activity.getAsset();
                    // Stores the enum ordinal, so reordering InstallState changes the value saved on
                    // the asset.
                    update.self_install = Activate542Activity.InstallState.hardwareOrdered.ordinal();
                    activity.getApiFacade().updateAssetSelfInstall(update, new IApiTask.Callback() {
                        @Override
                        public void onSuccess(Object result) {
                            activity.hideProgressDialog(() -> {
                                //request has been posted
                                activity.showConfirmDialog("We are processing your order and will send an email confirmation for your records.", v -> {
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();
                                }, null, "Done");
                                // The title is set after showConfirmDialog returns, so it goes to
                                // whatever dialog that call left in activity.dialog.
                                activity.dialog.setTitle("Thank you for your purchase!");
                            });
                        }

                        @Override
                        public void onFailure(Object failure) {
                            // Because the order is already posted, the caller gets the same
                            // RESULT_OK as on full success.
                            activity.hideProgressDialog(() -> {
                                //request has been posted, failed to set pl 542 status on asset
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            });
                        }
                    });

                }

                @Override
                public void onFailure(Object failure) {
                    // No result is set and the screen stays open, so the user can submit again.
                    activity.hideProgressDialog(() -> {
                        activity.showErrorToast();
                        //request has not been posted
                    });
                }
            });
        }
    }
}
