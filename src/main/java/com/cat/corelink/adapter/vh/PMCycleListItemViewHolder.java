/*
 * Shows one maintenance cycle as a row with its name, its next occurrence and its repeat interval
 * in hours. Tapping the row hands the cycle back as the hosting activity's result and closes that
 * activity.
 */
package com.cat.corelink.adapter.vh;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.cat2.PMAssetBaseCycleModel;

import o.BaseViewHolder;
import com.google.gson.GsonBuilder;

public class PMCycleListItemViewHolder extends BaseViewHolder<PMAssetBaseCycleModel> implements View.OnClickListener
{
	@BindView(R.id.icon)
	public ImageView checkMark;
	
	@BindView(R.id.interval)
	public TextView interval;
	
	@BindView(R.id.next)
	public TextView next;
	
	@BindView(R.id.title)
	public TextView title;
	
	public PMCycleListItemViewHolder( View itemView )
	{
		super( itemView );
		
		this.itemView.setOnClickListener( this );
	}
	
	@Override
	public void bindData( PMAssetBaseCycleModel item )
	{
		super.bindData( item );
		
		this.title.setText( this.data.intervalName );
		// With a frequency of 250, this line reads the next-occurrence label, then 250, then the
		// hours label, joined by single spaces. The line below builds the same pattern from
		// smuValue.
		this.next.setText( this.getTextManager().getStringById( R.string.pm_interval_next_occurrence_lbl ) + " " + this.data.frequency + " " + this.getTextManager().getStringById( R.string.general_hours_lbl ) );
		this.interval.setText( this.getTextManager().getStringById( R.string.general_every_lbl ) + " " + this.data.smuValue + " " + this.getTextManager().getStringById( R.string.general_hours_lbl ) );
	}
	
	@Override
	public void onClick( View view )
	{
		if ( view == this.itemView )
		{
			BaseActivity activity = (BaseActivity) view.getContext();
			
			activity.getUserManager().storeUserData();
			
			Intent intent = new Intent();
			// The caller receives the whole cycle as JSON under cycle, and its interval id
			// separately under id.
			intent.putExtra( "cycle", new GsonBuilder().create().toJson( this.data ) );
			intent.putExtra( "id", this.data.intervalId );
			activity.setResult( Activity.RESULT_OK, intent );
			activity.finish();
		}
	}
}
