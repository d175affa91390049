/*
 * Shows PartSummary objects as recycler rows built from a view binding. setData replaces the whole
 * list and redraws it, and each row fills three text views from one part.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import o.ItemPartBinding;

/**
 * Rows of parts: description, part number and quantity.
 */
public class PartsAdapter extends RecyclerView.Adapter<PartsAdapter.PartViewHolder> {
    private final LayoutInflater inflater;
    private List<PartSummary> parts = new ArrayList<>();

    public PartsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<PartSummary> parts) {
        // Null becomes an empty list, so getItemCount and onBindViewHolder never see null. A
        // non-null list is kept by reference, not copied.
        this.parts = parts != null ? parts : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return parts.size();
    }

    @Override
    public PartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PartViewHolder(ItemPartBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(PartViewHolder holder, int position) {
        PartSummary part = parts.get(position);
        holder.binding.nameText.setText(part.description);
        holder.binding.infoText.setText(part.number);
        // Quantity is an int, so it is turned into text first; passing the int itself would select
        // TextView's resource-id overload.
        holder.binding.quantityText.setText(String.valueOf(part.quantity));
    }

    static class PartViewHolder extends RecyclerView.ViewHolder {
        final ItemPartBinding binding;

        PartViewHolder(ItemPartBinding binding) {
            // The binding's clickLayout is the view the recycler treats as the row.
            super(binding.clickLayout);
            this.binding = binding;
        }
    }
}
