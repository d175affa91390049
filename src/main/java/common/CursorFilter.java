/*
 * An Android Filter that hands the work to a FilterCallbacks owner. performFiltering runs the
 * query on the filter's background thread and wraps the resulting cursor. publishResults then runs
 * on the UI thread and passes a new cursor to the owner.
 */
package common;

import android.database.Cursor;
import android.widget.Filter;

final class CursorFilter extends Filter {
    FilterCallbacks callbacks;

    CursorFilter(FilterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public CharSequence convertResultToString(final Object resultValue) {
        return callbacks.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(final CharSequence constraint) {

        final Cursor cursor = callbacks.runQueryOnBackgroundThread(constraint);

        final FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            // A null cursor becomes zero results with null values, which publishResults ignores,
            // so the current cursor stays.
            results.count = 0;
            results.values = null;
        }
        return results;
    }


    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        final Cursor oldCursor = callbacks.getCursor();

        // The identity check avoids handing the owner the cursor it already holds.
        if (results.values != null && results.values != oldCursor) {
            callbacks.changeCursor((Cursor) results.values);
        }
    }


    interface FilterCallbacks{
        CharSequence convertToString(Cursor cursor);
        Cursor runQueryOnBackgroundThread(CharSequence charSequence);
        Cursor getCursor();
        void changeCursor(Cursor cursor);
    }
}
