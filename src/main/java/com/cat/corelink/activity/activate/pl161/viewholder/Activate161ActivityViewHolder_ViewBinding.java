/*
 * ButterKnife binding for Activate161ActivityViewHolder. The constructor looks up the header and
 * step-row views by id in the source view and assigns them to the holder's fields, failing if any
 * is missing. unbind nulls those fields and drops the target.
 */
package com.cat.corelink.activity.activate.pl161.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class Activate161ActivityViewHolder_ViewBinding implements Unbinder {
  private Activate161ActivityViewHolder target;

  public Activate161ActivityViewHolder_ViewBinding(Activate161ActivityViewHolder target,
      View source) {
    this.target = target;

    target.headerBg = Utils.findRequiredViewAsType(source, R.id.header_bg, "field 'headerBg'", ImageView.class);
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'headerIcon'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.dealer = Utils.findRequiredView(source, R.id.dealer, "field 'dealer'");
    target.scan = Utils.findRequiredView(source, R.id.scan, "field 'scan'");
  }

  @Override
  public void unbind() {
    Activate161ActivityViewHolder target = this.target;
    // After the first unbind the target is null, so a repeat call returns without doing anything.
    if (target == null) {
      return;
    }
    this.target = null;
    target.headerBg = null;
    target.headerIcon = null;
    target.headerText = null;
    target.dealer = null;
    target.scan = null;
  }
}
