/*
 * Shows an array of FeatureOptions.OptionMode filters in a RecyclerView. Each filter inflates the
 * filter item layout and is bound through FiltersListItemViewHolder. setFilterList replaces the
 * whole list and refreshes every row.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.FiltersListItemViewHolder;

import java.util.Arrays;
import java.util.List;

public class FiltersAdapter extends BaseRecyclerAdapter<FiltersListItemViewHolder> {

    /**
     * Stays null until setFilterList is called, so the adapter shows no rows before that.
     */
    private List<FeatureOptions.OptionMode> filters;

    public FiltersAdapter(Context context) {
        super(context);
    }

    public void setFilterList(FeatureOptions.OptionMode[] filters) {
        // Arrays.asList wraps the caller's array, so the list has a fixed size and later writes to
        // the array appear in it.
        this.filters = Arrays.asList(filters);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which keeps the adapter from reading a list that was
        // never set.
        return this.filters == null ? 0 : this.filters.size();
    }

    @Override
    public void onBindViewHolder(FiltersListItemViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.bindData(this.filters.get(position));
    }

    @Override
    public FiltersListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.fragment_fleet_filter_item, parent, false);
        return new FiltersListItemViewHolder(view);
    }
}
