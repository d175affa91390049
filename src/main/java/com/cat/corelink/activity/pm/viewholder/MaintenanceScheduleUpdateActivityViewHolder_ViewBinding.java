/*
 * Assigns the schedule-update holder's four option rows and update button from the root view by
 * layout id, and fails when any id is missing. The holder's constructor sets click listeners on
 * all five right after super(view), so they must be assigned by then. unbind only drops this
 * object's reference to the holder.
 */
package com.cat.corelink.activity.pm.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cat.corelink.R;

public class MaintenanceScheduleUpdateActivityViewHolder_ViewBinding implements Unbinder {
  private MaintenanceScheduleUpdateActivityViewHolder holder;

  public MaintenanceScheduleUpdateActivityViewHolder_ViewBinding(MaintenanceScheduleUpdateActivityViewHolder holder, View source) {
    this.holder = holder;

    holder.all = Utils.findRequiredView(source, R.id.shift_all_bottom_row, "field 'all'");
    holder.scheduled = Utils.findRequiredView(source, R.id.continue_with_sched_bottom_row, "field 'scheduled'");
    holder.insert = Utils.findRequiredView(source, R.id.insert_additional_pm_bottom_row, "field 'insert'");
    holder.next = Utils.findRequiredView(source, R.id.shift_next_st_bottom_row, "field 'next'");
    holder.update = Utils.findRequiredViewAsType(source, R.id.update_schedule, "field 'update'", Button.class);
  }

  @Override
  public void unbind() {
    holder = null;
  }

}
