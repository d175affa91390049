/*
 * Binds the task row's title, parts and spinner views, each of them required, and releases them in
 * unbind. unbind clears target first, so calling it twice throws IllegalStateException rather than
 * repeating the release.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class PMTaskListItemViewHolder_ViewBinding implements Unbinder
{
	private PMTaskListItemViewHolder target;
	
	public PMTaskListItemViewHolder_ViewBinding( PMTaskListItemViewHolder target, View source )
	{
		this.target = target;
		
		target.title = Utils.findRequiredViewAsType( source, R.id.title, "field 'title'", TextView.class );
		target.parts = Utils.findRequiredViewAsType( source, R.id.parts, "field 'parts'", TextView.class );
		target.spinner = Utils.findRequiredViewAsType( source, R.id.spinner, "field 'spinner'", TextView.class );
	}
	
	@Override
	public void unbind()
	{
		PMTaskListItemViewHolder target = this.target;
		
		if ( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}
		
		this.target = null;
		target.title = null;
		target.parts = null;
		target.spinner = null;
	}
}
