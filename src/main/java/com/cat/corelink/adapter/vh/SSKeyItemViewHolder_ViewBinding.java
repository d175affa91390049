/*
 * Wires an SSKeyItemViewHolder's view fields to children of its item view and clears them on
 * unbind. The constructor looks up four optional views, which stay null when the layout lacks
 * their id, and one required view; unbind nulls them all and can succeed only once per binding.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class SSKeyItemViewHolder_ViewBinding implements Unbinder {
  private SSKeyItemViewHolder target;

  public SSKeyItemViewHolder_ViewBinding(SSKeyItemViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findOptionalViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.status = Utils.findOptionalViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.name = Utils.findOptionalViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.serial = Utils.findOptionalViewAsType(source, R.id.serial, "field 'serial'", TextView.class);
    // root is the only required lookup here, so a layout without R.id.root fails while binding
    // instead of leaving the field null.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    SSKeyItemViewHolder target = this.target;
    // The first unbind nulls target, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.status = null;
    target.name = null;
    target.serial = null;
    target.root = null;
  }
}
