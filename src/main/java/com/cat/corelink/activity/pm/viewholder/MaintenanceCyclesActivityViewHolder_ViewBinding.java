/*
 * Connects the cycles holder's swipe refresh view and RecyclerView to views inside a given root
 * and clears them again. Lookups fail with an error naming the field when a view id is missing or
 * has another type. unbind can run once only.
 */
package com.cat.corelink.activity.pm.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cat.corelink.R;
import com.cat.corelink.views.SwipeRefreshListView;

import butterknife.internal.Utils;

public class MaintenanceCyclesActivityViewHolder_ViewBinding implements Unbinder {
    private MaintenanceCyclesActivityViewHolder target;

    public MaintenanceCyclesActivityViewHolder_ViewBinding(MaintenanceCyclesActivityViewHolder target, View source) {
        this.target = target;

        // Both views must exist under source with the declared types, or construction fails.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.cycle_view_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshListView.class);
        target.taskListView = Utils.findRequiredViewAsType(source, R.id.cycle_list_recycler_view, "field 'taskListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MaintenanceCyclesActivityViewHolder target = this.target;
        // Calling unbind again after the target was cleared throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.taskListView = null;
    }
}
