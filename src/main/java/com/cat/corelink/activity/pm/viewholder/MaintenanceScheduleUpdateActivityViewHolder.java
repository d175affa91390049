/*
 * Drives the screen where the user picks how the maintenance schedule changes after a service.
 * Four option rows act as a radio group: a click records the matching ScheduleChoice, sends an
 * analytics event and, for the insert and shift-next rows, opens MaintenanceUpdateTaskActivity.
 * The update button builds a rationalization request from the current choice plus the activity's
 * occurrence id and meter value, and sends it through PmApi; ScheduleUpdateViewHolderActions
 * handles the reply. The host context must be a MaintenanceScheduleUpdateActivity, since every
 * method casts it.
 */
package com.cat.corelink.activity.pm.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.pm.MaintenanceScheduleUpdateActivity;
import com.cat.corelink.activity.pm.MaintenanceUpdateTaskActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.cat.corelink.model.cat2.PMDueParameterModel;
import com.cat.corelink.model.cat2.PMRationalizationRequest;

import java.util.ArrayList;

import common.PMEnums.ScheduleChoice;
import shared.PmApi;
import analytics.AnalyticsEnums.AnalyticsEvent;
import o.BaseViewHolder;
import o.ActivityToolbar.HeaderType;
import o.ActivityToolbar;
import common.PMEnums.SmuType;

public class MaintenanceScheduleUpdateActivityViewHolder extends BaseViewHolder<CatAssetModel> implements View.OnClickListener {
  @BindView(R.id.shift_all_bottom_row)
  public View all;
  @BindView(R.id.continue_with_sched_bottom_row)
  public View scheduled;
  @BindView(R.id.insert_additional_pm_bottom_row)
  public View insert;
  @BindView(R.id.shift_next_st_bottom_row)
  public View next;
  /**
   * Package-private so the binding class in this package can set it.
   */
  @BindView(R.id.update_schedule)
  Button update;

  /**
   * Set only for the insert and shift-next rows, just before the task screen is launched.
   */
  MaintenanceUpdateTaskActivity.TaskType selectedTaskType;
  /**
   * The option sent to the server. buildRequest sends its ordinal, so it must be set before update
   * is clicked; bindData's default selection does this.
   */
  public ScheduleChoice selectedChoice;

  /**
   * Last option row the user clicked; the default selection in bindData never changes it.
   */
  public View lastClicked;

  public MaintenanceScheduleUpdateActivityViewHolder(final View view) {
    super(view);
    all.setOnClickListener(this);
    scheduled.setOnClickListener(this);
    insert.setOnClickListener(this);
    next.setOnClickListener(this);
    update.setOnClickListener(this);
  }

  /**
   * Fills the title and each row's label and message, then selects the shift-all row without
   * tracking, so a rebind resets any earlier choice.
   */
  @Override
  public void bindData(CatAssetModel model) {
    super.bindData(model);
    setTitle();
    ((TextView) all.findViewById(R.id.lbl)).setText(getTextManager().getStringById(R.string.pm_shift_all_services_title));
    ((TextView) scheduled.findViewById(R.id.lbl)).setText(getTextManager().getStringById(R.string.pm_continue_with_scheduled_service_title));
    ((TextView) insert.findViewById(R.id.lbl)).setText(getTextManager().getStringById(R.string.pm_insert_additional_pm_title));
    ((TextView) next.findViewById(R.id.lbl)).setText(getTextManager().getStringById(R.string.pm_shift_next_service_title));

    ((TextView) all.findViewById(R.id.lbl_msg)).setText(getTextManager().getStringById(R.string.pm_shift_all_services_msg));
    ((TextView) scheduled.findViewById(R.id.lbl_msg)).setText(getTextManager().getStringById(R.string.pm_continue_with_scheduled_service_msg));
    ((TextView) insert.findViewById(R.id.lbl_msg)).setText(getTextManager().getStringById(R.string.pm_insert_additional_pm_msg));
    ((TextView) next.findViewById(R.id.lbl_msg)).setText(getTextManager().getStringById(R.string.pm_shift_next_service_msg));

    //default
    updateSelection(all, false);
  }

  /**
   * Shows the radio mark only on the given row and maps that row to a ScheduleChoice. track is
   * false for the default pick, so only user clicks are reported. A view that matches no row hides
   * all marks and leaves selectedChoice unchanged.
   */
  private void updateSelection(View view, boolean track) {
    MaintenanceScheduleUpdateActivity activity = (MaintenanceScheduleUpdateActivity) itemView.getContext();
    all.findViewById(R.id.radio_btn).setVisibility(all == view ? View.VISIBLE : View.INVISIBLE);
    scheduled.findViewById(R.id.radio_btn).setVisibility(scheduled == view ? View.VISIBLE : View.INVISIBLE);
    insert.findViewById(R.id.radio_btn).setVisibility(insert == view ? View.VISIBLE : View.INVISIBLE);
    next.findViewById(R.id.radio_btn).setVisibility(next == view ? View.VISIBLE : View.INVISIBLE);

    // Null when the asset has no rationalization for the activity's occurrence id; data.pmData
    // must be set.
    PMAssetOccurrenceRationalizationResponse rationalization = data.pmData.getRationalizationsForOccurrenceId(activity.getOccurrenceId()) == null ? null : data.pmData.getRationalizationsForOccurrenceId(activity.getOccurrenceId());
    if (view == all) {
      if (track) {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEvent.PM_SHIFT_ALL_SERVICES_CLICK.name());
      }
      // Shift-all depends on the completion type: a rationalization with completionType 2 gives
      // ShiftAllEarly, and any other value or no rationalization gives ShiftAllLate.
      selectedChoice  = (rationalization != null && rationalization.completionType == 2) ? ScheduleChoice.ShiftAllEarly : ScheduleChoice.ShiftAllLate;
    } else if (view == scheduled) {
      if (track) {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEvent.PM_CONTINUE_WITH_SCHED_CLICK.name());
      }
      selectedChoice = ScheduleChoice.Continue;
    } else if (view == insert) {
      if (track) {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEvent.PM_INSERT_ADDITIONAL_PM_CLICK.name());
      }
      selectedChoice = ScheduleChoice.AdditionalInterval;
    } else if (view == next) {
      if (track) {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEvent.PM_SHIFT_NEXT_SERVICE_CLICK.name());
      }
      selectedChoice = ScheduleChoice.ShiftNext;
    }
  }


  public void setTitle() {
    BaseActivity activity = (MaintenanceScheduleUpdateActivity) itemView.getContext();
    // Without a presenter the toolbar is left as it is.
    if (activity.getPresenter() != null) {
      ActivityToolbar header = activity.getPresenter().header();
      header.setHeaderType(HeaderType.MIN_BACK);
      header.setTitle(getTextManager().getStringById(R.string.pm_complete_service_lbl));
    }
  }

  @Override
  public void onClick(View view) {
    if (view == update) {
      CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEvent.PM_UPDATE_SCHEDULE_CLICK.name());
      MaintenanceScheduleUpdateActivity activity = (MaintenanceScheduleUpdateActivity) itemView.getContext();
      // The dialog stays up until a ScheduleUpdateViewHolderActions callback hides it.
      activity.showProgressDialog("", null);
      ScheduleUpdateViewHolderActions actions = new ScheduleUpdateViewHolderActions(this, activity);
      new PmApi(activity).updateRationalizationForId(data, buildRequest(), actions);
    } else {
      // Any clicked view other than update is treated as an option row.
      lastClicked = view;
      updateSelection(view, true);

      if (view == insert) {
        selectedTaskType = MaintenanceUpdateTaskActivity.TaskType.INSERT;
        startTaskActivity(selectedTaskType);
      }
      if (view == next) {
        selectedTaskType = MaintenanceUpdateTaskActivity.TaskType.SHIFT_NEXT;
        startTaskActivity(selectedTaskType);
      }
    }
  }

  public PMRationalizationRequest buildRequest() {
    MaintenanceScheduleUpdateActivity activity = (MaintenanceScheduleUpdateActivity) itemView.getContext();
    PMRationalizationRequest request = new PMRationalizationRequest();
    request.occurrenceId = activity.getOccurrenceId();
    // resetType is the enum's position, so reordering ScheduleChoice changes the value sent.
    request.resetType = selectedChoice.ordinal();
    request.dueParameters = new ArrayList<>();

    // The request always carries exactly one due parameter, engine hours, with the value taken
    // from the activity.
    PMDueParameterModel param = new PMDueParameterModel();
    param.smuType = SmuType.EngineHours.toString();
    param.smuValue = activity.getSmuValue();

    request.dueParameters.add(param);

    return request;
  }

  private void startTaskActivity(MaintenanceUpdateTaskActivity.TaskType taskType) {
    MaintenanceScheduleUpdateActivity activity  = (MaintenanceScheduleUpdateActivity)itemView.getContext();
    String interval = activity.getIntervalName();

    // The task screen receives the occurrence id, the task type ordinal, the asset key and the
    // interval name. Its result returns to the activity under request code 199.
    Intent intent = new Intent(context, MaintenanceUpdateTaskActivity.class);
    intent.putExtra("id", ((MaintenanceScheduleUpdateActivity) context).getOccurrenceId());
    intent.putExtra("taskType", taskType.ordinal());
    intent.putExtra("uniqueAssetKey", data.getUniqueAssetKey());
    intent.putExtra("intervalName", interval);
    ((MaintenanceScheduleUpdateActivity) context).startActivityForResult(intent, 199);

  }
}
