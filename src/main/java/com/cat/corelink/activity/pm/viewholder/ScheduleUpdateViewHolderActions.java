/*
 * Receives the PmApi reply for a schedule update sent from
 * MaintenanceScheduleUpdateActivityViewHolder. Each outcome records an analytics event, hides the
 * activity's progress dialog and then acts in that call's callback. Success ends the activity with
 * RESULT_OK; failure shows a service-request dialog built from the holder's text and asset data.
 */
package com.cat.corelink.activity.pm.viewholder;

import android.app.Activity;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.pm.MaintenanceScheduleUpdateActivity;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.http.task.interfaces.IApiTask;

import analytics.AnalyticsEnums.AnalyticsEvent;
import o.ScheduleUpdateClickListener;

public class ScheduleUpdateViewHolderActions implements IApiTask.Callback {

  final MaintenanceScheduleUpdateActivityViewHolder holder;
  final MaintenanceScheduleUpdateActivity activity;

  ScheduleUpdateViewHolderActions(MaintenanceScheduleUpdateActivityViewHolder holder, MaintenanceScheduleUpdateActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  /**
   * The success event is tracked before the response is checked. A null response then goes to
   * onFailure, which tracks a failure event as well, so one reply can log both.
   */
  @Override
  public void onSuccess(final Object response) {
    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEvent.PM_RATIONALIZATION_SUCCESS.name());
    activity.hideProgressDialog(() -> {
      if (response != null) {
        finishWithSuccess(activity);
      } else {
        onFailure(null);
      }
    });
  }

  @Override
  public void onFailure(final Object errorResponse) {
    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEvent.PM_RATIONALIZATION_FAILED.name());
    activity.hideProgressDialog(() -> {
      // The message joins two strings with a newline. The dialog also gets the holder's asset, a
      // ScheduleUpdateClickListener for the activity, and the PMUnavailable request type passed as
      // its ordinal.
      activity.showRequestServiceDialog(holder.getTextManager().getStringById(R.string.pm_rationalization_failed_title),
          new StringBuilder().append(holder.getTextManager().getStringById(R.string.pm_rationalization_failed_msg)).append('\n').append(holder.getTextManager().getStringById(R.string.pm_rationalization_failed_msg2)).toString(),

              holder.data,
          new ScheduleUpdateClickListener(activity),
          null,
          false,
          CatSubmitServiceRequestTask.SRType.PMUnavailable.ordinal());
    });
  }


  /**
   * The done button of the failure dialog: leaves the screen.
   */
  public static void handleClick(MaintenanceScheduleUpdateActivity activity) {
    activity.finish();
  }

  public static void finishWithSuccess(MaintenanceScheduleUpdateActivity activity) {
    // RESULT_OK reports the update to whatever started this activity for a result, and the
    // activity then closes.
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}
