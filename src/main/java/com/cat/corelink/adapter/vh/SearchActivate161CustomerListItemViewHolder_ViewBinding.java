/*
 * Binds the customer row's name and serial views to its dealer and dcn fields, and unbind clears
 * them.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class SearchActivate161CustomerListItemViewHolder_ViewBinding implements Unbinder {
  private SearchActivate161CustomerListItemViewHolder target;

  public SearchActivate161CustomerListItemViewHolder_ViewBinding(
      SearchActivate161CustomerListItemViewHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing R.id.name or R.id.serial throws here; the
    // quoted field names only label that error.
    target.dealer = Utils.findRequiredViewAsType(source, R.id.name, "field 'dealer'", TextView.class);
    target.dcn = Utils.findRequiredViewAsType(source, R.id.serial, "field 'dcn'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivate161CustomerListItemViewHolder target = this.target;
    // target is nulled on the first call, so clearing twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dealer = null;
    target.dcn = null;
  }
}
