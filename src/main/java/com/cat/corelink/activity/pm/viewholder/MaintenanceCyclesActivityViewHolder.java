/*
 * Shows an asset's maintenance cycles in a vertical RecyclerView through CycleListAdapter. The
 * constructor builds the adapter and layout manager and reads the cycle to highlight from the
 * hosting MaintenanceCyclesActivity's intentId. Each bindData passes the new list and that same
 * selection to the adapter.
 */
package com.cat.corelink.activity.pm.viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.pm.MaintenanceCyclesActivity;
import com.cat.corelink.model.cat2.PMAssetBaseCycleModel;
import com.cat.corelink.views.SwipeRefreshListView;

import java.util.List;

import o.BaseViewHolder;
import common.CycleListAdapter;

public class MaintenanceCyclesActivityViewHolder extends BaseViewHolder<List<PMAssetBaseCycleModel>> {

    CycleListAdapter adapter;

    @BindView(R.id.cycle_view_swipe_refresh)
    public SwipeRefreshListView swipeRefreshLayout;

    @BindView(R.id.cycle_list_recycler_view)
    public RecyclerView taskListView;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Set once at construction from the activity's intentId, so later changes to that value do not
     * reach the adapter.
     */
    private String selectedPosition;

    public MaintenanceCyclesActivityViewHolder(View itemView) {
        super(itemView);

        adapter = new CycleListAdapter(itemView.getContext());
        layoutManager = new LinearLayoutManager(itemView.getContext());

        taskListView.setLayoutManager(layoutManager);
        taskListView.setAdapter(adapter);
        // The holder must be created inside a MaintenanceCyclesActivity, otherwise this cast
        // throws ClassCastException.
        selectedPosition = ((MaintenanceCyclesActivity)itemView.getContext()).intentId;
    }

    @Override
    public void bindData(List<PMAssetBaseCycleModel> data) {
        super.bindData(data);

        if(adapter != null) {
            // Passes this.data rather than the parameter, so the list must already have been
            // stored by the base bind above.
            adapter.setCycleList(this.data);
            // The selection is reapplied on every bind because each bind hands the adapter a new
            // list.
            adapter.setSelectedPosition(selectedPosition);
        }
    }
}
