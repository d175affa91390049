/*
 * Binds the icon ImageView of an IconTabViewHolder from a source view, and clears it again in
 * unbind.
 */
package com.cat.corelink.fragment.tabs.icontab.vh;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.cat.corelink.R;

public class IconTabViewHolder_ViewBinding implements Unbinder {
  private IconTabViewHolder target;

  public IconTabViewHolder_ViewBinding(IconTabViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.pinned_id_04cf, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    IconTabViewHolder target = this.target;
    // Clearing target makes the first unbind the only one that succeeds. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
  }
}
