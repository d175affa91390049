/*
 * Butter Knife binding for ActivateGetHardwareActivityViewHolder. The constructor looks up the two
 * section headers, both RecyclerViews and the refresh layout in source by id and assigns them to
 * the holder's fields. It throws with the field name if any required view is missing or, for typed
 * lookups, of the wrong class. unbind nulls those fields and clears target, so a second unbind
 * throws IllegalStateException.
 */
package com.cat.corelink.activity.activate.pl542.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.R;
import com.cat.corelink.views.SwipeRefreshListView;

import butterknife.internal.Utils;

public class ActivateGetHardwareActivityViewHolder_ViewBinding implements Unbinder {
  private ActivateGetHardwareActivityViewHolder target;

  public ActivateGetHardwareActivityViewHolder_ViewBinding(
      ActivateGetHardwareActivityViewHolder target, View source) {
    this.target = target;

    target.selfInstallHeader = Utils.findRequiredView(source, R.id.self_install_header, "field 'selfInstallHeader'");
    target.dealerInstallHeader = Utils.findRequiredView(source, R.id.dealer_install_header, "field 'dealerInstallHeader'");
    target.selfInstallListView = Utils.findRequiredViewAsType(source, R.id.self_install_list_view, "field 'selfInstallListView'", RecyclerView.class);
    target.dealerInstallListView = Utils.findRequiredViewAsType(source, R.id.dealer_install_list_view, "field 'dealerInstallListView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
  }

  @Override
  public void unbind() {
    ActivateGetHardwareActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once instead of nulling the fields
    // again.
    this.target = null;

    target.selfInstallHeader = null;
    target.dealerInstallHeader = null;
    target.selfInstallListView = null;
    target.dealerInstallListView = null;
    target.swipeRefreshLayout = null;
  }
}
