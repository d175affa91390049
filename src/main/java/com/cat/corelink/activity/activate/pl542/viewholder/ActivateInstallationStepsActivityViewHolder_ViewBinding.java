package com.cat.corelink.activity.activate.pl542.viewholder;

import abbi.io.abbisdk.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import common.ViewFinder;

/**
 * Assigns the step holder's views from the root view, and clears them on unbind.
 */
public class ActivateInstallationStepsActivityViewHolder_ViewBinding implements Unbinder {
  private ActivateInstallationStepsActivityViewHolder target;

  public ActivateInstallationStepsActivityViewHolder_ViewBinding(
      ActivateInstallationStepsActivityViewHolder target, View source) {
    this.target = target;

    target.tip = ViewFinder.findRequiredViewAsType(source, 2131363092, "field 'tip'", TextView.class);
    target.image = ViewFinder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = ViewFinder.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.desc = ViewFinder.findRequiredViewAsType(source, 2131362249, "field 'desc'", TextView.class);
    target.video = ViewFinder.findRequiredView(source, 2131362026, "field 'video'");
    target.btnNext = ViewFinder.findRequiredViewAsType(source, 2131362001, "field 'btnNext'", TextView.class);
  }

  /**
   * May run only once. A second call throws IllegalStateException because target has already been
   * cleared.
   */
  @Override
  public void unbind() {
    ActivateInstallationStepsActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the step views.
    target.tip = null;
    target.image = null;
    target.title = null;
    target.desc = null;
    target.video = null;
    target.btnNext = null;
  }
}
