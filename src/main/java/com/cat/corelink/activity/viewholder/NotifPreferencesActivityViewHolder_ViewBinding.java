/*
 * Connects the notification-preferences view holder to its layout. The constructor looks up
 * twenty-four views inside the source view by resource ID and assigns each one to a field of the
 * target, and unbind later clears those same fields. The holder's view fields are usable only
 * between construction and unbind. Unbind can run only once: it drops its reference to the target
 * first, so a second call throws.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class NotifPreferencesActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled in. The constructor sets it and unbind sets it back to null,
   * and that null is what marks the binding as released.
   */
  private NotifPreferencesActivityViewHolder target;

  public NotifPreferencesActivityViewHolder_ViewBinding(
      NotifPreferencesActivityViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. Utils.findRequiredViewAsType throws if no view with the ID exists
    // under source, or if the view is not of the given class, and the quoted text names the field
    // in that error. A layout missing any of these IDs therefore fails here at construction,
    // rather than later through a null field.
    target.globalNotificationToggle = Utils.findRequiredViewAsType(
        source, R.id.push_notif_toggle, "field 'globalNotificationToggle'", ToggleButton.class);
    target.favoriteOnlyNotificationToggle = Utils.findRequiredViewAsType(
        source, R.id.favorites_only_notif_toggle, "field 'favoriteOnlyNotificationToggle'", ToggleButton.class);
    target.lowUtilizationToggle = Utils.findRequiredViewAsType(
        source, R.id.low_utilization_notif_toggle, "field 'lowUtilizationToggle'", ToggleButton.class);
    target.lowFuelToggle = Utils.findRequiredViewAsType(
        source, R.id.low_fuel_notif_toggle, "field 'lowFuelToggle'", ToggleButton.class);
    target.lowFuelLbl = Utils.findRequiredViewAsType(
        source, R.id.low_fuel_notif_lbl, "field 'lowFuelLbl'", TextView.class);
    target.favoritesOnlyDescriptionLabel = Utils.findRequiredViewAsType(
        source, R.id.favorites_only_description_label, "field 'favoritesOnlyDescriptionLabel'", TextView.class);
    target.faultCodeLayout = Utils.findRequiredViewAsType(
        source, R.id.fault_codes_layout, "field 'faultCodeLayout'", RelativeLayout.class);
    target.faultCodeLabel = Utils.findRequiredViewAsType(
        source, R.id.fault_codes_label, "field 'faultCodeLabel'", TextView.class);
    target.faultCodeDescriptionLabel = Utils.findRequiredViewAsType(
        source, R.id.fault_codes_description_label, "field 'faultCodeDescriptionLabel'", TextView.class);
    target.lowUtilizationSeekbar = Utils.findRequiredViewAsType(
        source, R.id.low_utilization_seekbar, "field 'lowUtilizationSeekbar'", SeekBar.class);
    target.utilizationThresholdLabel = Utils.findRequiredViewAsType(
        source, R.id.util_theshold_lbl, "field 'utilizationThresholdLabel'", TextView.class);
    target.lowFuelSeekbar = Utils.findRequiredViewAsType(
        source, R.id.low_fuel_seekbar, "field 'lowFuelSeekbar'", SeekBar.class);
    target.fuelThresholdLabel = Utils.findRequiredViewAsType(
        source, R.id.fuel_theshold_lbl, "field 'fuelThresholdLabel'", TextView.class);
    target.utilLabel = Utils.findRequiredViewAsType(
        source, R.id.low_util_lbl, "field 'utilLabel'", TextView.class);
    target.fuelRemainingLabel = Utils.findRequiredViewAsType(
        source, R.id.fuel_remaining_lbl, "field 'fuelRemainingLabel'", TextView.class);
    target.notificationOptionsLayout = Utils.findRequiredViewAsType(
        source, R.id.notification_options_layout, "field 'notificationOptionsLayout'", LinearLayout.class);
    target.lowFuelLayout = Utils.findRequiredViewAsType(
        source, R.id.low_fuel_notif_layout, "field 'lowFuelLayout'", RelativeLayout.class);
    target.lowUtilLayout = Utils.findRequiredViewAsType(
        source, R.id.low_utilization_notif_layout, "field 'lowUtilLayout'", RelativeLayout.class);
    target.pushNotifLayout = Utils.findRequiredViewAsType(
        source, R.id.push_notif_layout, "field 'pushNotifLayout'", RelativeLayout.class);
    // This is the only lookup without a type check. findRequiredView still fails when the ID is
    // absent, but it returns a plain View, so this field accepts a view of any class.
    target.favoriteOnlyNotificationLayout = Utils.findRequiredView(
        source, R.id.favorites_only_notif_layout, "field 'favoriteOnlyNotificationLayout'");
    target.lowFuelThresholdLayout = Utils.findRequiredViewAsType(
        source, R.id.low_fuel_threshold_layout, "field 'lowFuelThresholdLayout'", LinearLayout.class);
    target.lowUtilThresholdLayout = Utils.findRequiredViewAsType(
        source, R.id.low_util_threshold_layout, "field 'lowUtilThresholdLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(
        source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(
        source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    NotifPreferencesActivityViewHolder target = this.target;
    // The target is copied to a local and the field is nulled before anything else, which makes
    // unbind one-shot. A second call finds null here and throws IllegalStateException instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder keeps no references to the
    // layout's views after unbinding. Any field added to the constructor needs a matching line in
    // this list.
    target.globalNotificationToggle = null;
    target.favoriteOnlyNotificationToggle = null;
    target.lowUtilizationToggle = null;
    target.lowFuelToggle = null;
    target.lowFuelLbl = null;
    target.favoritesOnlyDescriptionLabel = null;
    target.faultCodeLayout = null;
    target.faultCodeLabel = null;
    target.faultCodeDescriptionLabel = null;
    target.lowUtilizationSeekbar = null;
    target.utilizationThresholdLabel = null;
    target.lowFuelSeekbar = null;
    target.fuelThresholdLabel = null;
    target.utilLabel = null;
    target.fuelRemainingLabel = null;
    target.notificationOptionsLayout = null;
    target.lowFuelLayout = null;
    target.lowUtilLayout = null;
    target.pushNotifLayout = null;
    target.favoriteOnlyNotificationLayout = null;
    target.lowFuelThresholdLayout = null;
    target.lowUtilThresholdLayout = null;
    target.contentLayout = null;
    target.scrollView = null;
  }
}
