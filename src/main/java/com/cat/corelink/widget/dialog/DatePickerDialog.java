/*
 * Dialog that lets the user pick a single day and hands the result to the dialog's handler as a
 * Joda DateTime. Its view holder fills the calendar in bindData. On OK, onClick reports the newly
 * selected day; on Cancel, it reports the held value unchanged. Either way it then dismisses the
 * dialog through the dialog field.
 */
package com.cat.corelink.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import o.BaseViewHolder;
import o.ResourceDialog;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class DatePickerDialog extends ResourceDialog<DateTime> {
    public class DatePickerDialogViewHolder extends BaseViewHolder<DateTime> implements View.OnClickListener,
            CalendarPickerView.OnDateSelectedListener {
        @BindView(R.id.calendarPicker)
        public CalendarPickerView calendarPicker;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.okButton)
        public TextView okButton;
        @BindView(R.id.cancelButton)
        public TextView cancelButton;

        DatePickerDialog dialog;

        protected DatePickerDialogViewHolder() {
            super(null);
        }

        @Override
        public void bindData(DateTime value) {
            super.bindData(value);

            Date currentDate = DateTime.now().toDate();
            Calendar maxCalendarDate = Calendar.getInstance();
            maxCalendarDate.setTimeZone(DateTimeZone.UTC.toTimeZone());
            maxCalendarDate.add(Calendar.YEAR, 1);
            // The range runs from now to one year ahead, and the initial selection is the later of
            // now and the held date: a held date last month shows today selected, while one next
            // week shows that day.
            calendarPicker.init(currentDate, maxCalendarDate.getTime(), Locale.getDefault())
                    .inMode(CalendarPickerView.SelectionMode.SINGLE)
                    .withSelectedDate(currentDate.after(this.data.toDate()) ? currentDate : this.data.toDate());
        }

        @Override
        public void onClick(View v) {
            if (v == okButton) {
                // The selected day is wrapped as a UTC DateTime before it is stored and reported.
                this.data = new DateTime(calendarPicker.getSelectedDate(), DateTimeZone.UTC);
                dialog.getHandler().onResourceResult(this.data);
                dialog.dismiss();
            } else if (v == cancelButton) {
                dialog.getHandler().onResourceResult(this.data);
                dialog.dismiss();
            }
        }

        /**
         * Left empty because the selection is read only when OK is pressed.
         */
        @Override
        public void onDateSelected(Date date) {

        }

        @Override
        public void onDateUnselected(Date date) {

        }
    }
}
