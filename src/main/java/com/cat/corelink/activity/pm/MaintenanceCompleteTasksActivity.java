/*
 * Screen for recording completion of one preventive-maintenance occurrence of an asset. onCreate
 * reads the occurrence id and asset from the intent, binds the asset to the view holder and shows
 * the occurrence's interval name in the header. A submit click builds a PMOccurrenceRequest from
 * the holder's inputs and sends it through PmApi. On success the asset is reloaded, and a
 * completion type of 2 or 3 opens the schedule-update screen before this one closes; otherwise the
 * screen simply finishes. RESULT_OK is set on both success and failure.
 */
package com.cat.corelink.activity.pm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.pm.viewholder.MaintenanceCompleteTasksActivityViewHolder;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;
import com.cat.corelink.model.cat2.PMOccurrenceRequest;

import o.BaseViewHolder;
import analytics.AnalyticsEnums;
import o.AppUtils;
import o.ActivityToolbar;
import shared.PmApi;
import common.PMEnums;

public class MaintenanceCompleteTasksActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initViewHolder, which must have run before onCreate binds data into it.
     */
    MaintenanceCompleteTasksActivityViewHolder viewHolder;
    String intervalName;
    CatAssetModel asset;
    String occurrenceId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maintenance_complete_tasks);

        if (getIntent() != null && getIntent().getStringExtra("id") != null)
        {
            // Left null when the extra is absent, in which case getOccurrence looks up a null id.
            occurrenceId = getIntent().getStringExtra("id");
        }

        asset = getAssetFromIntent();

        // Bound before the occurrence lookup so the holder shows the asset even when no occurrence
        // is found.
        viewHolder.bindData(asset);

        PMAssetOccurrenceModel occurrence = getOccurrence();
        intervalName = occurrence == null ? null : occurrence.intervalName;

        ActivityToolbar headerView = getPresenter().header();
        headerView.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        headerView.setTitle(getTextManager().getStringById(R.string.pm_complete_service_lbl), intervalName);
    }

    public String getOccurrenceId()
    {
        return occurrenceId;
    }

    public PMAssetOccurrenceModel getOccurrence()
    {
        // Returns null rather than throwing when the asset or its PM data is missing.
        return asset == null || asset.pmData == null ? null : asset.pmData.getOccurrenceForId(getOccurrenceId());
    }

    @Override
    public BaseViewHolder<CatAssetModel> initViewHolder() {

        View root = findViewById(R.id.pinned_id_03f0);
        viewHolder = new MaintenanceCompleteTasksActivityViewHolder(root);

        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.PM_COMPLETE_TASKS_SCREEN;
    }


    @Override
    public void onClick(View view) {

        if (view == viewHolder.submit) {
            if (CoreLinkApplication.isDemoMode)
            {
                // In demo mode nothing is sent; only a notice is shown.
                showFeatureNotAvailableDemoMode();
            }
            else
            {
                trackEvent(AnalyticsEnums.AnalyticsEvent.PM_TASK_COMPLETE_ALL_CLICK.name());

                // Both callbacks hide this dialog and finish the screen inside the hide callback.
                showProgressDialog("", null);

                PmApi occurrenceUpdater = new PmApi(this);

                IApiTask.Callback callback = new IApiTask.Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        MaintenanceCompleteTasksActivity.this.getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PM_COMPLETE_OCCURRENCE_SUCCESS.name());
                        setResult(AppCompatActivity.RESULT_OK);
                        Vibrator vibrator = (Vibrator)
                                getSystemService(
                                        Context.VIBRATOR_SERVICE);
                        // A 200 ms vibration confirms the update.
                        vibrator.vibrate(200);
                        hideProgressDialog(() -> {

                            // With no response data the screen closes without reloading the asset.
                            if (data != null) {
                                // Reloads the asset from the asset manager so the rationalization
                                // lookup below sees the updated occurrence.
                                asset = getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
                                if (asset.pmData.getRationalizationsForOccurrenceId(occurrenceId) != null && (asset.pmData.getRationalizationsForOccurrenceId(occurrenceId).completionType == 2 || asset.pmData.getRationalizationsForOccurrenceId(occurrenceId).completionType == 3)) {
                                    Intent intent = MaintenanceScheduleUpdateActivity.createIntent(
                                            MaintenanceCompleteTasksActivity.this,
                                            occurrenceId,
                                            intervalName,
                                            viewHolder.threshold,
                                            asset.getUniqueAssetKey());
                                    // The result is set to OK, and this screen finishes right
                                    // after launching the schedule-update screen.
                                    startActivityForResult(intent, MaintenanceDetailActivity.requestCodeUpdate);
                                    setResult(AppCompatActivity.RESULT_OK);
                                    MaintenanceCompleteTasksActivity.this.finish();
                                } else {
                                    MaintenanceCompleteTasksActivity.this.finish();
                                }
                            } else {
                                MaintenanceCompleteTasksActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object data) {
                        MaintenanceCompleteTasksActivity.this.getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PM_COMPLETE_OCCURRENCE_FAILED.name());
                        setResult(AppCompatActivity.RESULT_OK);
                        hideProgressDialog(() -> {

                            MaintenanceCompleteTasksActivity.this.finish();
                        });
                    }
                };

                // This local copy shadows the field for the rest of the request building.
                CatAssetModel asset = MaintenanceCompleteTasksActivity.this.asset;
                PMOccurrenceRequest pmOccurrence = new PMOccurrenceRequest();
                pmOccurrence.occurrenceUpdateType = PMEnums.OccurrenceUpdateType.Complete.toString();
                pmOccurrence.servicedBy = MaintenanceCompleteTasksActivity.this.viewHolder.performedByInput.getText().toString();
                // Performed-by and date are sent exactly as typed, with no parsing.
                pmOccurrence.servicedDate = MaintenanceCompleteTasksActivity.this.viewHolder.dateInput.getText().toString();
                // If the entered meter is at or below the asset's current meter, the current meter
                // is sent; otherwise the entered meter is sent. For example, with a current
                // meter of 500, an entry of 450 sends 500; an entry of 600 sends 600.
                // Empty or non-numeric input makes Double.valueOf throw.
                pmOccurrence.serviceMeter = Double.valueOf(MaintenanceCompleteTasksActivity.this.viewHolder.hourMeterInput.getText().toString()) <= MaintenanceCompleteTasksActivity.this.viewHolder.getData().pmData.getAssetState().body.asset.serviceMeter ? MaintenanceCompleteTasksActivity.this.viewHolder.getData().pmData.getAssetState().body.asset.serviceMeter : Double.valueOf(MaintenanceCompleteTasksActivity.this.viewHolder.hourMeterInput.getText().toString());
                pmOccurrence.serviceNotes = MaintenanceCompleteTasksActivity.this.viewHolder.tasksInput.getText().toString();
                // An input that checkIfValid rejects is sent as an empty string rather than null.
                pmOccurrence.workOrderNumber = AppUtils.checkIfValid(MaintenanceCompleteTasksActivity.this.viewHolder.workOrderInput.getText().toString()) != null ? MaintenanceCompleteTasksActivity.this.viewHolder.workOrderInput.getText().toString() : "";
                pmOccurrence.userComments = MaintenanceCompleteTasksActivity.this.viewHolder.notesInput.getText().toString();
                // The trigger type is fixed to engine hours regardless of input.
                pmOccurrence.SMUType_CompleteTriggeredBy = PMEnums.SmuType.EngineHours.toString();
                // Throws NullPointerException if the bound data has no occurrence for this id.
                pmOccurrence.intervalTypeId =  MaintenanceCompleteTasksActivity.this.viewHolder.getData().pmData.getOccurrenceForId(occurrenceId).intervalTypeId;
                pmOccurrence.occurrenceId = occurrenceId;
                occurrenceUpdater.updateOccurrenceForId(asset, pmOccurrence, callback);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the schedule-update screen is passed on, and then this screen
        // closes; other results leave it open.
        if (requestCode == MaintenanceDetailActivity.requestCodeUpdate)
        {
            if (resultCode == RESULT_OK)
            {
                setResult(AppCompatActivity.RESULT_OK);
                this.finish();
            }
        }
    }
}
