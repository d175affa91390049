/*
 * Fills the row's title, due and name views after the base binding has bound the inherited
 * dated-row views. Each lookup is required, so a layout that lacks one of these ids fails when the
 * holder is bound.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class MaintenanceModuleDetailListItem_ViewBinding extends DatedListItemViewHolder_ViewBinding
{
	private MaintenanceModuleDetailListItem target;
	
	public MaintenanceModuleDetailListItem_ViewBinding( MaintenanceModuleDetailListItem target, View source )
	{
		super( target, source );
		
		this.target = target;
		
		target.title = Utils.findRequiredViewAsType( source, R.id.title, "field 'title'", TextView.class );
		target.due = Utils.findRequiredViewAsType( source, R.id.due, "field 'due'", TextView.class );
		target.name = Utils.findRequiredViewAsType( source, R.id.name, "field 'name'", TextView.class );
	}
}
