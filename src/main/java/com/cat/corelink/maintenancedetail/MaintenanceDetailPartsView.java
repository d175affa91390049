/*
 * A vertical LinearLayout that inflates a parts layout holding a RecyclerView and shows a list of
 * PartSummary items through a PartsAdapter; callers push data with showPartsList.
 */
package com.cat.corelink.maintenancedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import common.PartSummary;
import common.PartsAdapter;
import common.PartsViewBinding;

public class MaintenanceDetailPartsView extends LinearLayout {

    private PartsAdapter adapter;

    public MaintenanceDetailPartsView(Context context) {
        super(context, null);
    }

    /**
     * Only this two-argument constructor inflates the layout and creates the adapter; the binding
     * attaches the inflated views directly to this layout.
     */
    public MaintenanceDetailPartsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        PartsViewBinding binding = PartsViewBinding.inflate(LayoutInflater.from(context), this);

        setOrientation(VERTICAL);

        adapter = new PartsAdapter(context);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Hands the list straight to the adapter, which owns redrawing.
     */
    public void showPartsList(List<PartSummary> partItems) {
        adapter.setData(partItems);
    }
}
