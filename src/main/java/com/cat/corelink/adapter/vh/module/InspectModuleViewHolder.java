/*
 * Shows a fixed inspect prompt in the module list. When it is tapped on the equipment detail
 * screen, it asks the user to confirm before passing the first asset's serial number to an
 * external inspection app through a view intent. bindData sets only the localized title and
 * description. onClick builds a confirm dialog through the activity and then restyles it.
 * Confirming opens the inspect URL, or the app store page when no app can handle it, and
 * cancelling closes the dialog; analytics events are recorded at each step.
 */
package com.cat.corelink.adapter.vh.module;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.module.ModuleModel;

import java.util.List;

import analytics.AnalyticsEnums;

public class InspectModuleViewHolder extends ModuleListItemViewHolder<List<CatAssetModel>> {

    @BindView(R.id.pinned_id_054c)
    TextView title;

    @BindView(R.id.pinned_id_054b)
    TextView description;

    public InspectModuleViewHolder(View itemView) {
        super(itemView);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(ModuleModel<List<CatAssetModel>> boundModel) {
        super.bindData(boundModel);

        title.setText(getTextManager().getStringById(R.string.equip_details_inspect_title));
        description.setText(getTextManager().getStringById(R.string.equip_details_inspect_msg));
        // Tags are cleared on every bind, so nothing set earlier on these reused views carries
        // over.
        title.setTag(null);
        description.setTag(null);
    }

    @Override
    public void onClick(final View v) {
        // Taps in any other activity do nothing.
        if (v.getContext() instanceof EquipmentDetailActivity) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.INSPECT_BUTTON_PRESS.name());
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackScreen(AnalyticsEnums.ScreenName.INSPECT_CONFIRM_SCREEN.name());
            final EquipmentDetailActivity activity = ((EquipmentDetailActivity) v.getContext());

            // showConfirmDialog takes the message, the confirm and cancel handlers and a close
            // label. The lines after it restyle activity.dialog, so they rely on this call having
            // set that field.
            activity.showConfirmDialog(getTextManager().getStringById(R.string.inspect_dialog_msg_android), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.INSPECT_CONFIRM_BUTTON_PRESS.name());

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The URL template's format placeholder receives the serial number of the
                        // list's first asset, so the list must hold at least one asset.
                        String URI = String.format(((CatAppApiConstants) activity.getApiConstants()).getFMTInspectURL(), InspectModuleViewHolder.this.data.data.get(0).serialNumber);
                        intent.setData(Uri.parse(URI));
                        // Dialogs are closed before startActivity. If no app can handle the URI,
                        // the catch opens the store page with the dialog already gone, and the
                        // routed-to-inspect event is recorded only after a successful launch.
                        activity.dialog.dismiss();
                        activity.getPresenter().dialogController().clearAllDialogs();
                        activity.startActivity(intent);
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.INSPECT_ROUTE_USER_TO_CAT_INSPECT.name());

                    } catch (ActivityNotFoundException e) {
                        // Inspect app not installed: send the user to the store
                        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.INSPECT_ROUTE_USER_TO_APP_STORE.name());

                        Intent goToAppStore = new Intent(Intent.ACTION_VIEW);
                        goToAppStore.setData(Uri.parse(((CatAppApiConstants) activity.getApiConstants()).getFMTInspectPlayStoreURL()));
                        activity.startActivity(goToAppStore);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.INSPECT_CANCEL_BUTTON_PRESS.name());
                    activity.dialog.dismiss();
                    activity.getPresenter().dialogController().clearAllDialogs();
                }
            }, activity.getTextManager().getStringById(R.string.general_close_btn));

            // The title is a fixed literal rather than a localized string, and the button labels
            // are set only after the dialog has been built.
            activity.dialog.setTitle("Acme® Field App");
            activity.dialog.setTitleImage(R.drawable.pinned_drawable_0197);
            activity.dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_confirm_btn));
            activity.dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_cancel_btn));
        }
    }
}
