/*
 * Butter Knife binder for the date picker dialog's view holder. The constructor looks up the
 * calendar, title and two button views in the source view and assigns them to the holder's public
 * fields, and unbind clears them again. Construction must come before unbind, and unbind can run
 * only once.
 */
package com.cat.corelink.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;
import com.squareup.timessquare.CalendarPickerView;

import butterknife.internal.Utils;

public class DatePickerDialog$DatePickerDialogViewHolder_ViewBinding implements Unbinder {
  private DatePickerDialog.DatePickerDialogViewHolder target;

  public DatePickerDialog$DatePickerDialogViewHolder_ViewBinding(
      DatePickerDialog.DatePickerDialogViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view is
    // of another type.
    target.calendarPicker = Utils.findRequiredViewAsType(source, R.id.calendarPicker, "field 'calendarPicker'", CalendarPickerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.okButton, "field 'okButton'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", TextView.class);
  }

  @Override
  public void unbind() {
    DatePickerDialog.DatePickerDialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarPicker = null;
    target.title = null;
    target.okButton = null;
    target.cancelButton = null;
  }
}
