/*
 * Binds the question field and the next and back buttons of a GuestHelpActivityViewHolder, and
 * construction throws IllegalStateException if any id is missing or of the wrong type. unbind
 * nulls the three fields once, and a second call throws.
 */
package com.cat.corelink.activity.guest.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class GuestHelpActivityViewHolder_ViewBinding implements Unbinder {
  private GuestHelpActivityViewHolder target;

  public GuestHelpActivityViewHolder_ViewBinding(GuestHelpActivityViewHolder target, View source) {
    this.target = target;

    target.question = Utils.findRequiredViewAsType(source, R.id.ET_ctlWidth_question, "field 'question'", EditText.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.BTN_ctlWidth_next, "field 'next'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.BTN_ca_back, "field 'back'", ImageView.class);
  }

  public void unbind() {
    final GuestHelpActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.next = null;
    target.back = null;
  }
}
