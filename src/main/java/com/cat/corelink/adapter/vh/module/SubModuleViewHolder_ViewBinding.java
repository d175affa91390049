/*
 * Fills the sub-module row's fields from its layout after the parent binding runs, looking each
 * view up by id and casting it to the declared type.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder_ViewBinding;

public class SubModuleViewHolder_ViewBinding extends ModuleListItemViewHolder_ViewBinding {
  private SubModuleViewHolder target;

  public SubModuleViewHolder_ViewBinding(SubModuleViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // The icon lookup is optional: if the layout has no icon view, the field is left null instead
    // of throwing.
    target.icon = Utils.findOptionalViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }
}
