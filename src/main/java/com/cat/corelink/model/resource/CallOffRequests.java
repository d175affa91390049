/*
 * Gson-mapped request to end a booking early, holding the requested end date and time, a message
 * and approval state. getDate gives the timestamp for IMessageListItem ordering, preferring
 * updated_at over created_at, and compareTo sorts items by it in time order.
 */
package com.cat.corelink.model.resource;

import com.cat.corelink.model.resource.interfaces.ICalendarDateRange;
import com.cat.corelink.model.resource.interfaces.IMessageListItem;

import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

@ResourceType("callOffRequests")
public class CallOffRequests extends GenericModelResource implements ICalendarDateRange, IMessageListItem {
    @SerializedName("userId")
    public String user_id;
    @SerializedName("userName")
    public String user_name;
    @SerializedName("bookingId")
    public int booking_id;
    @SerializedName("endDate")
    public String end_date;
    @SerializedName("endTime")
    public String end_time;
    public String message;
    @SerializedName("approvingUserId")
    public String approving_user_id;
    @SerializedName("approvedAt")
    public String approved_at;
    public boolean approved;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;

    @Override
    public DateTime getDate() {
        // Falls back to created_at when the record has no update time. When both are null, Joda
        // builds the current time, so the result is never null.
        String tmp = updated_at;
        if (tmp == null) {
            tmp = created_at;
        }
        return new DateTime(tmp, DateTimeZone.getDefault());
    }

    @Override
    public int compareTo(final IMessageListItem another) {
        // A missing date on either side counts as equal and returns 0.
        if (getDate() == null || another.getDate() == null) {
            return 0;
        }
        return getDate().compareTo(another.getDate());
    }
}
