package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.TextView;

import com.cat.corelink.adapter.vh.ModuleListItemViewHolder_ViewBinding;

import butterknife.internal.Utils;

/**
 * Binds title and description by resource id. Both views must exist in the layout or binding
 * fails.
 */
public class InspectModuleViewHolder_ViewBinding extends ModuleListItemViewHolder_ViewBinding {
  private InspectModuleViewHolder target;

  public InspectModuleViewHolder_ViewBinding(InspectModuleViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, 2131363148, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, 2131363147, "field 'description'", TextView.class);
  }
}
