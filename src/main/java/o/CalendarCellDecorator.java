/*
 * Declares a callback that receives a calendar cell view with its date.
 */
package o;

import com.squareup.timessquare.CalendarCellView;

import java.util.Date;

public interface CalendarCellDecorator {
    void decorate(CalendarCellView calendarCellView, Date date);
}
