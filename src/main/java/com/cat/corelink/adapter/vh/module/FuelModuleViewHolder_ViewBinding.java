/*
 * Attaches FuelModuleViewHolder's six TextViews, its FuelBarView and its upgrade view after the
 * base binding has set the shared fields. Each lookup throws an exception naming the field when
 * its id is missing from the row. The typed lookups also throw when the view found has a different
 * class.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder_ViewBinding;
import com.cat.corelink.views.FuelBarView;

public class FuelModuleViewHolder_ViewBinding extends ModuleListItemViewHolder_ViewBinding {
  private FuelModuleViewHolder target;

  public FuelModuleViewHolder_ViewBinding(FuelModuleViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.timePeriod = Utils.findRequiredViewAsType(source, R.id.time_period, "field 'timePeriod'", TextView.class);
    target.fuelbar = Utils.findRequiredViewAsType(source, R.id.fuelbar, "field 'fuelbar'", FuelBarView.class);
    target.fuelbarTitle = Utils.findRequiredViewAsType(source, R.id.fuelbar_title, "field 'fuelbarTitle'", TextView.class);
    target.fuelbarDescription = Utils.findRequiredViewAsType(source, R.id.fuelbar_description, "field 'fuelbarDescription'", TextView.class);
    target.fuelbarTimePeriod = Utils.findRequiredViewAsType(source, R.id.fuelbar_time_period, "field 'fuelbarTimePeriod'", TextView.class);
    // Found as a plain View, so any view class with this id is accepted; the holder only sets its
    // click listener and visibility.
    target.upgradeUnlock = Utils.findRequiredView(source, R.id.upgrade_unlock, "field 'upgradeUnlock'");
  }
}
