/*
 * Single-method hook that is handed a CalendarCellView to set up.
 */
package common;

import com.squareup.timessquare.CalendarCellView;

public interface CellViewMaker {
    void makeCellView(CalendarCellView calendarCellView);
}
