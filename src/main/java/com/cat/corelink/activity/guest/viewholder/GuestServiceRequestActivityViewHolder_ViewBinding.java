/*
 * Binds the service-request holder's row views and submit button from a source view, and clears
 * them again on unbind. Utils.findRequiredView fails when an id is absent, naming the field in its
 * message. Once unbind has run, the holder's bound fields are null.
 */
package com.cat.corelink.activity.guest.viewholder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class GuestServiceRequestActivityViewHolder_ViewBinding implements Unbinder {
  private GuestServiceRequestActivityViewHolder target;

  public GuestServiceRequestActivityViewHolder_ViewBinding(
      GuestServiceRequestActivityViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredView(source, R.id.name, "field 'name'");
    target.company = Utils.findRequiredView(source, R.id.company, "field 'company'");
    target.email = Utils.findRequiredView(source, R.id.email, "field 'email'");
    target.serialNumber = Utils.findRequiredView(source, R.id.serialNumber, "field 'serialNumber'");
    target.model = Utils.findRequiredView(source, R.id.model, "field 'model'");
    target.make = Utils.findRequiredView(source, R.id.make, "field 'make'");

    target.location = Utils.findRequiredView(source, R.id.location, "field 'location'");
    target.description = Utils.findRequiredView(source, R.id.description, "field 'description'");

    // Submit is also checked to be a Button, unlike the plain View rows above.
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    GuestServiceRequestActivityViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.company = null;
    target.email = null;
    target.serialNumber = null;
    target.model = null;
    target.make = null;
    target.location = null;
    target.description = null;

    target.submit = null;
  }
}
