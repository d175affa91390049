/*
 * Holds one notification record in public fields and is serializable, so it can be put in an
 * Intent extra. Created and updated dates are kept as strings. Ordering parses created_at into UTC
 * milliseconds, and screen_id maps to a NotificationScreenType by ordinal.
 */
package com.cat.corelink.notifications;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CatNotificationResult implements ITimestampedResource, Serializable {

	public int object_id;
	public String id;
	public String type;
	public String related_type;
	public String related_id;
	public int rental_id;
    public String alert;
    public CatNotificationResult.CatNotifText text;
	public boolean read;
	public boolean isRead;
	public boolean unread;
	public String user_id;
	public int open_request_id;

	//these two should be ISO strings
	public String created_at;
	public String updated_at;
	
	public String serial_number;
	public String ecmDescription;
	public String deleted_at;
	public String url;
	public String title;
    public String message_icon;
    public String faultCodeNumber;
    public String makeType;
    public int faultCodeLevel;
    public int screen_id;
    
    /**
     * Must itself be Serializable because the enclosing object serializes its text field along
     * with the rest.
     */
    public static class CatNotifText implements Serializable {
		public String description;
		public String details;
		public int priority;
	}

    @Override
    public String getDate() {
        return created_at;
    }

    @Override
    public void setCreatedDate(String sqlTimestamp) {
        this.created_at = sqlTimestamp;
    }

    @Override
    public void setUpdatedDate(String sqlTimestamp) {
        this.updated_at = sqlTimestamp;
    }

    @Override
    public String getCreatedDate() {
        return created_at;
    }

    @Override
    public String getUpdatedDate() {
        return updated_at;
    }

    @Override
    public long getTimestamp() {
    	// Joda parses the string as ISO 8601 in UTC; a null created_at means the current time, and
    	// an unparsable one throws IllegalArgumentException.
    	return new DateTime(created_at, DateTimeZone.UTC).getMillis();
    }

    @Override
    public int compareTo(ITimestampedResource another) {
        // Sign of the millisecond difference: 5000 against 2000 gives 1 and equal times give 0, so
        // sorting puts the oldest notifications first.
        return Long.signum(getTimestamp() - another.getTimestamp());
    }

    @Override
    public String getLastReportedDate() {
    	return null; // Not supported by notifications.
    }

    @Override
    public void setLastReportedDate(String sqlTimestamp) {
    	// Not supported by notifications.
    }
    
    public NotificationScreenType getScreenType() {
    	// Same ordinal lookup as the intent manager; a screen_id outside 0 to 7 throws.
    	return NotificationScreenType.values()[screen_id];
    }
}
