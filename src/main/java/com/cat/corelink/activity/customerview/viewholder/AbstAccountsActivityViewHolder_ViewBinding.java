/*
 * Binds the view holder's two view fields to views found by id under a root view, and clears them
 * again on unbind.
 */
package com.cat.corelink.activity.customerview.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cat.corelink.R;
import com.cat.corelink.views.SwipeRefreshListView;

public class AbstAccountsActivityViewHolder_ViewBinding implements Unbinder {
  private AbstAccountsActivityViewHolder target;

  public AbstAccountsActivityViewHolder_ViewBinding(AbstAccountsActivityViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with that id is missing or has another type, so a
    // layout lacking either id fails at construction.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.accounts_refresh, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
    target.accountListView = Utils.findRequiredViewAsType(source, R.id.account_list, "field 'accountListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AbstAccountsActivityViewHolder target = this.target;
    // A second unbind call throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.accountListView = null;
  }
}
