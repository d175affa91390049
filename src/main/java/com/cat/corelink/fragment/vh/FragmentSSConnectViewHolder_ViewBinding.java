/*
 * Fills the seven view fields of FragmentSSConnectViewHolder from a source view by id and clears
 * them on unbind. Every lookup is required and type-checked, so a layout missing one of these ids
 * fails during construction rather than on first use.
 */
package com.cat.corelink.fragment.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class FragmentSSConnectViewHolder_ViewBinding implements Unbinder {
  private FragmentSSConnectViewHolder target;

  public FragmentSSConnectViewHolder_ViewBinding(FragmentSSConnectViewHolder target, View source) {
    this.target = target;

    target.bgimage = Utils.findRequiredViewAsType(source, R.id.bgimage, "field 'bgimage'", ImageView.class);
    target.fgimage = Utils.findRequiredViewAsType(source, R.id.fgimage, "field 'fgimage'", ImageView.class);
    target.keyimage = Utils.findRequiredViewAsType(source, R.id.keyimage, "field 'keyimage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.serial = Utils.findRequiredViewAsType(source, R.id.serial, "field 'serial'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.connect = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connect'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentSSConnectViewHolder target = this.target;
    // Unbind may run only once; target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgimage = null;
    target.fgimage = null;
    target.keyimage = null;
    target.title = null;
    target.serial = null;
    target.status = null;
    target.connect = null;
  }
}
