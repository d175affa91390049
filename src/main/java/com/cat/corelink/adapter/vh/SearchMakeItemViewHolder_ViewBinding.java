/*
 * Binds the make row's R.id.name view to its make field as a required TextView and nulls it on
 * unbind.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class SearchMakeItemViewHolder_ViewBinding implements Unbinder {
  private SearchMakeItemViewHolder target;

  public SearchMakeItemViewHolder_ViewBinding(SearchMakeItemViewHolder target, View source) {
    this.target = target;

    target.make = Utils.findRequiredViewAsType(source, R.id.name, "field 'make'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchMakeItemViewHolder target = this.target;
    // The first call clears target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.make = null;
  }
}
