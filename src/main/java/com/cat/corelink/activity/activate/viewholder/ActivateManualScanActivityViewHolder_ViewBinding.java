/*
 * Butter Knife binder that fills the view holder's three view fields from the source view by id,
 * and nulls them again on unbind.
 */
package com.cat.corelink.activity.activate.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class ActivateManualScanActivityViewHolder_ViewBinding implements Unbinder {
  private ActivateManualScanActivityViewHolder target;

  public ActivateManualScanActivityViewHolder_ViewBinding(ActivateManualScanActivityViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class.
    target.manual = Utils.findRequiredViewAsType(source, R.id.activate_manual_sn, "field 'manual'", EditText.class);
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.scan = Utils.findRequiredViewAsType(source, R.id.activate_manual_scan_btn, "field 'scan'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivateManualScanActivityViewHolder target = this.target;
    // The target is cleared on the first call, so unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manual = null;
    target.header = null;
    target.scan = null;
  }
}
