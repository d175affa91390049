/*
 * Assigns the enrollment holder's four row views, enroll button and banner from the root view by
 * layout id, and fails when any id is missing. The holder's constructor reads these rows right
 * after super(view), so they must be set by then. The EditText fields are not set here; the holder
 * finds them inside these rows.
 */
package com.cat.corelink.activity.pm.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cat.corelink.R;

public class MaintenanceEnrollmentActivityViewHolder_ViewBinding implements Unbinder {
  private MaintenanceEnrollmentActivityViewHolder holder;

  public MaintenanceEnrollmentActivityViewHolder_ViewBinding(MaintenanceEnrollmentActivityViewHolder holder, View source) {
    this.holder = holder;

    holder.hours = Utils.findRequiredView(source, R.id.edit_hours_row, "field 'hours'");
    holder.utilization = Utils.findRequiredView(source, R.id.pm_utilization_rate_row, "field 'utilization'");
    holder.scheduled = Utils.findRequiredView(source, R.id.pm_next_service_row, "field 'scheduled'");
    holder.start = Utils.findRequiredView(source, R.id.pm_start_at_row, "field 'start'");
    holder.submit = Utils.findRequiredViewAsType(source, R.id.enroll, "field 'submit'", Button.class);
    holder.banner = Utils.findRequiredViewAsType(source, R.id.rtr_banner, "field 'banner'", TextView.class);
  }

  @Override
  public void unbind() {
    holder = null;
  }

}
