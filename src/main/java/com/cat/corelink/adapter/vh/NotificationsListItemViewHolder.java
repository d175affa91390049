/*
 * Shows one timestamped notification as a dated list row. When the item is a notification result,
 * bindData translates the title and description and prefixes any fault code. It also shows the
 * primary display id of the asset found from the serial number and make type. Tapping the row
 * syncs that asset's data behind a progress dialog, then opens the screen named by the
 * notification's screen id whether the sync succeeds or fails. Items of other types leave the text
 * views unchanged.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.cat.corelink.notifications.CatNotificationIntentManager;
import com.cat.corelink.notifications.CatNotificationResult;

import o.AppUtils;
import o.AssetManager;
import common.ModuleUtils;
import o.AssetSyncManager;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public class NotificationsListItemViewHolder extends DatedListItemViewHolder<ITimestampedResource> implements View.OnClickListener
{
	@BindView(R.id.message)
	TextView mDescription;
	
	@BindView(R.id.notification_model)
	TextView mModel;
	
	@BindView(R.id.notification_reported_by)
	TextView mReportedBy;
	
	@BindView(R.id.title)
	TextView mTitle;
	
	public NotificationsListItemViewHolder( View itemView )
	{
		super( itemView );
		this.itemView.setOnClickListener( this );
	}
	
	@Override
	public void bindData( ITimestampedResource item )
	{
		super.bindData( item );
		
		if ( item instanceof CatNotificationResult )
		{
			CatNotificationResult result = (CatNotificationResult) item;
			
			// Display Title
			String title = this.getTextManager().getTranslationForText( result.title );
			// A title whose reverse lookup resolves to the general_low_utilization_lbl key is
			// replaced with the low_utilization string. Any other title, or one with no reverse
			// lookup, is shown as translated.
			title = this.getTextManager().getReverseLookupForText( title ) != null && this.getTextManager().getReverseLookupForText( title ).getBaseKey().equals( "general_low_utilization_lbl" ) ? this.getTextManager().getStringById( R.string.low_utilization ) : title;
			this.mTitle.setText( title );
			
			// Display Description
			String description = this.getTextManager().getTranslationForText( result.text.description );
			// For example, fault code number 168 with the description Low oil pressure displays as
			// 168 - Low oil pressure. When checkIfValid returns null, no prefix is added.
			String faultCode = ( AppUtils.checkIfValid( result.faultCodeNumber ) != null ) ? result.faultCodeNumber + " - " : "";
			this.mDescription.setText( faultCode + description );
			
			this.mReportedBy.setText( this.getTextManager().getStringById( R.string.notification_reported_by_lbl ) );
			
			// Find the Asset to Display
			BaseActivity activity = (BaseActivity) this.context;
			AssetManager store = AssetManager.getInstance( activity );
			CatUserModel catUser = activity.getUserManager().getUserModel();
			// This is the same key that onClick builds and syncs.
			String uniqueAssetKey = ModuleUtils.generateUniqueAssetKey( result.serial_number, result.makeType );
			String display = ModuleUtils.getPrimaryDisplayId( store.getAssetForUniqueAssetKey( uniqueAssetKey ), catUser ).toUpperCase();
			
			// Display Asset
			this.mModel.setText( display );
		}
	}
	
	@Override
	public String getSubText()
	{
		// Returns the abbreviated month of the timestamp in the device's default time zone, so a
		// March timestamp renders as Mar in an English locale.
		LocalDateTime local = new LocalDateTime( data.getTimestamp(), DateTimeZone.getDefault() );
		local = local.withMonthOfYear( local.getMonthOfYear() );
		
		return local.toString( "MMM" );
	}
	
	@Override
	public void onClick( View view )
	{
		// Taps are ignored while a sync is already running.
		if ( CoreLinkApplication.syncInProgress )
		{
			return;
		}
		
		CatCoreLinkActivity activity = (CatCoreLinkActivity) view.getContext();
		
		// Show the progress dialog and update the notifications
		activity.showProgressDialog( "", null );
		activity.updateNotifications( null );
		
		AssetSyncManager.SyncCallback callback = new AssetSyncManager.SyncCallback()
		{
			@Override
			public final void onSuccess()
			{
				// Hide the dialog and trigger the notification
				BaseActivity baseActivity = (BaseActivity) NotificationsListItemViewHolder.this.context;
				// The new activity is started from the callback passed to hideProgressDialog, so
				// the dialog is dismissed before the notification screen opens.
				baseActivity.hideProgressDialog( () -> baseActivity.startActivity( new CatNotificationIntentManager( NotificationsListItemViewHolder.this.context, ( (CatNotificationResult) NotificationsListItemViewHolder.this.data ).screen_id, ( (CatNotificationResult) NotificationsListItemViewHolder.this.data ) ).getIntent() ) );
			}
			
			@Override
			public final void onFailure( Object object )
			{
				// Hide the dialog and trigger the notification regardless
				BaseActivity baseActivity = (BaseActivity) NotificationsListItemViewHolder.this.context;
				baseActivity.hideProgressDialog( () -> baseActivity.startActivity( new CatNotificationIntentManager( NotificationsListItemViewHolder.this.context, ( (CatNotificationResult) NotificationsListItemViewHolder.this.data ).screen_id, ( (CatNotificationResult) NotificationsListItemViewHolder.this.data ) ).getIntent() ) );
			}
		};
		
		BaseActivity activity2 = (BaseActivity) this.context;
		String uniqueAssetKey = ModuleUtils.generateUniqueAssetKey( ( (CatNotificationResult) this.data ).serial_number, ( (CatNotificationResult) this.data ).makeType );
		// Starts the sync for the notification's asset; either callback above then opens the
		// notification screen.
		activity2.getAssetManager().syncAssetDataForUniqueAssetKey( uniqueAssetKey, callback, "" );
	}
}
