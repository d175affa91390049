/*
 * Rows come from the list given to setCycleList and the check mark from the id given to
 * setSelectedPosition; each setter stores its value and redraws every row. Binding compares each
 * row's intervalId with the stored id, so more than one row can be checked if several cycles share
 * that id.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.PMCycleListItemViewHolder;
import com.cat.corelink.model.cat2.PMAssetBaseCycleModel;

import java.util.List;

import o.BaseRecyclerAdapter;

/**
 * Maintenance cycles to pick from; the cycle whose interval id is selected shows its check mark.
 */
public class CycleListAdapter extends BaseRecyclerAdapter<PMCycleListItemViewHolder> {
    private List<PMAssetBaseCycleModel> cycles;
    /**
     * Null means no row is checked.
     */
    private String selectedIntervalId;

    public CycleListAdapter(Context context) {
        super(context);
    }

    public void setCycleList(List<PMAssetBaseCycleModel> cycles) {
        this.cycles = cycles;
        notifyDataSetChanged();
    }

    /**
     * Despite its name, this takes an interval id, not a row index.
     */
    public void setSelectedPosition(String intervalId) {
        this.selectedIntervalId = intervalId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setCycleList is
        // called.
        return cycles == null ? 0 : cycles.size();
    }

    @Override
    public void onBindViewHolder(PMCycleListItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PMAssetBaseCycleModel cycle = cycles.get(position);
        holder.bindData(cycle);
        boolean selected = selectedIntervalId != null && selectedIntervalId.equals(cycle.intervalId);
        // INVISIBLE, not GONE, keeps the check mark's space, so checked and unchecked rows lay out
        // alike.
        holder.checkMark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public PMCycleListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pm_cycle_list_item, parent, false);
        return new PMCycleListItemViewHolder(view);
    }
}
