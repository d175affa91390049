/*
 * Shows alternative parts as rows with their description and dealer part number, and marks at most
 * one selected row with a visible indicator. Tapping a row stores its position, passes that part
 * to the listener, then rebinds every row so the indicator moves. setParts replaces the rows,
 * while setSelectedPartIndex only stores an index.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.model.cat.pm.pcc.AlternativePartsModel;

import java.util.ArrayList;
import java.util.List;

public class AlternativePartsAdapter extends RecyclerView.Adapter<AlternativePartsAdapter.PartViewHolder>{
	private final List<AlternativePartsModel> parts=new ArrayList<>();
	private final OnPartSelectedListener listener;
	/**
	 * -1 means no selection, since row positions start at 0 and no row can match it.
	 */
	private int selectedPosition = -1;

	public interface OnPartSelectedListener {
		void onAlternativePartSelected(AlternativePartsModel part);
	}

	public AlternativePartsAdapter(OnPartSelectedListener listener){
		this.listener=listener;
	}

	@Override
	public PartViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
		final InfoLookupItemBinding binding=InfoLookupItemBinding.inflate(
				LayoutInflater.from(parent.getContext()),parent,false);
		return new PartViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(PartViewHolder holder,int position){
		AlternativePartsModel part=parts.get(position);
		holder.binding.descriptionText.setText(part.description);
		holder.binding.dealerPartNumberText.setText(part.dealerPartNumber);
		if(position == selectedPosition){
			holder.binding.selectedIndicator.setVisibility(View.VISIBLE);
		}else{
			holder.binding.selectedIndicator.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount(){
		return parts.size();
	}

	public void setParts(List<AlternativePartsModel> newParts){
		parts.clear();
		// The caller's elements are copied into the adapter's own list, so later adds or removes
		// on newParts do not change the rows.
		parts.addAll(newParts);
		notifyDataSetChanged();
	}

	/**
	 * Only stores the index without notifying, so the indicator changes when rows are next bound.
	 */
	public void setSelectedPartIndex(int position){
		this.selectedPosition=position;
	}

	class PartViewHolder extends RecyclerView.ViewHolder{
		final InfoLookupItemBinding binding;

		public PartViewHolder(InfoLookupItemBinding binding){
			super(binding.root);
			this.binding=binding;
			binding.root.setOnClickListener(v->{
				int position=getAdapterPosition();
				// NO_POSITION comes back while the holder is detached or its position is pending,
				// so the tap is ignored.
				if(position==RecyclerView.NO_POSITION){
					return;
				}
				selectedPosition=position; // Update selected position
				listener.onAlternativePartSelected(parts.get(selectedPosition));
				// A full refresh is needed so the previously selected row also rebinds and hides
				// its indicator.
				notifyDataSetChanged();
			});
		}
	}
}
