/*
 * Gson-mapped request to move a booking's end to a new ends value, with approval state and
 * timestamps. getDate returns the update time, or the creation time if there is none, and
 * compareTo uses it to order message list items in time.
 */
package com.cat.corelink.model.resource;

import com.cat.corelink.model.resource.interfaces.ICalendarDateRange;
import com.cat.corelink.model.resource.interfaces.IMessageListItem;

import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

@ResourceType("extensions")
public class Extensions extends GenericModelResource implements ICalendarDateRange, IMessageListItem {
    @SerializedName("userId")
    public String user_id;
    @SerializedName("userName")
    public String user_name;
    @SerializedName("bookingId")
    public int booking_id;
    public String ends;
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
        // Prefers the last update time. When both strings are null, Joda yields the current time.
        String tmp = updated_at;
        if (tmp == null) {
            tmp = created_at;
        }
        return new DateTime(tmp, DateTimeZone.getDefault());
    }

    @Override
    public int compareTo(final IMessageListItem another) {
        // A null date on either side counts as equal and returns 0.
        if (getDate() == null || another.getDate() == null) {
            return 0;
        }
        return getDate().compareTo(another.getDate());
    }
}
