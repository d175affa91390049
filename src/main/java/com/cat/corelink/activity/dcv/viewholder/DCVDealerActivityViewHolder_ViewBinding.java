/*
 * Connects DCVDealerActivityViewHolder to its layout by finding the search field, close icon,
 * refresh layout, list and two buttons in source by id and assigning them to the holder's fields.
 * A missing view, or one of the wrong type, fails with a message naming the field.
 */
package com.cat.corelink.activity.dcv.viewholder;

import com.cat.corelink.R;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.views.SwipeRefreshListView;

import butterknife.internal.Utils;

public class DCVDealerActivityViewHolder_ViewBinding implements Unbinder {
  private DCVDealerActivityViewHolder target;

  public DCVDealerActivityViewHolder_ViewBinding(DCVDealerActivityViewHolder target,
      View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, com.cat.corelink.R.id.search, "field 'search'", EditText.class);
    target.searchClose = Utils.findRequiredViewAsType(source, R.id.search_close_btn, "field 'searchClose'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.cat.corelink.R.id.dealer_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
    target.accountListView = Utils.findRequiredViewAsType(source, com.cat.corelink.R.id.dealer_list, "field 'accountListView'", RecyclerView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, com.cat.corelink.R.id.change_account_button, "field 'switchButton'", TextView.class);
    target.returnToDemoFleetButton = Utils.findRequiredViewAsType(source, com.cat.corelink.R.id.return_to_demo_fleet_button, "field 'returnToDemoFleetButton'", TextView.class);
  }

  /**
   * Nulls each view reference once; a second call throws because target is already cleared, and
   * the holder must not use these fields afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    DCVDealerActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.searchClose = null;
    target.swipeRefreshLayout = null;
    target.accountListView = null;
    target.switchButton = null;
    target.returnToDemoFleetButton = null;
  }
}
