/*
 * Attaches the subscription row's three text views to the holder's fields after the parent
 * binding, looking each up by id in the source view; all are required, so a layout missing any of
 * them throws at bind time.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder_ViewBinding;

public class SubscriptionModuleViewHolder_ViewBinding extends ModuleListItemViewHolder_ViewBinding {
  private SubscriptionModuleViewHolder target;

  public SubscriptionModuleViewHolder_ViewBinding(SubscriptionModuleViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.subscriptionInfo = Utils.findRequiredViewAsType(source, R.id.subscription_info, "field 'subscriptionInfo'", TextView.class);
    target.connectingDeviceWithFrequency = Utils.findRequiredViewAsType(source, R.id.connecting_device_with_frequency, "field 'connectingDeviceWithFrequency'", TextView.class);
    // The holder only shows or hides this view and never sets its text.
    target.subscriptionUpgrade = Utils.findRequiredViewAsType(source, R.id.subscription_upgrade, "field 'subscriptionUpgrade'", TextView.class);
  }
}
