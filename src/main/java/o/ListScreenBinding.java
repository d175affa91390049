/*
 * Data-binding holder for a screen built from a RecyclerView, a TextView and a
 * SwipeRefreshListView, passing the root view and binding arguments on to ViewDataBinding.
 */
package o;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.views.SwipeRefreshListView;

public abstract class ListScreenBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final SwipeRefreshListView swipeRefreshListView;
    public final TextView emptyText;
    public final SwipeRefreshListView swipeRefresh;

    protected ListScreenBinding(Object obj, View view, int i, RecyclerView recyclerView, TextView textView, SwipeRefreshListView swipeRefreshListView) {
        super(obj, view, i);
        this.recyclerView = recyclerView;
        this.titleView = textView;
        this.swipeRefreshListView = swipeRefreshListView;
        // emptyText is the same TextView as titleView, and swipeRefresh the same view as
        // swipeRefreshListView, so each pair is two names for one view.
        this.emptyText = textView;
        this.swipeRefresh = swipeRefreshListView;
    }
}
