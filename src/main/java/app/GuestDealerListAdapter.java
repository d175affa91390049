/*
 * RecyclerView adapter that shows guest dealer models, inflating one guest_location_row view per
 * dealer. Callers replace the whole list with setDealers, which redraws every row. Each row binds
 * its dealer after the base class bind runs. Selection flags live on the dealer models themselves,
 * so resetDealerListSelection clears them, but nothing is redrawn until notifyList is called.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.adapter.vh.GuestDealerListItemViewHolder;
import o.BaseRecyclerAdapter;
import com.cat.corelink.http.task.catapi.CatGuestDealerTask;

import java.util.ArrayList;
import java.util.List;

public final class GuestDealerListAdapter extends BaseRecyclerAdapter<GuestDealerListItemViewHolder> {

    List<CatGuestDealerTask.CatGuestDealerModel> dealers = new ArrayList<>();

    public GuestDealerListAdapter(BaseActivity activity) {
        super(activity);
    }

    public final void setDealers(List<CatGuestDealerTask.CatGuestDealerModel> dealers) {
        // The caller's list is kept as-is rather than copied, so later changes to it show up on
        // the next notify.
        this.dealers = dealers;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {

        // setDealers may store null, and in that case the list counts as empty.
        if (dealers == null) {
            return 0;
        }

        return dealers.size();
    }

    @Override
    public final void onBindViewHolder(GuestDealerListItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(dealers.get(position));
    }

    @Override
    public final GuestDealerListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guest_location_row, parent, false);
        return new GuestDealerListItemViewHolder(view);
    }

    /**
     * Does not notify the view; call notifyList afterwards so rows redraw their cleared selection.
     */
    public final void resetDealerListSelection() {
        for (CatGuestDealerTask.CatGuestDealerModel dealer : dealers) {
            dealer.setSelected(false);
        }
    }

    public final void notifyList() {
        notifyDataSetChanged();
    }
}
