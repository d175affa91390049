/*
 * Base row for module tiles whose data is a ModuleModel. bindData shows the module type's icon and
 * wires the click listener. A tap made from EquipmentDetailActivity opens ModuleDetailActivity,
 * passing the module type and asset key, with a shared-element header transition from this row.
 * Inside ModuleDetailActivity the rows are made unfocusable and unclickable, so they act as static
 * content there.
 */
package com.cat.corelink.adapter.vh;

import android.content.Intent;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.ModuleDetailActivity;
import com.cat.corelink.model.module.ModuleModel;

import androidx.core.app.ActivityOptionsCompat;
import o.BaseViewHolder;
import androidx.core.util.Pair;
import com.google.gson.reflect.TypeToken;

public abstract class ModuleListItemViewHolder<T> extends BaseViewHolder<ModuleModel<T>> implements View.OnClickListener
{
	@BindView(R.id.icon)
	public ImageView icon;
	
	@BindView(R.id.module_notification)
	public View notif;
	
	@BindView(R.id.module_notification_text)
	public TextView notifText;
	
	@BindView(R.id.module_list_item)
	public View root;
	
	public ModuleListItemViewHolder( View itemView )
	{
		super( itemView );
		
		// From here on root is the item view itself, whatever view the binding found for
		// module_list_item.
		this.root = itemView;
	}
	
	@Override
	public void bindData( ModuleModel<T> item )
	{
		super.bindData( item );
		
		// The icon binding is optional, so layouts without an icon view skip this step.
		if ( this.icon != null && item.getType() != null )
		{
			this.icon.setImageResource( item.getType().getIconResource() );
		}
		
		boolean inDetail = this.context instanceof ModuleDetailActivity;
		
		// setOnClickListener makes the view clickable, so the two setters below must come after it
		// for rows on the detail screen to stay inert.
		this.itemView.setOnClickListener( this );
		this.itemView.setFocusable( !inDetail );
		this.itemView.setClickable( !inDetail );
	}
	
	@Override
	public void onClick( View view )
	{
		if ( view.getContext() instanceof EquipmentDetailActivity )
		{
			EquipmentDetailActivity equipmentDetailActivity = (EquipmentDetailActivity) view.getContext();
			Intent intent = new Intent( equipmentDetailActivity, ModuleDetailActivity.class );
			String headerName = ( (BaseActivity) this.itemView.getContext() ).getTextManager().getStringById( R.string.transition_name_header );
			Pair<View, String> pair = Pair.create( this.root, headerName );
			CoreLinkApplication.getGsonParser().toJson( this.data, new TypeToken<ModuleModel>() { }.getType() );
			
			// The receiver gets the type as an ordinal, so it must index the same enum order.
			intent.putExtra( "type", this.data.getType().ordinal() );
			intent.putExtra( "uniqueAssetKey", equipmentDetailActivity.getEquipment().getUniqueAssetKey() );
			
			this.transitionToActivity( intent, pair );
		}
	}
	
	protected void transitionToActivity( Intent intent, Pair<View, String> pair )
	{
		// The exit transition is set on the window before the activity starts, so it applies to
		// this launch.
		Transition transition = TransitionInflater.from( this.itemView.getContext() ).inflateTransition( R.transition.shared_element_header );
		
		( (BaseActivity) this.itemView.getContext() ).getWindow().setSharedElementExitTransition( transition );
		
		if ( pair != null )
		{
			// Giving the row the header transition name lets the shared element match the view
			// with that name in the next activity.
			pair.first.setTransitionName( pair.second );
		}
		
		ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation( (BaseActivity) this.itemView.getContext(), pair );
		this.itemView.getContext().startActivity( intent, options.toBundle() );
	}
}
