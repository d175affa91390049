/*
 * Shows the preventive-maintenance checklist for one occurrence of an asset. The asset comes from
 * the launching intent and the occurrence id from the "id" extra. Each onStart shows a progress
 * dialog and requests the checklist; success and failure both bind the tasks held in the asset's
 * PM data, and success first reloads the asset from the asset manager. The task list is bound to
 * the view holder in full, while only tasks that have parts are kept for the parts-action dialog.
 * The toolbar share button sends a plain-text summary, and an OK result for requestCodeUpdate is
 * passed back to the caller.
 */
package com.cat.corelink.activity.pm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.pm.viewholder.MaintenanceDetailActivityViewHolder;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;
import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;
import com.cat.corelink.model.cat2.PMPartsModel;

import java.util.ArrayList;
import java.util.List;

import o.PartsResolutionDialog;
import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.AppUtils;
import o.ActivityToolbar;
import shared.PmApi;

public class MaintenanceDetailActivity extends BaseActivity {

    /**
     * Only checklist entries whose parts list is non-empty; this is what showActionDialog hands to
     * the parts dialog.
     */
    private List<PMAssetOccurrenceChecklistResponse> checklistResponses;
    /**
     * Request code checked in onActivityResult; public so other screens can start activities with
     * it.
     */
    public static int requestCodeUpdate = 888;
    String occurrenceId;
    MaintenanceDetailActivityViewHolder viewHolder;
    CatAssetModel asset;
    PartsResolutionDialog actionDialog;

    public List<PMAssetOccurrenceChecklistResponse> getChecklistResponseList() {
        return this.checklistResponses;
    }

    /**
     * Rebuilds the list in place, keeping only entries that have at least one part. For example,
     * three responses whose parts are [2 items], [] and null leave a list of one. A null argument
     * leaves an empty list rather than null.
     */
    public void setChecklistResponseLists(List<PMAssetOccurrenceChecklistResponse> serverChecklistResponses) {

        if (this.checklistResponses == null) {
            this.checklistResponses = new ArrayList<>();
        } else {
            this.checklistResponses.clear();
        }
        if (serverChecklistResponses != null) {

            int serverResponsesSize = serverChecklistResponses.size();

            for (int i = 0; i < serverResponsesSize; i++) {

                PMAssetOccurrenceChecklistResponse serverChResponse = serverChecklistResponses.get(i);
                List<PMPartsModel> parts = serverChResponse.parts;

                if (parts != null && !parts.isEmpty()) {
                    this.checklistResponses.add(serverChResponse);
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_detail);

        asset = getAssetFromIntent();
        occurrenceId = getIntent().getStringExtra("id");

        setTitle();
    }

    @Override
    public void onStart() {
        super.onStart();

        showProgressDialog("", null);

        IApiTask.Callback callback = new IApiTask.Callback() {
            @Override
            public void onSuccess(Object data) {
                hideProgressDialog(() -> {

                    // Reloads the asset by its unique key so pmData reflects what the request just
                    // stored, instead of the copy taken in onCreate.
                    asset = getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());

                    List<PMAssetOccurrenceChecklistResponse> tasks = asset.pmData.getTasksForOccurrenceId(occurrenceId);
                    // The view gets every task, and only the filtered copy below feeds the actions
                    // dialog.
                    viewHolder.bindData(tasks);

                    setChecklistResponseLists(tasks);
                });
            }

            @Override
            public void onFailure(final Object data) {

                hideProgressDialog(() -> {

                    // On failure the asset is not reloaded, so whatever PM data it already held is
                    // shown.
                    List<PMAssetOccurrenceChecklistResponse> tasks = asset.pmData.getTasksForOccurrenceId(occurrenceId);
                    viewHolder.bindData(tasks);

                    setChecklistResponseLists(tasks);
                });
            }
        };

        new PmApi(this).getTaskChecklistForId(asset, occurrenceId, callback);
    }

    public void setTitle() {
        ActivityToolbar headerBar = getPresenter().header();

        headerBar.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);

        TextView textRightButton3 = headerBar.rightButton3();
        textRightButton3.setTypeface(AppUtils.getFontAwesome(this));
        textRightButton3.setText(R.string.fa_share);
        textRightButton3.setVisibility(View.VISIBLE);
        textRightButton3.setOnClickListener(v -> {

            PMAssetOccurrenceModel occurrence = getSelectedOccurrence();
            // With no interval name, the share text ends "Please complete ." instead of naming the
            // interval.
            String str_pm = occurrence != null && occurrence.intervalName != null ? occurrence.intervalName : ".";

            String serialMakeModel = "Fleet App - " + asset.getSerialNumber() + " (" + asset.make + " " + asset.model + ") has maintenance due. Please complete " + str_pm;

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, serialMakeModel + "\n" + viewHolder.genChecklistString());
            startActivity(Intent.createChooser(sendIntent, ""));
        });

        PMAssetOccurrenceModel occurrence = getSelectedOccurrence();
        if (occurrence != null && AppUtils.checkIfValid(occurrence.intervalName) != null && occurrence.dueDetails != null && !occurrence.dueDetails.isEmpty()) {
            // The first due detail's intervalDuration is cast to int, which truncates it: 250.7
            // becomes 250 in the subtitle.
            String subtitle = String.format(getTextManager().getStringById(R.string.pm_view_hour_interval_msg), (int) occurrence.dueDetails.get(0).intervalDuration);
            headerBar.setTitle(occurrence.intervalName, subtitle);
        } else {
            headerBar.setTitle(getTextManager().getStringById(R.string.pm_maintenence_title));
        }
    }

    public String getOccurrenceId() {
        return occurrenceId;
    }

    /**
     * Returns null when the asset or its PM data is absent, and callers then fall back to the
     * generic title and share text.
     */
    private PMAssetOccurrenceModel getSelectedOccurrence() {

        if (asset != null && asset.pmData != null) {
            return asset.pmData.getOccurrenceForId(getOccurrenceId());
        }

        return null;
    }

    public CatAssetModel getEquipment() {
        return asset;
    }

    public void showActionDialog() {

        trackEvent(AnalyticsEnums.AnalyticsEvent.PM_ACTIONS_BUTTON_CLICK.name());

        // Stops a second dialog from being stacked while one is already on screen.
        if (actionDialog != null && actionDialog.isShowing()) {
            return;
        }
        actionDialog = new PartsResolutionDialog(this, getChecklistResponseList());
        getPresenter().dialogController().addDialog(actionDialog, false);
    }

    @Override
    public BaseViewHolder<List<PMAssetOccurrenceChecklistResponse>> initViewHolder() {
        View v = findViewById(R.id.maintenance_detail_screen);
        viewHolder = new MaintenanceDetailActivityViewHolder(v);
        return viewHolder;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.PM_TASK_LIST_SCREEN;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful update further down the flow closes this screen too and reports RESULT_OK
        // to its own caller.
        if (requestCode == MaintenanceDetailActivity.requestCodeUpdate && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            finish();
        } else if (requestCode == 508 && resultCode == RESULT_OK) {
            // An OK result for request code 508 continues the flow in the dialog created by
            // showActionDialog.
            actionDialog.initiatePCCFlow();
        }
    }

}
