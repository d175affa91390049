/*
 * Binds the icon, title and description views of a FragmentComingSoonViewHolder, and sets them
 * back to null in unbind. The binding must run before the holder's constructor writes to these
 * views.
 */
package com.cat.corelink.fragment.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cat.corelink.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class FragmentComingSoonViewHolder_ViewBinding implements Unbinder {
  private FragmentComingSoonViewHolder target;

  public FragmentComingSoonViewHolder_ViewBinding(FragmentComingSoonViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.pinned_id_01ca, "field 'description'", TextView.class);
  }

  /**
   * Works only once. target is set to null before the fields are cleared, so a repeated call
   * throws.
   */
  @Override
  public void unbind() {
    FragmentComingSoonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.description = null;
  }
}
