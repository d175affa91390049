/*
 * Dialog that lets the user pick an hour and minute and hands a Joda DateTime to the dialog's
 * handler. The view holder's bindData copies the incoming value's hour and minute into the picker.
 * onClick reports a new value on OK or the held one on Cancel, and then dismisses the dialog.
 */
package com.cat.corelink.widget.dialog;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.cat.corelink.R;

import o.BaseViewHolder;
import o.ResourceDialog;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class TimePickerDialog extends ResourceDialog<DateTime> {
    public class TimePickerDialogViewHolder extends BaseViewHolder<DateTime> implements View.OnClickListener,
            TimePicker.OnTimeChangedListener {
        @BindView(R.id.timePicker)
        public TimePicker timePicker;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.okButton)
        public TextView okButton;
        @BindView(R.id.cancelButton)
        public TextView cancelButton;

        TimePickerDialog dialog;

        protected TimePickerDialogViewHolder() {
            super(null);
        }

        @Override
        public void bindData(DateTime value) {
            super.bindData(value);

            this.timePicker.setCurrentHour(value.getHourOfDay());
            this.timePicker.setCurrentMinute(value.getMinuteOfHour());
        }

        @Override
        public void onClick(View v) {
            if (v == okButton) {
                // Only hour and minute come from the picker; the date, seconds and milliseconds
                // come from the current UTC moment, so picking 14:30 at 09:12:45.500 UTC yields
                // 14:30:45.500 on that UTC day.
                this.data = new DateTime(DateTimeZone.UTC).withHourOfDay(this.timePicker.getCurrentHour())
                        .withMinuteOfHour(this.timePicker.getCurrentMinute());
                dialog.getHandler().onResourceResult(this.data);
                dialog.dismiss();
            } else if (v == cancelButton) {
                dialog.getHandler().onResourceResult(this.data);
                dialog.dismiss();
            }
        }

        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        }
    }
}
