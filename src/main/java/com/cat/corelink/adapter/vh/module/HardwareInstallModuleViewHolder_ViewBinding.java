package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cat.corelink.adapter.vh.ModuleListItemViewHolder_ViewBinding;

import butterknife.internal.Utils;

/**
 * Binds the four row views by resource id. Each lookup is required, so a layout missing any of
 * them fails when the holder is bound.
 */
public class HardwareInstallModuleViewHolder_ViewBinding extends ModuleListItemViewHolder_ViewBinding {
  private HardwareInstallModuleViewHolder target;

  public HardwareInstallModuleViewHolder_ViewBinding(HardwareInstallModuleViewHolder target,
      View source) {
    // The superclass binds its own views first.
    super(target, source);
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, 2131363202, "field 'title'", TextView.class);
    target.serial = Utils.findRequiredViewAsType(source, 2131363188, "field 'serial'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, 2131362543, "field 'state'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, 2131362705, "field 'next'", ImageView.class);
  }
}
