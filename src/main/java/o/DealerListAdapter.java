/*
 * RecyclerView adapter for dealer entries. setDealerList replaces the list and refreshes the view,
 * and the item count follows that list. Each row inflates the dealer list item layout, and its
 * holder is bound to the entry at its position.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.activity.dcv.DCVDealerActivity;
import com.cat.corelink.adapter.vh.CVDealersListItemViewHolder;

import java.util.List;

public class DealerListAdapter extends BaseRecyclerAdapter<CVDealersListItemViewHolder> {

	private List<DCVDealerActivity.DealerInfo> dealers;

	public DealerListAdapter(final Context context) {
		super(context);
	}

	public void setDealerList(List<DCVDealerActivity.DealerInfo> dealers){
		this.dealers = dealers;
		notifyDataSetChanged();
	}
	@Override
	public int getItemCount() {
		// Until a list is set the count is zero, so no row is bound against a null list.
		return dealers == null ? 0 : dealers.size();
	}

	@Override
    public void onBindViewHolder(CVDealersListItemViewHolder dealersListItemViewHolder, int position) {
		super.onBindViewHolder(dealersListItemViewHolder, position);
		dealersListItemViewHolder.bindData(dealers.get(position));
	}

	@Override
	public CVDealersListItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		//inflates the view
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Passing false leaves attaching the row to the RecyclerView itself.
		View rootView = inflater.inflate(R.layout.cv_dealers_list_item, parent, false);
		return new CVDealersListItemViewHolder(rootView);
	}

}
