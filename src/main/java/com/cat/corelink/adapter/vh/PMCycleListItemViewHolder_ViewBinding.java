/*
 * Binds the cycle row's title, next, interval and icon views, all of them required, so a layout
 * missing one fails at bind time. unbind releases the views and clears target, and a second call
 * throws IllegalStateException.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class PMCycleListItemViewHolder_ViewBinding implements Unbinder
{
	private PMCycleListItemViewHolder target;
	
	public PMCycleListItemViewHolder_ViewBinding( PMCycleListItemViewHolder target, View source )
	{
		this.target = target;
		
		target.title = Utils.findRequiredViewAsType( source, R.id.title, "field 'title'", TextView.class );
		target.next = Utils.findRequiredViewAsType( source, R.id.next, "field 'next'", TextView.class );
		target.interval = Utils.findRequiredViewAsType( source, R.id.interval, "field 'interval'", TextView.class );
		target.checkMark = Utils.findRequiredViewAsType( source, R.id.icon, "field 'checkMark'", ImageView.class );
	}
	
	@Override
	public void unbind()
	{
		PMCycleListItemViewHolder target = this.target;
		
		if ( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}
		
		// Clearing target before the fields is what the null check above relies on to reject a
		// repeated call.
		this.target = null;
		target.title = null;
		target.next = null;
		target.interval = null;
		target.checkMark = null;
	}
}
