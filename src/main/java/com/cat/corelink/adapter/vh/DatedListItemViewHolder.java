/*
 * Base list-row holder that writes the zero-padded day of month into the date view and the short
 * weekday into the day view, but only when the bound item is an ITimestampedResource. Both views
 * are optional, so layouts without them still bind. Subclasses call super.bindData and then fill
 * their own fields.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import com.cat.corelink.R;

import java.util.Locale;

import o.BaseViewHolder;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public class DatedListItemViewHolder<T> extends BaseViewHolder<T> {

    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.day)
    TextView day;

    public DatedListItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(T data) {
        super.bindData(data);

        // Other data types, such as a String header, leave the date and day views untouched.
        if (data != null && data instanceof ITimestampedResource) {
            if (date != null) {
                date.setText(getHeaderText());
            }
            if (day != null) {
                day.setText(getSubText());
            }
        }
    }

    public String getHeaderText() {
        // The timestamp is read in UTC, so the shown day follows UTC and not the device's time
        // zone.
        LocalDateTime dateTime = new LocalDateTime(((ITimestampedResource)data).getTimestamp(), DateTimeZone.UTC);
        // Zero-padded to two digits, so the 5th shows as "05".
        return String.format(Locale.getDefault(), "%02d", dateTime.dayOfMonth().get());
    }

    public String getSubText() {
        LocalDateTime dateTime = new LocalDateTime(((ITimestampedResource)data).getTimestamp(), DateTimeZone.UTC);
        // withDayOfWeek with the date's own weekday returns the same date; "EEE" gives the short
        // weekday name in the default locale, such as "Mon".
        return dateTime.withDayOfWeek(dateTime.getDayOfWeek()).toString("EEE");
    }
}
