/*
 * Builds and validates the form for recording a completed maintenance service on one asset. The
 * constructor fills each labelled row and locks the date field so it changes only through the
 * calendar button's date picker. It also registers this holder as text watcher on the three
 * required fields. bindData pre-fills date, hour meter, user name and the occurrence's task list,
 * then asks the server for a completion threshold that caps the hour meter. Every edit to a
 * watched field reruns validateForm, which turns the submit button on or off.
 */
package com.cat.corelink.activity.pm.viewholder;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.pm.MaintenanceCompleteTasksActivity;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;
import com.cat.corelink.model.cat2.PMThresholdResponse;

import java.util.Calendar;
import java.util.List;

import o.BaseViewHolder;
import o.AppUtils;
import common.ThresholdConstants;

import org.joda.time.DateTime;

public class MaintenanceCompleteTasksActivityViewHolder extends BaseViewHolder<CatAssetModel> implements TextWatcher {

    @BindView(R.id.offline_banner)
    public TextView banner;
    @BindView(R.id.complete_service_request_row1)
    public View dateCompleted;
    @BindView(R.id.complete_service_request_row2)
    public View performedBy;
    @BindView(R.id.complete_service_request_row3)
    public View hourMeter;
    @BindView(R.id.complete_service_request_row3_hint)
    public TextView hourMeterMax;
    @BindView(R.id.complete_service_request_row4)
    public View workOrder;
    @BindView(R.id.complete_service_request_row5)
    public View notes;
    @BindView(R.id.complete_service_request_row6)
    public View tasks;

    @BindView(R.id.submit_btn)
    public Button submit;

    public EditText dateInput;
    public EditText hourMeterInput;
    public EditText workOrderInput;
    public EditText notesInput;
    public EditText tasksInput;
    public EditText performedByInput;

    /**
     * Maximum engine hours allowed for the hour meter; it stays 0.0 until the threshold request
     * succeeds, and 0 means no cap.
     */
    public double threshold;

    public MaintenanceCompleteTasksActivityViewHolder(View itemView) {
        super(itemView);

        // The holder works only inside MaintenanceCompleteTasksActivity; any other context makes
        // this cast throw ClassCastException.
        final MaintenanceCompleteTasksActivity activity = (MaintenanceCompleteTasksActivity) this.itemView.getContext();

        submit.setOnClickListener(activity);

        submit.setText(getTextManager().getStringById(R.string.general_complete_lbl));

        dateInput = dateCompleted.findViewById(R.id.rowText);
        // The date row starts with today's date in MM/dd/yyyy form; the trailing asterisk marks a
        // required field.
        AppUtils.setRowTextAndTypeface(dateCompleted, activity.getTextManager().getStringById(R.string.general_date_completed_title) + "*", dateInput, DateTime.now().toString("MM/dd/yyyy"));

        performedByInput = performedBy.findViewById(R.id.rowText);
        AppUtils.setRowTextAndTypeface(performedBy, activity.getTextManager().getStringById(R.string.general_performed_by_title) + "*", performedByInput, activity.getTextManager().getStringById(R.string.general_name_placeholder));

        hourMeterInput = hourMeter.findViewById(R.id.rowText);
        // Numeric input keeps the text parseable by Integer.parseInt in validateForm.
        hourMeterInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        AppUtils.setRowTextAndTypeface(hourMeter, (activity.getTextManager().getStringById(R.string.pm_hour_meter_completed_title)) + "*", hourMeterInput, getTextManager().getStringById(R.string.general_example_100_hours_lbl));

        workOrderInput = workOrder.findViewById(R.id.rowText);
        AppUtils.setRowTextAndTypeface(workOrder, "Work Order", workOrderInput, activity.getTextManager().getStringById(R.string.general_work_order_placeholder));

        notesInput = notes.findViewById(R.id.rowText);
        notesInput.setMinLines(3);
        AppUtils.setRowTextAndTypeface(notes, activity.getTextManager().getStringById(R.string.general_service_notes_title), notesInput, activity.getTextManager().getStringById(R.string.pm_service_notes_placeholder));

        tasksInput = tasks.findViewById(R.id.rowText);
        tasksInput.setMinLines(3);
        AppUtils.setRowTextAndTypeface(tasks, activity.getTextManager().getStringById(R.string.pm_occurrence_task_list_header), tasksInput, "");

        final BaseActivity baseActivity = (BaseActivity) this.itemView.getContext();
        View calendarButton = dateCompleted.findViewById(R.id.rowButton);
        View row = dateCompleted.findViewById(R.id.row);
        // The date row and its text are disabled so the only way to change the date is the
        // calendar button below.
        row.setEnabled(false);
        row.setClickable(false);
        dateInput.setTextIsSelectable(false);
        dateInput.setEnabled(false);
        dateInput.setClickable(false);
        calendarButton.setClickable(true);
        calendarButton.setEnabled(true);
        calendarButton.setOnClickListener(view -> {
            // The picker reports a 0-based month, so month 2 with day 5 becomes "3/5/" followed by
            // the year, with no zero padding.
            DialogFragment newFragment = DatePickerFragment.newInstance((view1, year, month, day) -> {
                Calendar c = Calendar.getInstance();
                c.set(year, month, day);
                dateInput.setText((month + 1) + "/" + day + "/" + year, TextView.BufferType.NORMAL);
                dateInput.setTextColor(Color.BLACK);
            });
            newFragment.show(baseActivity.getFragmentManager(), "datePicker");
        });

        // Only these three fields are watched, matching the three checks in validateForm; work
        // order, notes and tasks do not affect submit.
        performedByInput.addTextChangedListener(this);
        hourMeterInput.addTextChangedListener(this);
        dateInput.addTextChangedListener(this);

        if (activity != null) {
            activity.updateBanner(banner);
        }
    }

    @Override
    public void bindData(CatAssetModel cat) {
        // A null model leaves the form as the constructor set it, and no threshold request is
        // made.
        if (cat != null) {
            super.bindData(cat);
        }
        if (cat != null) {
            dateInput.setText(DateTime.now().toString("MM/dd/yyyy"));
            // Uses the asset state's service meter when present, otherwise runtime hours cast to
            // int minus one, so 1234.7 hours gives 1233.
            hourMeterInput.setText(String.valueOf((data.pmData.getAssetState().body.asset.serviceMeter != null) ? data.pmData.getAssetState().body.asset.serviceMeter.intValue() : (int) data.getRuntimeHours() - 1));
            performedByInput.setText(((BaseActivity) context).getUserManager().getUserData().getName());

            // Tasks
            EditText tasks = tasksInput;
            StringBuilder tasksString = new StringBuilder();
            // Each task becomes a " *  name" line joined by newlines; a null list leaves the task
            // box empty.
            List<PMAssetOccurrenceChecklistResponse> pmAssetOccurrenceChecklistResponseList = data.pmData.getTasksForOccurrenceId(((MaintenanceCompleteTasksActivity) context).getOccurrenceId());
            if (pmAssetOccurrenceChecklistResponseList != null) {
                for (PMAssetOccurrenceChecklistResponse pmAssetOccurrenceChecklistResponse : pmAssetOccurrenceChecklistResponseList) {
                    String task = String.format(" *  %s", pmAssetOccurrenceChecklistResponse.name);
                    if (tasksString.length() > 0) {
                        tasksString.append('\n');
                    }
                    tasksString.append(task);
                }
            }

            tasks.setText(tasksString.toString());

            //Fetching hour meter max from threshold
            String occurrenceId = ((MaintenanceCompleteTasksActivity) context).getOccurrenceId();
            ((MaintenanceCompleteTasksActivity) context).getApiFacade().getPMThreshold(ThresholdConstants.ThresholdKind.completion, occurrenceId, new IApiTask.Callback<PMThresholdResponse>() {
                @Override
                public void onSuccess(PMThresholdResponse result) {
                    if (result != null && result.success) {
                        // Only a successful response sets the cap and its "Max" hint; failures
                        // keep the threshold at 0 and leave the hour meter uncapped.
                        threshold = result.body.completionThreshold.engineHours;
                        hourMeterMax.setText(getTextManager().getStringById(R.string.general_max_lbl) + ": " + ((int) threshold));
                    }

                }

                @Override
                public void onFailure(Object error) {
                    // ignore
                }
            });
            // Runs after the fields are filled so the submit button reflects the pre-filled values
            // at once.
            validateForm();
        }

    }

    // Date picker
    public static class DatePickerFragment extends DialogFragment {
        private DatePickerDialog.OnDateSetListener listener;

        static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener listener) {
            DatePickerFragment fragment = new DatePickerFragment();
            fragment.listener = listener;
            return fragment;
        }

        @Override
        public void setArguments(Bundle args) {
            super.setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), listener, year, month, day);

            // Dates after the current moment cannot be picked, so a completion date can't lie in
            // the future.
            dialog.getDatePicker().setMaxDate(DateTime.now().getMillis());
            return dialog;
        }

    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each change to a watched field re-checks the whole form.
        validateForm();
    }

    /**
     * Submit is enabled only when all three checks pass.
     */
    private void validateForm() {
        boolean valid = true;
        valid &= AppUtils.checkIfValid(performedByInput.getText().toString()) != null;
        // The hour meter must pass checkIfValid and, once a threshold is known, not exceed it:
        // with threshold 1500, entering 1600 disables submit while 1500 keeps it enabled.
        valid &= !(AppUtils.checkIfValid(hourMeterInput.getText().toString()) == null || threshold > 0.0d && Integer.parseInt(hourMeterInput.getText().toString()) > threshold);
        valid &= AppUtils.checkIfValid(dateInput.getText().toString()) != null;
        submit.setEnabled(valid);
    }
}
