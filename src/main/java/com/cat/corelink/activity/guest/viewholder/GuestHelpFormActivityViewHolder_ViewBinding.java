/*
 * Fills the twelve view fields of a GuestHelpFormActivityViewHolder from a view tree and nulls
 * them again on unbind, which may run only once.
 */
package com.cat.corelink.activity.guest.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class GuestHelpFormActivityViewHolder_ViewBinding implements Unbinder {
  private GuestHelpFormActivityViewHolder target;

  /**
   * Each lookup throws IllegalStateException if its id is missing from source or the found view is
   * not of the requested class, so every id here must exist in the inflated layout. nameLine and
   * emailLine are plain Views, so any view class fits there.
   */
  public GuestHelpFormActivityViewHolder_ViewBinding(GuestHelpFormActivityViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_ca_name, "field 'name'", EditText.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.tv_ca_company, "field 'company'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.tv_ca_phone, "field 'phone'", EditText.class);
    target.zipcode = Utils.findRequiredViewAsType(source, R.id.tv_ca_zipcode, "field 'zipcode'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.tv_ca_email, "field 'email'", EditText.class);
    target.nameLine = Utils.findRequiredView(source, R.id.v_ca_name_line, "field 'nameLine'");
    target.nameError = Utils.findRequiredViewAsType(source, R.id.tv_form_error, "field 'nameError'", TextView.class);
    target.emailLine = Utils.findRequiredView(source, R.id.v_ca_email_line, "field 'emailLine'");
    target.emailError = Utils.findRequiredViewAsType(source, R.id.tv_ca_email_error, "field 'emailError'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.BTN_ca_submit, "field 'submit'", Button.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.BTN_ca_photo, "field 'photo'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.BTN_ca_back, "field 'back'", ImageView.class);
  }

  /**
   * Clears the holder reference before the fields, so a second call throws "Bindings already
   * cleared." rather than running again. After this, every view field of the holder is null, and
   * its click and text listeners must not run against them.
   */
  public void unbind() {
    GuestHelpFormActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.company = null;
    target.phone = null;
    target.zipcode = null;
    target.email = null;
    target.nameLine = null;
    target.nameError = null;
    target.emailLine = null;
    target.emailError = null;
    target.submit = null;
    target.photo = null;
    target.back = null;
  }
}
