/*
 * Binds the base holder's view fields. The constructor looks up each required view by id inside
 * source and assigns it to the target's field, and unbind clears those fields again.
 * findRequiredView and findRequiredViewAsType throw when a view is absent, naming the field in the
 * message; the latter also casts the banner to TextView.
 */
package com.cat.corelink.activity.subscription.upgrade.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class AbstChooseOptionsActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private AbstChooseOptionsActivityViewHolder target;

  public AbstChooseOptionsActivityViewHolder_ViewBinding(AbstChooseOptionsActivityViewHolder target,
      View source) {
    this.target = target;

    target.currentSubHeaderContainer = Utils.findRequiredView(source, R.id.current_subscription_header_box, "field 'currentSubHeaderContainer'");
    target.currentSubHeaderInfoContainer = Utils.findRequiredView(source, R.id.current_subscription_header_info_box, "field 'currentSubHeaderInfoContainer'");
    target.optionsSubHeaderContainer = Utils.findRequiredView(source, R.id.choose_option_header_box, "field 'optionsSubHeaderContainer'");
    target.firstOptionContainer = Utils.findRequiredView(source, R.id.first_view_container, "field 'firstOptionContainer'");
    target.secondOptionContainer = Utils.findRequiredView(source, R.id.second_view_container, "field 'secondOptionContainer'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", TextView.class);
  }

  @Override
  public void unbind() {
    AbstChooseOptionsActivityViewHolder target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentSubHeaderContainer = null;
    target.currentSubHeaderInfoContainer = null;
    target.optionsSubHeaderContainer = null;
    target.firstOptionContainer = null;
    target.secondOptionContainer = null;
    target.banner = null;
  }
}
