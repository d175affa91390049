/*
 * Feeds a RecyclerView with one ss_key_item row per serial number. setAssets replaces the whole
 * list and redraws every row, and each row receives its serial through the view holder's bindData.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.adapter.vh.SSKeyItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the machine keys, one per serial number.
 */
public class KeysAdapter extends BaseRecyclerAdapter<SSKeyItemViewHolder> {
    private List<String> serials = new ArrayList<>();

    public KeysAdapter(Context context) {
        super(context);
    }

    public void setAssets(List<String> serials) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        this.serials = serials != null ? serials : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return serials.size();
    }

    @Override
    public SSKeyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ss_key_item, parent, false);
        return new SSKeyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SSKeyItemViewHolder holder, int position) {
        // The base adapter's binding runs first, then the row gets its serial string.
        super.onBindViewHolder(holder, position);
        holder.bindData(serials.get(position));
    }
}
