/*
 * Shows one checklist task with a parts line that switches on each tap between a count of required
 * parts and a list of those parts. An arrow glyph shows which state is open. Rows with no parts
 * are disabled and hide the arrow.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;
import com.cat.corelink.model.cat2.PMPartsModel;

import o.AppUtils;
import o.BaseViewHolder;

public class PMTaskListItemViewHolder extends BaseViewHolder<PMAssetOccurrenceChecklistResponse> implements View.OnClickListener
{
	@BindView(R.id.parts)
	public TextView parts;
	
	@BindView(R.id.spinner)
	public TextView spinner;
	
	@BindView(R.id.title)
	public TextView title;
	
	/**
	 * True while the parts list is shown instead of the count; only onClick changes it.
	 */
	private boolean expanded;
	
	/**
	 * Size of the parts list including deleted entries, recomputed on every updateParts call.
	 */
	private int partCount;
	
	public PMTaskListItemViewHolder( View itemView )
	{
		super( itemView );
		
		// The open and close arrow strings are drawn with the icon font set here.
		this.spinner.setTypeface( AppUtils.getFontAwesome( this.itemView.getContext() ) );
		this.spinner.setText( ( (BaseActivity) itemView.getContext() ).getTextManager().getStringById( R.string.close_arrow ) );
		this.itemView.setOnClickListener( this );
	}
	
	@Override
	public void bindData( PMAssetOccurrenceChecklistResponse item )
	{
		super.bindData( item );
		
		this.title.setText( this.data.name );
		this.updateParts();
		this.spinner.setVisibility( ( this.partCount > 0 ) ? View.VISIBLE : View.INVISIBLE );
	}
	
	private void updateParts()
	{
		this.partCount = this.data.parts == null ? 0 : this.data.parts.size();
		this.itemView.setEnabled( this.partCount > 0 );
		
		String text = String.format( this.getTextManager().getStringById( R.string.pm_task_parts_required_msg ), this.partCount );
		
		if ( this.expanded )
		{
			StringBuilder builder = new StringBuilder();
			
			for ( PMPartsModel part : this.data.parts )
			{
				// Deleted parts are counted in the collapsed summary but left out of the expanded
				// list.
				if ( part.isDeleted )
				{
					continue;
				}
				
				// A part with quantity 2, number 123 and description Fuel filter renders as 2x
				// 123: Fuel filter, with one part per line.
				String current = String.format( "%dx  %s: %s", part.quantity, part.number, part.description );
				
				if ( builder.length() > 0 )
				{
					builder.append( '\n' );
				}
				
				builder.append( current );
			}
			
			text = builder.toString();
		}
		
		this.parts.setText( text );
	}
	
	@Override
	public void onClick( View view )
	{
		if ( view == this.itemView && this.partCount > 0 )
		{
			this.expanded = !this.expanded;
			this.updateParts();
			
			this.spinner.setText( this.expanded ? this.getTextManager().getStringById( R.string.open_arrow ) : this.getTextManager().getStringById( R.string.close_arrow ) );
		}
	}
}
