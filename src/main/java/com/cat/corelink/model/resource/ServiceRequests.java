/*
 * Gson-mapped request for service on a booked machine, with issue, instructions, contact, hour
 * count, availability and photos. It takes part in message lists as an IMessageListItem dated by
 * created_at. Two nested enums name the availability choices and the machine status.
 */
package com.cat.corelink.model.resource;

import com.cat.corelink.model.internal.PhotoModel;
import com.cat.corelink.model.resource.interfaces.IMessageListItem;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.ClientOnly;
import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

@ResourceType("serviceRequests")
public class ServiceRequests extends GenericModelResource implements IMessageListItem{
    @SerializedName("userId")
    public String user_id;
    @SerializedName("bookingId")
    public String booking_id;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;
    @SerializedName("hourCount")
    public int hour_count;
    public String instructions;
    public String issue;
    public Map<String, String> contact;
    /**
     * status, photos and availability are private and have no accessors in this class.
     */
    private String status;
    private List<String> photos;
    @ClientOnly
    @SerializedName("userName")
    public String user_name;
    private String availability;
    @SerializedName("availableDate")
    public String available_date;
    @SerializedName("availableTime")
    public String available_time;

    @ClientOnly
    public List<PhotoModel> photoModels;

    @Override
    public DateTime getDate() {
        // Uses only created_at; if it is null, Joda gives the current time.
        return new DateTime(created_at, DateTimeZone.getDefault());
    }

    @Override
    public int compareTo(final IMessageListItem another) {
        // Returns 0 when either side has no date, and otherwise orders by time.
        if (getDate() == null || another.getDate() == null) {
            return 0;
        }
        return getDate().compareTo(another.getDate());
    }

    public enum Availability {
        ASAP,
        CHOOSEDATETIME
    }

    public enum MachineStatus {
        DOWN,
        OPERATIONAL;

        @Override
        public final String toString() {
            // Lowercases the constant name with the default locale, so DOWN prints as "down".
            return super.toString().toLowerCase(Locale.getDefault());
        }
    }
}
