/*
 * Butter Knife binding for ActivateInstallationStepsActivityViewHolder. The constructor assigns
 * each of its six fields from source, throwing with the field name if a view is missing or, for
 * typed lookups, of the wrong class. unbind nulls them and throws IllegalStateException if called
 * twice.
 */
package com.cat.corelink.activity.activate.pl542.viewholder;

import com.cat.corelink.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ActivateInstallationStepsActivityViewHolder_ViewBinding implements Unbinder {
  private ActivateInstallationStepsActivityViewHolder target;

  public ActivateInstallationStepsActivityViewHolder_ViewBinding(
      ActivateInstallationStepsActivityViewHolder target, View source) {
    this.target = target;

    // Several fields are looked up by ids other than the ones their @BindView annotations name,
    // such as title under butterknife.R.id.title, so the layout must carry these ids.
    target.tip = Utils.findRequiredViewAsType(source, R.id.pinned_id_0514, "field 'tip'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.pinned_id_01c9, "field 'desc'", TextView.class);
    target.video = Utils.findRequiredView(source, R.id.pinned_id_00ea, "field 'video'");
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.pinned_id_00d1, "field 'btnNext'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivateInstallationStepsActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.image = null;
    target.title = null;
    target.desc = null;
    target.video = null;
    target.btnNext = null;
  }
}
