/*
 * Connects DealerModuleViewHolder's two text fields to the row's title and description views,
 * after the base binding has attached the shared fields. findRequiredViewAsType throws an
 * exception naming the field if either view is absent or is not a TextView.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder_ViewBinding;

public class DealerModuleViewHolder_ViewBinding extends ModuleListItemViewHolder_ViewBinding {
  private DealerModuleViewHolder target;

  public DealerModuleViewHolder_ViewBinding(DealerModuleViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.dealerName = Utils.findRequiredViewAsType(source, R.id.title, "field 'dealerName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.description, "field 'address'", TextView.class);
  }
}
