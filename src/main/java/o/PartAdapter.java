/*
 * Shows a list of PartState rows in a RecyclerView and reports taps through a listener.
 * setPartStates copies the given states into the adapter's own list and refreshes every row.
 * onBindViewHolder fills each row's quantity and name from the state's ordered part, and each
 * holder's click handler looks the tapped state up in that same list.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;

import app.PartState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PartAdapter extends RecyclerView.Adapter<PartAdapter.PartViewHolder> {
    private final List<PartState> parts = new ArrayList<>();
    private final OnPartStateSelectedListener listener;
    /**
     * Captured from the parent in onCreateViewHolder, which RecyclerView calls before any bind; it
     * must be a BaseActivity for the cast in onBindViewHolder.
     */
    private Context context;

    public interface OnPartStateSelectedListener {
        void onPartStateSelected(PartState partState);
    }

    public PartAdapter(OnPartStateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public PartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PartRowBinding binding = PartRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        context = parent.getContext();
        binding.rootLayout.setVisibility(View.GONE);
        binding.infoText.setVisibility(View.VISIBLE);

        return new PartViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(PartViewHolder holder, int position) {
        PartState partState = parts.get(position);
        // The localized quantity label is used as a format string, with the part's quantity filled
        // in under the device locale.
        String activeQuantityStr = String.format(Locale.getDefault(), ((BaseActivity) context).getTextManager().getStringById(R.string.general_quantity_lbl), partState.getOrderedPart().quantity);
        holder.binding.quantityText.setText(activeQuantityStr);
        holder.binding.nameText.setText(partState.getOrderedPart().name);
    }

    @Override
    public int getItemCount() {
        return parts.size();
    }

    public void setPartStates(List<PartState> partStates) {
        parts.clear();
        // Because the states are copied, later changes to the caller's list are not shown until
        // setPartStates is called again.
        parts.addAll(partStates);
        notifyDataSetChanged();
    }

    class PartViewHolder extends RecyclerView.ViewHolder {
        final PartRowBinding binding;

        public PartViewHolder(PartRowBinding binding) {
            super(binding.clickLayout);
            this.binding = binding;
            binding.clickLayout.setOnClickListener(v -> {
                // NO_POSITION comes back when the holder's item was removed or an update is
                // pending, so the click is dropped rather than indexing the list.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onPartStateSelected(parts.get(position));
            });
        }
    }
}
