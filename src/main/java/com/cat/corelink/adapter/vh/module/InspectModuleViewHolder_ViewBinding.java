/*
 * Connects an InspectModuleViewHolder to its layout. After the base binding, the title and
 * description fields are looked up by id in source as TextViews, and a missing or mismatched view
 * makes the lookup throw.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.TextView;

import com.cat.corelink.adapter.vh.ModuleListItemViewHolder_ViewBinding;

import butterknife.internal.Utils;
import com.cat.corelink.R;

public class InspectModuleViewHolder_ViewBinding extends ModuleListItemViewHolder_ViewBinding {
  private InspectModuleViewHolder target;

  public InspectModuleViewHolder_ViewBinding(InspectModuleViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.pinned_id_054c, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.pinned_id_054b, "field 'description'", TextView.class);
  }
}
