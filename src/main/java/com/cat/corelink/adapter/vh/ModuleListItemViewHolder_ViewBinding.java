/*
 * Binds and releases the four views of ModuleListItemViewHolder. The icon and the notification
 * text are optional and stay null when the layout lacks them. The notification view comes from a
 * plain lookup and may also be null, and only the module_list_item root is required.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cat.corelink.R;

import butterknife.internal.Utils;

public class ModuleListItemViewHolder_ViewBinding implements Unbinder
{
	private ModuleListItemViewHolder target;
	
	public ModuleListItemViewHolder_ViewBinding( ModuleListItemViewHolder target, View source )
	{
		this.target = target;
		
		target.icon = Utils.findOptionalViewAsType( source, R.id.icon, "field 'icon'", ImageView.class );
		target.notif = source.findViewById( R.id.module_notification );
		target.notifText = Utils.findOptionalViewAsType( source, R.id.module_notification_text, "field 'notifText'", TextView.class );
		target.root = Utils.findRequiredView( source, R.id.module_list_item, "field 'root'" );
	}
	
	@Override
	public void unbind()
	{
		ModuleListItemViewHolder target = this.target;
		
		if ( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}
		
		// Clearing target before the fields is what makes a second unbind throw instead of running
		// again.
		this.target = null;
		target.icon = null;
		target.notif = null;
		target.notifText = null;
		target.root = null;
	}
}
