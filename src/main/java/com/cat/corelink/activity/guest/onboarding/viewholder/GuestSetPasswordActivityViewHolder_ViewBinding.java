/*
 * Looks up the set-password screen's views and strings in an inflated view tree and stores them
 * into a GuestSetPasswordActivityViewHolder, then clears the view references when asked. The
 * constructor does all the work in one pass. Each required view is found by resource id and cast
 * to its field's type, and each label is read from the resources of the source view's context.
 * unbind is the only other entry point and may run once, after which the binding no longer holds
 * the holder. The string labels are written only by the constructor, and unbind leaves them in
 * place.
 */
package com.cat.corelink.activity.guest.onboarding.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class GuestSetPasswordActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the one holder this binding filled, so unbind can reach it; a null value marks the
   * binding as already cleared.
   */
  private GuestSetPasswordActivityViewHolder target;

  /**
   * Every lookup uses Butter Knife's required-view helpers. They throw IllegalStateException when
   * the id is missing from source or the found view is not of the requested class, and the quoted
   * field text only feeds that error message. The layout behind source must therefore contain all
   * twenty-two view ids, or construction fails part-way with some fields already assigned.
   */
  public GuestSetPasswordActivityViewHolder_ViewBinding(GuestSetPasswordActivityViewHolder target,
      View source) {
    this.target = target;

    target.passwordHelperLayout = Utils.findRequiredViewAsType(source, R.id.rl_helper_layout, "field 'passwordHelperLayout'", LinearLayout.class);
    target.emailOrCWSHelpTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_username_help_title, "field 'emailOrCWSHelpTitleTextView'", TextView.class);
    target.passwordConfirmErrorTextView = Utils.findRequiredViewAsType(source, R.id.tv_pwd_match_error, "field 'passwordConfirmErrorTextView'", TextView.class);
    target.passwordHelpTitleOneTextView = Utils.findRequiredViewAsType(source, R.id.tv_pwd_help_title_1, "field 'passwordHelpTitleOneTextView'", TextView.class);
    target.passwordHelpTitleTwoTextView = Utils.findRequiredViewAsType(source, R.id.tv_pwd_help_title_2, "field 'passwordHelpTitleTwoTextView'", TextView.class);
    target.passwordHelpMsgOneTextView = Utils.findRequiredViewAsType(source, R.id.tv_pwd_help_msg_1, "field 'passwordHelpMsgOneTextView'", TextView.class);
    target.passwordHelpMsgTwoTextView = Utils.findRequiredViewAsType(source, R.id.tv_pwd_help_msg_2, "field 'passwordHelpMsgTwoTextView'", TextView.class);
    target.passwordHelpMsgThreeTextView = Utils.findRequiredViewAsType(source, R.id.tv_pwd_help_msg_3, "field 'passwordHelpMsgThreeTextView'", TextView.class);
    target.passwordHelpMsgFourTextView = Utils.findRequiredViewAsType(source, R.id.tv_pwd_help_msg_4, "field 'passwordHelpMsgFourTextView'", TextView.class);
    target.passwordHelpMsgFiveTextView = Utils.findRequiredViewAsType(source, R.id.tv_pwd_help_msg_5, "field 'passwordHelpMsgFiveTextView'", TextView.class);
    target.cwsInstructionsImageView = Utils.findRequiredViewAsType(source, R.id.iv_cws_instructions, "field 'cwsInstructionsImageView'", ImageView.class);
    target.passwordHelpMsgOneImageView = Utils.findRequiredViewAsType(source, R.id.iv_pwd_help_msg_1, "field 'passwordHelpMsgOneImageView'", ImageView.class);
    target.passwordHelpMsgTwoImageView = Utils.findRequiredViewAsType(source, R.id.iv_pwd_help_msg_2, "field 'passwordHelpMsgTwoImageView'", ImageView.class);
    target.passwordHelpMsgThreeImageView = Utils.findRequiredViewAsType(source, R.id.iv_pwd_help_msg_3, "field 'passwordHelpMsgThreeImageView'", ImageView.class);
    target.passwordHelpMsgFourImageView = Utils.findRequiredViewAsType(source, R.id.iv_pwd_help_msg_4, "field 'passwordHelpMsgFourImageView'", ImageView.class);
    target.passwordHelpMsgFiveImageView = Utils.findRequiredViewAsType(source, R.id.iv_pwd_help_msg_5, "field 'passwordHelpMsgFiveImageView'", ImageView.class);
    target.iagreeCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_iagree_checkbox, "field 'iagreeCheckBox'", CheckBox.class);
    target.privacyTextView = Utils.findRequiredViewAsType(source, R.id.tv_cat_privacy, "field 'privacyTextView'", TextView.class);
    target.createAccountButton = Utils.findRequiredViewAsType(source, R.id.createAccountButton, "field 'createAccountButton'", Button.class);
    // These three containers are kept as plain View, so any view class at these ids is accepted
    // and no cast can fail.
    target.cwsViewContainer = Utils.findRequiredView(source, R.id.rl_username_container, "field 'cwsViewContainer'");
    target.passwordViewContainer = Utils.findRequiredView(source, R.id.rl_pwd_container, "field 'passwordViewContainer'");
    target.confirmPasswordViewContainer = Utils.findRequiredView(source, R.id.rl_confirm_pwd_container, "field 'confirmPasswordViewContainer'");

    // Strings are read through the source view's context, so they follow that context's
    // configuration, such as its locale. Fourteen labels are read here, and a missing string id
    // makes Resources.getString throw.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.usernameLabel = res.getString(R.string.general_username_lbl);
    target.passwordLabel = res.getString(R.string.set_password_pwd_title);
    target.confirmPasswordLabel = res.getString(R.string.set_password_confirm_pwd_title);
    target.emailOrCwsInstructionLabel = res.getString(R.string.set_password_username_help_msg);
    target.passwordHelpTitleLabelOne = res.getString(R.string.set_pwd_length_help_title);
    target.passwordHelpTitleLabelTwo = res.getString(R.string.set_password_help_title);
    target.passwordHelpMsgOneLabel = res.getString(R.string.set_password_help_msg1);
    target.passwordHelpMsgTwoLabel =  res.getString(R.string.set_password_help_msg2);
    target.passwordHelpMsgThreeLabel = res.getString(R.string.set_password_help_msg3);
    target.passwordHelpMsgFourLabel = res.getString(R.string.set_password_help_msg4);
    target.passwordHelpMsgFiveLabel = res.getString(R.string.set_password_help_msg5);
    target.passwordHelpMsgSixLabel = res.getString(R.string.set_password_help_msg6);
    target.confirmPasswordMismatchErrorLabel = res.getString(R.string.set_password_must_match_lbl);
    target.createAccountButtonLabel = res.getString(R.string.get_started_create_account_btn);

  }

  /**
   * Drops the holder's view references so the views can be released with their layout. It forgets
   * the holder first, so a second call throws instead of clearing again.
   */
  public void unbind() {
    GuestSetPasswordActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled here; the string labels stay set on the holder after unbind.
    target.passwordHelperLayout = null;
    target.emailOrCWSHelpTitleTextView = null;
    target.passwordConfirmErrorTextView = null;
    target.passwordHelpTitleOneTextView = null;
    target.passwordHelpTitleTwoTextView = null;
    target.passwordHelpMsgOneTextView = null;
    target.passwordHelpMsgTwoTextView = null;
    target.passwordHelpMsgThreeTextView = null;
    target.passwordHelpMsgFourTextView = null;
    target.passwordHelpMsgFiveTextView = null;
    target.cwsInstructionsImageView = null;
    target.passwordHelpMsgOneImageView = null;
    target.passwordHelpMsgTwoImageView = null;
    target.passwordHelpMsgThreeImageView = null;
    target.passwordHelpMsgFourImageView = null;
    target.passwordHelpMsgFiveImageView = null;
    target.iagreeCheckBox = null;
    target.privacyTextView = null;
    target.createAccountButton = null;
    target.cwsViewContainer = null;
    target.passwordViewContainer = null;
    target.confirmPasswordViewContainer = null;
  }
}
