/*
 * Butter Knife binder that looks up the get-started view holder's five view fields by id from the
 * source view, and sets them to null on unbind.
 */
package com.cat.corelink.activity.guest.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class GetStartedActivityViewHolder_ViewBinding implements Unbinder {
  private GetStartedActivityViewHolder target;

  public GetStartedActivityViewHolder_ViewBinding(GetStartedActivityViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // surfaces at bind time rather than later.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.createAccount = Utils.findRequiredViewAsType(source, R.id.create_account_btn, "field 'createAccount'", Button.class);
    target.support = Utils.findRequiredViewAsType(source, R.id.support_btn, "field 'support'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.noAccountInfo = Utils.findRequiredViewAsType(source, R.id.get_started_no_account_textview, "field 'noAccountInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    GetStartedActivityViewHolder target = this.target;
    // Guards against a second unbind, because the target reference was already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.createAccount = null;
    target.support = null;
    target.back = null;
    target.noAccountInfo = null;
  }
}
