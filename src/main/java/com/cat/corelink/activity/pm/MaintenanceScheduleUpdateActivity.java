/*
 * Lets the user complete service for a PM occurrence and choose how the schedule changes
 * afterward. createIntent bundles the occurrence id, interval name, threshold and asset key that
 * onCreate and getIntervalName read back. The toolbar has no back button and onBackPressed does
 * nothing. Results with request code 199 give an hours value and a TaskType, which set the
 * "insert" and "next" option labels. The request-service dialog's Done button runs the caller's
 * listener, and its Help button opens a service request for the asset when online.
 */
package com.cat.corelink.activity.pm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.activity.pm.viewholder.MaintenanceScheduleUpdateActivityViewHolder;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.model.cat.CatAssetModel;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.ConfirmDialog;
import o.ActivityToolbar;
import o.NavigationOrigin;

public class MaintenanceScheduleUpdateActivity extends BaseActivity {

    String occurrenceId;
    /**
     * Read from the "maxThreshold" extra, and it is 0 when the extra is missing.
     */
    double maxThreshold;
    MaintenanceScheduleUpdateActivityViewHolder viewHolder;
    /**
     * Last hours value returned with request code 199, exposed through getSmuValue.
     */
    int smuValue;
    CatAssetModel asset;

    public static Intent createIntent(Context context, String occurrenceId, String intervalName, double threshold, String uniqueAssetKey) {

        Intent intent = new Intent(context, MaintenanceScheduleUpdateActivity.class);
        intent.putExtra("id", occurrenceId);
        intent.putExtra("intervalName", intervalName);
        intent.putExtra("maxThreshold", threshold);
        intent.putExtra("uniqueAssetKey", uniqueAssetKey);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_update_schedule);

        occurrenceId = getIntent().getStringExtra("id");
        maxThreshold = getIntent().getDoubleExtra("maxThreshold", 0);

        asset = getAssetFromIntent();

        if (asset != null) {
            viewHolder.bindData(asset);
        }

        ActivityToolbar headerBar = this.getPresenter().header();

        headerBar.setHeaderType(ActivityToolbar.HeaderType.MIN_NO_BACK);

        headerBar.setTitle(getTextManager().getStringById(R.string.pm_complete_service_lbl), getIntervalName());

    }

    /**
     * Back presses are consumed without calling super, so the user leaves through the screen's own
     * actions only.
     */
    @Override
    public void onBackPressed() {

    }

    public int getSmuValue() {
        return smuValue;
    }

    @Override
    public void showRequestServiceDialog(String titleMessage, String contentMessage, Object data, View.OnClickListener listener, String titleButtonName,
                                         boolean hideCancelButton, int typeId) {
        // If a dialog is already showing, the call is ignored and the new titles, listener and
        // data are dropped.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new ConfirmDialog(this);
        dialog.setMessage(contentMessage);
        // Done dismisses the dialog before running the caller's listener, so the listener sees it
        // closed.
        dialog.setOkButtonClick(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });

        // Help leaves the dialog open and, when online, opens a service request. data must be a
        // CatAssetModel, and typeId -1 selects the PM service request type.
        dialog.setCancelButtonClick(v -> {
            if (isOnline()) {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.EQUIP_SERVICE_CLICK.name());
                Intent intent = new Intent(MaintenanceScheduleUpdateActivity.this, ServiceRequestDetailActivity.class);
                intent.putExtra("uniqueAssetKey", ((CatAssetModel) data).getUniqueAssetKey());
                intent.putExtra("typeId", typeId == -1 ? CatSubmitServiceRequestTask.SRType.PMServiceRequest.ordinal() : typeId);
                intent.putExtra("navigationOrigin", NavigationOrigin.PM);
                startActivity(intent);
            } else {
                showNoInternetDialog();
            }
        });

        dialog.setTitle(titleMessage);
        dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_done_btn));
        dialog.setCancelTitleButton(getTextManager().getStringById(R.string.general_help_lbl));

        getPresenter().dialogController().addDialog(dialog, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 199 && data != null) {

            // A missing "val" gives 0, so the label would read "+0 Hours".
            smuValue = data.getIntExtra("val", 0);
            // "type" is an ordinal into TaskType and defaults to the first constant. An index
            // outside the enum's range throws.
            MaintenanceUpdateTaskActivity.TaskType taskType = MaintenanceUpdateTaskActivity.TaskType.values()[data.getIntExtra("type", 0)];

            // The chosen option shows the added hours and the other shows its default prompt. For
            // example, val 250 with INSERT gives "+250 Hours" under insert and the
            // shift-next-service message under next.
            if (taskType.equals(MaintenanceUpdateTaskActivity.TaskType.INSERT)) {
                ((TextView) viewHolder.insert.findViewById(R.id.restartsub)).setText("+" + smuValue + " Hours");
                ((TextView) viewHolder.next.findViewById(R.id.restartsub)).setText(getTextManager().getStringById(R.string.pm_shift_next_service_msg));

            } else {
                ((TextView) viewHolder.next.findViewById(R.id.restartsub)).setText("+" + smuValue + " Hours");
                ((TextView) viewHolder.insert.findViewById(R.id.restartsub)).setText(getTextManager().getStringById(R.string.pm_insert_additional_pm_msg));

            }

        }
    }

    public String getOccurrenceId() {
        return occurrenceId;
    }

    /**
     * Returns null when the intent has no "intervalName" extra, and the toolbar subtitle is then
     * null too.
     */
    public String getIntervalName() {
        if (getIntent().hasExtra("intervalName")) {
            return getIntent().getStringExtra("intervalName");
        }
        return null;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.PM_RATIONALIZATION_OPTIONS_SCREEN;
    }

    @Override
    public BaseViewHolder<CatAssetModel> initViewHolder() {
        View v = findViewById(R.id.maintenance_complete_pm_screen);
        viewHolder = new MaintenanceScheduleUpdateActivityViewHolder(v);
        return viewHolder;
    }

}
