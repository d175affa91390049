/*
 * Assigns each @BindView field of MaintenanceSummaryActivityViewHolder from the given source view,
 * and clears them again on unbind.
 */
package com.cat.corelink.maintenancesummary;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.R;
import com.cat.corelink.views.SwipeRefreshListView;

import butterknife.internal.Utils;

public class MaintenanceSummaryActivityViewHolder_ViewBinding implements Unbinder {
  private MaintenanceSummaryActivityViewHolder target;

  public MaintenanceSummaryActivityViewHolder_ViewBinding(MaintenanceSummaryActivityViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when its id is absent from the
    // source view or the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.com_cat_equip_overview_alert_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
    target.module = Utils.findRequiredView(source, R.id.module, "field 'module'");
    target.request = Utils.findRequiredViewAsType(source, R.id.com_cat_equip_overview_request, "field 'request'", TextView.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.com_cat_equip_overview_order, "field 'order'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintenanceSummaryActivityViewHolder target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target has already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.module = null;
    target.request = null;
    target.order = null;
    target.banner = null;
  }
}
