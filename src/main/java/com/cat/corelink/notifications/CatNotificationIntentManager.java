/*
 * Builds the Intent that opens the app when a notification is tapped. The constructor's type picks
 * the target activity, the notification's screen_id picks which screen flag is set, and the
 * notification itself travels in the extras. Without a notification, a blank one is created whose
 * screen_id equals type.
 */
package com.cat.corelink.notifications;

import android.content.Context;
import android.content.Intent;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;

public class CatNotificationIntentManager {

	private Context context;
	private int type;
	private CatNotificationResult mNotif;
	
	public CatNotificationIntentManager( Context context, int type, CatNotificationResult notif ) {
		
		this.context = context;
		this.type = type;
		this.mNotif = notif;
		
        if( mNotif == null ){
        	mNotif = new CatNotificationResult();
        	// Makes screen_id mirror type, so type 2 gives EQUIP_OVERVIEW below; a notification
        	// passed in keeps its own screen_id, which may differ from type.
        	mNotif.screen_id = type;
        }
	}
	
	public Intent getIntent() {
		
		Class<?> cls;

        // Types 2 to 5 open EquipmentDetailActivity; 1, 6, 7 and any other value open
        // CatCoreLinkActivity.
        switch (type) {
        
	        case 1:
	        	cls = CatCoreLinkActivity.class;
	        	break;
	        	
	        case 2:
	        	cls = EquipmentDetailActivity.class;
	            break;
	            
	        case 3:
	            cls = EquipmentDetailActivity.class;
	            break;
	            
	        case 4:
	            cls = EquipmentDetailActivity.class;
	            break;
	            
	        case 5:
	        	 cls = EquipmentDetailActivity.class;
	        	 break;
	        	
	        case 6:
	        	cls = CatCoreLinkActivity.class;
	        	break;
	        	
	        case 7:
	        	cls = CatCoreLinkActivity.class;
	        	break;        	
	        	
	        default:
	        	cls = CatCoreLinkActivity.class;
	        	break;
        }
		
        Intent notifIntent = new Intent( context, cls );
 
        // screen_id indexes the enum by ordinal, so it must lie from 0 to 7 or this throws
        // ArrayIndexOutOfBoundsException.
        NotificationScreenType notifScreenType = NotificationScreenType.values()[ mNotif.screen_id ];
        
        notifIntent.putExtra( NotifsConstants.SCREEN_ID, mNotif.screen_id );
       	notifIntent.putExtra( NotifsConstants.SERIAL, mNotif.serial_number );
       	notifIntent.putExtra( NotifsConstants.MAKE, mNotif.makeType );
       	notifIntent.putExtra( NotifsConstants.FAULT_CODE_LEVEL, mNotif.faultCodeLevel );
       	
       	notifIntent.putExtra( NotifsConstants.NOTIFICATION, mNotif );
       	
	    // NONE has a null key and is skipped; otherwise, for example, screen_id 5 adds the boolean
	    // extra "Faults Screen" set to true.
	    if( !notifScreenType.equals( NotificationScreenType.NONE)) {
       		notifIntent.putExtra( notifScreenType.getKey(), true );
       	}
       	notifIntent.putExtra(NotifsConstants.FROM_NOTIFICATIONS, true);
       	
       	return notifIntent;
	}
}
