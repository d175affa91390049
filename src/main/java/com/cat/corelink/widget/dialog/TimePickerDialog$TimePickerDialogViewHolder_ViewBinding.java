/*
 * Butter Knife binder for the time picker dialog's view holder. The constructor fills the holder's
 * time picker, title and button fields from the source view, and unbind nulls them. A second
 * unbind call throws IllegalStateException because the target is cleared the first time.
 */
package com.cat.corelink.widget.dialog;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class TimePickerDialog$TimePickerDialogViewHolder_ViewBinding implements Unbinder {
  private TimePickerDialog.TimePickerDialogViewHolder target;

  public TimePickerDialog$TimePickerDialogViewHolder_ViewBinding(
      TimePickerDialog.TimePickerDialogViewHolder target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup fail with an error naming the
    // quoted field.
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.okButton, "field 'okButton'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", TextView.class);
  }

  @Override
  public void unbind() {
    TimePickerDialog.TimePickerDialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timePicker = null;
    target.title = null;
    target.okButton = null;
    target.cancelButton = null;
  }
}
