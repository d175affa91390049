/*
 * Fills the notification row's title, message, model and reported-by views after the base binding
 * has bound the inherited dated-row views. All four lookups are required, so a layout missing any
 * of these ids fails when the holder is bound.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class NotificationsListItemViewHolder_ViewBinding extends DatedListItemViewHolder_ViewBinding
{
	private NotificationsListItemViewHolder target;
	
	public NotificationsListItemViewHolder_ViewBinding( NotificationsListItemViewHolder target, View source )
	{
		super( target, source );
		
		this.target = target;
		
		target.mTitle = Utils.findRequiredViewAsType( source, R.id.title, "field 'mTitle'", TextView.class );
		target.mDescription = Utils.findRequiredViewAsType( source, com.cat.corelink.R.id.message, "field 'mDescription'", TextView.class );
		target.mModel = Utils.findRequiredViewAsType( source, com.cat.corelink.R.id.notification_model, "field 'mModel'", TextView.class );
		target.mReportedBy = Utils.findRequiredViewAsType( source, com.cat.corelink.R.id.notification_reported_by, "field 'mReportedBy'", TextView.class );
	}
}
