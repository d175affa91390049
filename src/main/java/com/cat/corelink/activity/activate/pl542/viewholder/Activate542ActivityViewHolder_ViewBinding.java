/*
 * Butter Knife binding for Activate542ActivityViewHolder. The constructor finds each bound view in
 * source by id and stores it in the holder's public fields, throwing with the quoted field name if
 * a required view is missing; the typed lookups also check the view's class. unbind nulls the same
 * fields and drops target, so calling it twice throws IllegalStateException.
 */
package com.cat.corelink.activity.activate.pl542.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class Activate542ActivityViewHolder_ViewBinding implements Unbinder {
  private Activate542ActivityViewHolder target;

  public Activate542ActivityViewHolder_ViewBinding(Activate542ActivityViewHolder target,
      View source) {
    this.target = target;

    target.headerBg = Utils.findRequiredViewAsType(source, R.id.header_bg, "field 'headerBg'", ImageView.class);
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'headerIcon'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.search = Utils.findRequiredView(source, R.id.search, "field 'search'");
    target.install = Utils.findRequiredView(source, R.id.install, "field 'install'");
    target.scan = Utils.findRequiredView(source, R.id.scan, "field 'scan'");
    target.subscribe = Utils.findRequiredView(source, R.id.subscribe, "field 'subscribe'");
  }

  @Override
  public void unbind() {
    Activate542ActivityViewHolder target = this.target;
    // target doubles as the flag that says whether unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBg = null;
    target.headerIcon = null;
    target.headerText = null;
    target.search = null;
    target.install = null;
    target.scan = null;
    target.subscribe = null;
  }
}
