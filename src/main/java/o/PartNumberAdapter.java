/*
 * Shows a list of PCCPartsModel entries in a RecyclerView, one inflated item_part_number row per
 * entry showing its partNumber. setPartNumbers copies the given entries into the adapter's own
 * list and asks for a full rebind. Later changes to the caller's list don't appear until the next
 * call.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.R;
import com.cat.corelink.model.cat.pm.pcc.PCCPartsModel;

import java.util.ArrayList;
import java.util.List;

public class PartNumberAdapter extends RecyclerView.Adapter<PartNumberAdapter.PartViewHolder> {

    private final List<PCCPartsModel> parts = new ArrayList<>();

    @Override
    public PartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_part_number, parent, false);
        return new PartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PartViewHolder holder, int position) {
        PCCPartsModel part = parts.get(position);
        ((TextView) holder.itemView).setText(part.partNumber);
    }

    @Override
    public int getItemCount() {
        return parts.size();
    }

    public void setPartNumbers(List<PCCPartsModel> newParts) {
        // Clearing first replaces the old entries instead of appending to them.
        parts.clear();
        parts.addAll(newParts);
        notifyDataSetChanged();
    }

    static class PartViewHolder extends RecyclerView.ViewHolder {
        public PartViewHolder(View itemView) {
            super(itemView);
        }
    }
}
