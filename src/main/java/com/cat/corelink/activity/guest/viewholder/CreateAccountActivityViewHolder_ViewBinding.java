/*
 * Fills the twelve view fields of a CreateAccountActivityViewHolder from a view tree and nulls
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

public class CreateAccountActivityViewHolder_ViewBinding implements Unbinder {
  private CreateAccountActivityViewHolder target;

  /**
   * Each lookup throws IllegalStateException if its id is absent from source or the view is of
   * another class, so a layout missing any of these ids fails construction. nameLine and emailLine
   * are plain Views and accept any view class.
   */
  public CreateAccountActivityViewHolder_ViewBinding(CreateAccountActivityViewHolder target,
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
    target.photo = Utils.findRequiredViewAsType(source, R.id.BTN_ca_photo, "field 'photo'", Button.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.BTN_ca_submit, "field 'submit'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.BTN_ca_back, "field 'back'", ImageView.class);
  }

  /**
   * Forgets the holder before clearing it, so a second call throws instead of nulling an already
   * cleared holder. After this, all of the holder's view fields are null and must not be touched.
   */
  public void unbind() {
    final CreateAccountActivityViewHolder target = this.target;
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
    target.photo = null;
    target.submit = null;
    target.back = null;
  }
}
