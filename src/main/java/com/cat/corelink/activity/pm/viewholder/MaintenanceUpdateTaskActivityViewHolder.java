/*
 * Shows a seek bar for choosing a maintenance task's due value, with min, max and due labels and a
 * save button. The constructor sends save clicks to the hosting MaintenanceUpdateTaskActivity. On
 * each seek movement it turns the position into dueValue and rebinds the response it already
 * holds. bindData picks bounds from the response according to the activity's task type and
 * refreshes the labels, so the host context must be that activity.
 */
package com.cat.corelink.activity.pm.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.pm.MaintenanceUpdateTaskActivity;
import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;

import java.util.Locale;

import o.BaseViewHolder;

public class MaintenanceUpdateTaskActivityViewHolder extends BaseViewHolder<PMAssetOccurrenceRationalizationResponse> {

    @BindView(R.id.seek)
    public SeekBar seek;

    @BindView(R.id.max)
    public TextView max;

    @BindView(R.id.min)
    public TextView min;

    @BindView(R.id.due)
    public TextView due;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.hour)
    public TextView hour;

    @BindView(R.id.header)
    public TextView header;

    @BindView(R.id.save)
    public Button save;

    /**
     * Bounds cached from the last bind that had equipment, so the seek listener can map positions
     * without reading the response again.
     */
    double minValue, maxValue;

    /**
     * Starts at 0, so the first bind that sets the bounds raises it to minValue.
     */
    public int dueValue;

    public MaintenanceUpdateTaskActivityViewHolder(View v){
        super(v);
        Context ctx = itemView.getContext();
        MaintenanceUpdateTaskActivity act = (MaintenanceUpdateTaskActivity) ctx;
        save.setOnClickListener(act);
        save.setText(getTextManager().getStringById(R.string.general_save_btn));

        seek.setOnSeekBarChangeListener (new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
            }

            @Override
            public void onProgressChanged(SeekBar sb, int progress,
                                          boolean fromUser) {
                // map the 0..100 seek position onto the min..max range
                dueValue = (int) ( ((double) progress / 100.0 * (maxValue - minValue)) + minValue);
                // For example, min 250, max 1000 and progress 40 give 0.4 × 750 + 250 = 550.
                // Rebinding then redraws the due label; if no data has been bound yet, bindData
                // changes nothing.
                bindData(data);

            }
        });
    }

    @Override
    public void bindData(PMAssetOccurrenceRationalizationResponse datum) {

        if (datum != null) {
            super.bindData(datum);
        }

        Context ctx = itemView.getContext();
        MaintenanceUpdateTaskActivity act = (MaintenanceUpdateTaskActivity) ctx;
        if ((datum != null) && (act.getEquipment() != null)) {

            // The first element of each list supplies the bound. SHIFT_NEXT uses the
            // next-service-shift lists and every other task type uses the additional-service
            // lists. Both are read from the inherited data field rather than from datum.
            minValue = (act.getTaskType().equals(MaintenanceUpdateTaskActivity.TaskType.SHIFT_NEXT) ? data.minValueForNextServiceShift : data.minValueForAdditionalService).get(0).minValue;
            maxValue = (act.getTaskType().equals(MaintenanceUpdateTaskActivity.TaskType.SHIFT_NEXT) ? data.maxValueForNextServiceShift : data.maxValueForAdditionalService).get(0).maxValue;

            if (dueValue < minValue) {
                dueValue = (int) minValue;
            }

            max.setText(String.format(Locale.getDefault (),"%d", (int) maxValue));
            min.setText(String.format(Locale.getDefault (),"%d", (int) minValue));
            due.setText(String.format(getTextManager().getStringById(R.string.pm_view_due_in_msg), dueValue));
            hour.setText(act.getIntervalName());
        }
    }

}
