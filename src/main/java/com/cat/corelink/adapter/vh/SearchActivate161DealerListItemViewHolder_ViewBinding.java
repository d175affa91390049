/*
 * Binds the dealer row's name, serial and selected-marker views to its dealer, dcn and icon
 * fields; all three lookups are required, so a layout lacking any of them throws during
 * construction.
 */
package com.cat.corelink.adapter.vh;

import com.cat.corelink.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SearchActivate161DealerListItemViewHolder_ViewBinding implements Unbinder {
  private SearchActivate161DealerListItemViewHolder target;

  public SearchActivate161DealerListItemViewHolder_ViewBinding(
      SearchActivate161DealerListItemViewHolder target, View source) {
    this.target = target;

    target.dealer = Utils.findRequiredViewAsType(source, R.id.name, "field 'dealer'", TextView.class);
    target.dcn = Utils.findRequiredViewAsType(source, R.id.serial, "field 'dcn'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.selected, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchActivate161DealerListItemViewHolder target = this.target;
    // unbind nulls target first, so a repeated call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dealer = null;
    target.dcn = null;
    target.icon = null;
  }
}
