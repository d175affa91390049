/*
 * Extends the base binding with the frequency holder's third row and request button. The
 * constructor binds the base fields first through super, then its own two. unbind clears its own
 * fields and then lets the base clear the shared ones; each class guards its own target reference.
 */
package com.cat.corelink.activity.subscription.upgrade.viewholder;

import android.view.View;
import android.widget.Button;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class ChooseFreqOptionsActivityViewHolder_ViewBinding extends AbstChooseOptionsActivityViewHolder_ViewBinding {
  private ChooseFreqOptionsActivityViewHolder target;

  public ChooseFreqOptionsActivityViewHolder_ViewBinding(ChooseFreqOptionsActivityViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.thirdOptionContainer = Utils.findRequiredView(source, R.id.third_view_container, "field 'thirdOptionContainer'");
    target.requestUpgradeButton = Utils.findRequiredViewAsType(source, R.id.request_upgrade, "field 'requestUpgradeButton'", Button.class);
  }

  @Override
  public void unbind() {
    ChooseFreqOptionsActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a repeated call throw before super.unbind is reached.
    this.target = null;

    target.thirdOptionContainer = null;
    target.requestUpgradeButton = null;

    super.unbind();
  }
}
