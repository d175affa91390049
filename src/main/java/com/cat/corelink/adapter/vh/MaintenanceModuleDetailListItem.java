/*
 * Shows one maintenance occurrence as a dated list row. bindData sorts the occurrence's due
 * details so the nearest one comes first. It then fills the due line with an overdue or due-in
 * count and the name line with an interval duration, both taken from that first detail. Tapping
 * the row opens MaintenanceDetailActivity for the occurrence and waits for its result.
 */
package com.cat.corelink.adapter.vh;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.maintenancesummary.MaintenanceSummaryActivity;
import com.cat.corelink.model.cat2.PMDueDetailModel;

import java.util.Collections;
import java.util.List;

import common.PMAssetOccurrenceItem;

public class MaintenanceModuleDetailListItem extends DatedListItemViewHolder<PMAssetOccurrenceItem> implements View.OnClickListener
{
	@BindView(R.id.due)
	TextView due;
	
	@BindView(R.id.name)
	TextView name;
	
	@BindView(R.id.title)
	TextView title;
	
	public MaintenanceModuleDetailListItem( View itemView )
	{
		super( itemView );
		
		// bindData later replaces this text with the interval name.
		this.title.setText( getTextManager().getStringById( R.string.pm_maintenence_title ) );
		this.itemView.setOnClickListener( this );
	}
	
	@Override
	public void bindData( PMAssetOccurrenceItem item )
	{
		super.bindData( item );
		
		List<PMDueDetailModel> dues = this.data.getModel().dueDetails;
		int closest = 0;
		
		if ( dues != null && !dues.isEmpty() )
		{
			// Sorts the model's own list in place in ascending order, so index 0 holds the most
			// overdue or soonest due entry.
			Collections.sort( dues, ( lhs, rhs ) -> Double.compare( lhs.dueIn, rhs.dueIn ) );
			// The cast truncates toward zero: a dueIn of -2.7 gives -2, shown as overdue by 2, and
			// -0.4 gives 0, shown as due in 0.
			closest = (int) this.data.getModel().dueDetails.get( 0 ).dueIn;
		}
		
		this.title.setText( this.data.getModel().intervalName );
		
		if ( closest < 0 )
		{
			this.due.setText( String.format( getTextManager().getStringById( R.string.general_overdue_lbl ), Math.abs( closest ) ) );
		}
		else
		{
			this.due.setText( String.format( getTextManager().getStringById( R.string.pm_view_due_in_msg ), closest ) );
		}
		
		this.name.setText( String.format( getTextManager().getStringById( R.string.pm_view_hour_interval_msg ), (int) this.data.getModel().dueDetails.get( 0 ).intervalDuration ) );
	}
	
	@Override
	public void onClick( View v )
	{
		// The cast means this row only works when it is hosted in MaintenanceSummaryActivity.
		MaintenanceSummaryActivity summaryActivity = (MaintenanceSummaryActivity) v.getContext();
		Intent intent = new Intent( summaryActivity, MaintenanceDetailActivity.class );
		intent.putExtra( "id", data.getModel().occurrenceId );
		intent.putExtra( "uniqueAssetKey", summaryActivity.getEquipment().getUniqueAssetKey() );
		
		// The request code lets the summary activity recognise the result when the detail screen
		// returns.
		summaryActivity.startActivityForResult( intent, MaintenanceDetailActivity.requestCodeUpdate );
	}
}
