/*
 * ButterKnife view binding for OperatorSettingsActivityViewHolder. The constructor looks up each
 * bound id in the source view and assigns the typed view to the holder's public field. unbind
 * clears those fields again. findRequiredViewAsType fails at bind time, with a message naming the
 * field, if an id is missing or has the wrong view type.
 */
package com.cat.corelink.activity.securestart.vh;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cat.corelink.R;

public class OperatorSettingsActivityViewHolder_ViewBinding implements Unbinder {
  private OperatorSettingsActivityViewHolder target;

  /**
   * All eight fields are assigned here, so the holder's views are usable once this constructor
   * returns.
   */
  public OperatorSettingsActivityViewHolder_ViewBinding(OperatorSettingsActivityViewHolder target,
      View source) {
    this.target = target;

    target.globalNotificationToggle = Utils.findRequiredViewAsType(source, R.id.notification_toggle, "field 'globalNotificationToggle'", ToggleButton.class);
    target.lowUtilizationToggle = Utils.findRequiredViewAsType(source, R.id.utilization_toggle, "field 'lowUtilizationToggle'", ToggleButton.class);
    target.lowFuelToggle = Utils.findRequiredViewAsType(source, R.id.low_fuel_toggle, "field 'lowFuelToggle'", ToggleButton.class);
    target.criticalFaultsToggle = Utils.findRequiredViewAsType(source, R.id.critical_fault_toggle, "field 'criticalFaultsToggle'", ToggleButton.class);
    target.lowUtilizationSeekbar = Utils.findRequiredViewAsType(source, R.id.utilization_seekbar, "field 'lowUtilizationSeekbar'", SeekBar.class);
    target.utilizationThresholdLabel = Utils.findRequiredViewAsType(source, R.id.utilization_threshold_label, "field 'utilizationThresholdLabel'", TextView.class);
    target.lowFuelSeekbar = Utils.findRequiredViewAsType(source, R.id.fuel_seekbar, "field 'lowFuelSeekbar'", SeekBar.class);
    target.fuelThresholdLabel = Utils.findRequiredViewAsType(source, R.id.fuel_threshold_label, "field 'fuelThresholdLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperatorSettingsActivityViewHolder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Drops the holder's references to every bound view; the holder must not touch them after
    // unbinding.
    target.globalNotificationToggle = null;
    target.lowUtilizationToggle = null;
    target.lowFuelToggle = null;
    target.criticalFaultsToggle = null;
    target.lowUtilizationSeekbar = null;
    target.utilizationThresholdLabel = null;
    target.lowFuelSeekbar = null;
    target.fuelThresholdLabel = null;
  }
}
