/*
 * Binds SCVAccountsActivityViewHolder's views. The base binding fills the inherited views first.
 * switchButton is then looked up by R.id.swicthButton as a TextView, and spacing as a plain View.
 * findRequired lookups throw when an id is absent from the layout.
 */
package com.cat.corelink.activity.scv.viewholder;

import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.activity.customerview.viewholder.AbstAccountsActivityViewHolder_ViewBinding;

import butterknife.internal.Utils;

public class SCVAccountsActivityViewHolder_ViewBinding extends AbstAccountsActivityViewHolder_ViewBinding {
  private SCVAccountsActivityViewHolder target;

  public SCVAccountsActivityViewHolder_ViewBinding(SCVAccountsActivityViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.switchButton = Utils.findRequiredViewAsType(source, R.id.swicthButton, "field 'switchButton'", TextView.class);
    target.spacing = Utils.findRequiredView(source, R.id.spacing, "field 'spacing'");
  }
}
