/*
 * Connects a HardwareInstallModuleViewHolder to its row layout. After the base binding sets the
 * inherited views, each of the four fields is looked up by id in source and cast to its widget
 * type. Utils.findRequiredViewAsType throws when an id is missing or has the wrong type, and names
 * the field in its message.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cat.corelink.adapter.vh.ModuleListItemViewHolder_ViewBinding;

import butterknife.internal.Utils;
import com.cat.corelink.R;

public class HardwareInstallModuleViewHolder_ViewBinding extends ModuleListItemViewHolder_ViewBinding {
  private HardwareInstallModuleViewHolder target;

  public HardwareInstallModuleViewHolder_ViewBinding(HardwareInstallModuleViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.pinned_id_0582, "field 'title'", TextView.class);
    target.serial = Utils.findRequiredViewAsType(source, R.id.pinned_id_0574, "field 'serial'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.pinned_id_02ef, "field 'state'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.pinned_id_0391, "field 'next'", ImageView.class);
  }
}
