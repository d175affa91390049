/*
 * Attaches the dealer row's views to GuestDealerListItemViewHolder by id and detaches them on
 * unbind.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class GuestDealerListItemViewHolder_ViewBinding implements Unbinder {
  private GuestDealerListItemViewHolder target;

  public GuestDealerListItemViewHolder_ViewBinding(GuestDealerListItemViewHolder target, View source) {
    this.target = target;

    // The icon is optional, so a layout without it leaves the field null; bindData checks for this
    // before setting the image.
    target.icon = Utils.findOptionalViewAsType(source, R.id.dealer_list_item_icon, "field 'icon'", ImageView.class);
    // The root lookup is required; the constructor later overwrites this field with the item view.
    target.root = Utils.findRequiredView(source, R.id.vh_root, "field 'root'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dealer_name, "field 'mTitle'", TextView.class);
    target.addressOne = Utils.findRequiredViewAsType(source, R.id.dealer_address_1, "field 'addressOne'", TextView.class);
    target.addressTwo = Utils.findRequiredViewAsType(source, R.id.dealer_address_2, "field 'addressTwo'", TextView.class);
  }

  @Override
  public void unbind() {
    GuestDealerListItemViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.root = null;
    target.mTitle = null;
    target.addressOne = null;
    target.addressTwo = null;
  }
}
