/*
 * Shows the rationalization options for one maintenance occurrence and hands the user's choice
 * back to the screen that opened it. onCreate reads an occurrence id, a task type ordinal and an
 * optional interval name from the launching intent. It titles the header for insert or shift mode
 * and binds the asset's rationalization data for that occurrence into the view holder. When the
 * save button is clicked, onClick packs the holder's due value and the task type ordinal into a
 * result intent and finishes.
 */
package com.cat.corelink.activity.pm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.pm.viewholder.MaintenanceUpdateTaskActivityViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;

import o.BaseViewHolder;
import analytics.AnalyticsEnums;
import o.ActivityToolbar;

public class MaintenanceUpdateTaskActivity extends BaseActivity implements View.OnClickListener {
    private CatAssetModel equipment;
    private String occurrenceId;

    private TaskType taskType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_update_task);

        // occurrenceId stays null when the extra is missing, and selectEquipment then passes that
        // null to the rationalization lookup.
        if (getIntent() != null && getIntent().getStringExtra("id") != null) {
            occurrenceId = getIntent().getStringExtra("id");
        }

        // The extra is an enum ordinal that defaults to 0 (NONE); a value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException. Every type except INSERT, NONE included, gets the shift
        // title.
        taskType = TaskType.values()[getIntent().getIntExtra("taskType", 0)];
        viewHolder.header.setText(taskType.equals(TaskType.INSERT) ?
                getTextManager().getStringById(R.string.pm_insert_additional_pm_title) :
                getTextManager().getStringById(R.string.pm_shift_next_service_title));

        // Rationalizations are bound only when the intent carries an asset; otherwise the holder
        // keeps its unbound state.
        equipment = getAssetFromIntent();
        if (equipment != null) {
            selectEquipment(equipment);
        }

        ActivityToolbar header = getPresenter().header();
        header.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        // The subtitle is null when the intent has no intervalName extra.
        header.setTitle(getTextManager().getStringById(R.string.pm_complete_service_lbl), getIntervalName());

    }

    @Override
    public BaseViewHolder<PMAssetOccurrenceRationalizationResponse> initViewHolder() {
        final View view = this.findViewById(R.id.mainContentWrapper);
        viewHolder = new MaintenanceUpdateTaskActivityViewHolder(view);
        return viewHolder;
    }

    /**
     * Callers send and receive this type as its ordinal, so reordering or inserting constants
     * changes what existing values mean.
     */
    public enum TaskType {
        NONE, INSERT, SHIFT_NEXT;
    }

    MaintenanceUpdateTaskActivityViewHolder viewHolder;

    public TaskType getTaskType() {
        return taskType;
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.PM_RATIONALIZATION_SCREEN;
    }
    // Fetch rationalizations details and set on view
    public void selectEquipment(CatAssetModel asset) {

        // Looks up the asset's preventive maintenance data by the occurrence id read in onCreate,
        // so that id must be set before this call.
        PMAssetOccurrenceRationalizationResponse rationalizationResponse = asset.pmData.getRationalizationsForOccurrenceId(occurrenceId);
        viewHolder.bindData(rationalizationResponse);
    }

    public CatAssetModel getEquipment() {
        return equipment;
    }

    public String getIntervalName() {
        if (getIntent().hasExtra("intervalName")) {
            return getIntent().getStringExtra("intervalName");
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == viewHolder.save) {
            // handle button events
            trackEvent(AnalyticsEnums.AnalyticsEvent.PM_SAVE_RATIONALIZATION_OPTION_CLICK.name());
            // Replaces the field with the asset manager's entry for the same unique key; equipment
            // must be non-null here or this throws.
            equipment = getAssetManager().getAssetForUniqueAssetKey(equipment.getUniqueAssetKey());

            Intent data = new Intent();
            data.putExtra("val", viewHolder.dueValue);
            // The caller rebuilds the task type from this ordinal, which depends on the TaskType
            // constant order.
            data.putExtra("type", taskType.ordinal());

            setResult(RESULT_OK, data);

            finish();
        }
    }
}
