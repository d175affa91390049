/*
 * Abstract list-backed Android adapter base that keeps the list it is given, or a new empty
 * ArrayList when given none.
 */
package o;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T> extends BaseAdapter implements SizedAdapter, ItemSource<T> {
    private final List<T> items;

    protected BaseItemAdapter() {
        this(null);
    }

    protected BaseItemAdapter(List<T> items) {
        if (items != null) {
            // The caller's list is held by reference, not copied.
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }
}
