/*
 * Feeds a RecyclerView with preventive-maintenance checklist tasks, inflating one row layout per
 * item and handing each task to its view holder. The list is replaced as a whole through
 * setTaskList.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.PMTaskListItemViewHolder;
import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;

import java.util.List;

public final class PmTaskListAdapter
extends BaseRecyclerAdapter<PMTaskListItemViewHolder> {
    private List<PMAssetOccurrenceChecklistResponse> tasks;

    public PmTaskListAdapter(Context context) {
        super(context);
    }

    public final void setTaskList(List<PMAssetOccurrenceChecklistResponse> taskList) {
        this.tasks = taskList;
        // Redraws every row, because the whole list reference was swapped rather than single items
        // changed.
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Before setTaskList is called the list is null, so zero rows are reported and
        // onBindViewHolder never runs.
        if (this.tasks == null) {
            return 0;
        }
        return this.tasks.size();
    }

    @Override
    public final void onBindViewHolder(PMTaskListItemViewHolder holder, int position) {
        // The base class does its own binding first; the task data is applied after it.
        super.onBindViewHolder(holder, position);
        holder.bindData(this.tasks.get(position));
    }

    @Override
    public final PMTaskListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // layout of a single task row
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pm_task_list_item, viewGroup, false);
        return new PMTaskListItemViewHolder(view);
    }
}
