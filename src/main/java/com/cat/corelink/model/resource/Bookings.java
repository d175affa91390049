/*
 * Gson-mapped booking of one piece of equipment on a jobsite, with rates, period, notes and
 * ownership and company links. Each @SerializedName gives the camelCase JSON key behind a
 * snake_case field. compareTo does not order bookings; it tests whether this booking's period
 * covers the current time.
 */
package com.cat.corelink.model.resource;

import com.cat.corelink.model.resource.interfaces.ICalendarDateRange;

import com.google.gson.annotations.SerializedName;
import lib.ResourceType;

import org.joda.time.DateTime;

@ResourceType("bookings")
public class Bookings extends GenericModelResource implements ICalendarDateRange, Comparable<Bookings> {

    @SerializedName("contractId")
    public String contract_id;
    @SerializedName("jobsiteId")
    public int jobsite_id;
    @SerializedName("jobsiteName")
    public String jobsite_name;
    @SerializedName("dailyRate")
    public double daily_rate;
    @SerializedName("weeklyRate")
    public double weekly_rate;
    @SerializedName("monthlyRate")
    public double monthly_rate;
    public String notes;
    @SerializedName("joinKey")
    public String join_key;
    /**
     * starts and ends are date-time strings that Joda parses in compareTo, and a null value marks
     * an open bound.
     */
    public String starts;
    public String ends;
    public String model;
    public String manufacturer;
    public String serial;
    @SerializedName("externalId")
    public String external_id;
    @SerializedName("createdAt")
    public String created_at;
    @SerializedName("updatedAt")
    public String updated_at;
    @SerializedName("deletedAt")
    public String deleted_at;
    @SerializedName("ownershipId")
    public int ownership_id;
    @SerializedName("categoryId")
    public int category_id;
    @SerializedName("companyId")
    public int company_id;
    @SerializedName("owningCompanyId")
    public int owning_company_id;
    @SerializedName("ownedEquipment")
    public boolean owned_equipment;

    // Returns 1 when this booking is active now, otherwise 0; the argument is not used.
    @Override
    public int compareTo(Bookings booking) {
        if ((starts == null) && (ends == null)) {
            return 0;
        }
        // With only a start set, the result is 1 once the start has been reached: a start an hour
        // ago gives 1, and one tomorrow gives 0.
        if (ends == null) {
            return new DateTime(starts).isBeforeNow() || new DateTime(starts).isEqualNow() ? 1 : 0;
        }

        // With only an end set, the result is 1 when the end is at or before now, so an end that
        // has already passed gives 1.
        if (starts == null) {
            return new DateTime(ends).isBeforeNow() || new DateTime(ends).isEqualNow() ? 1 : 0;
        }
        // With both bounds set, both comparisons are strict, so a booking that starts exactly now
        // gives 0. A string Joda cannot parse throws here.
        return new DateTime(starts).isBeforeNow() && new DateTime(ends).isAfterNow() ? 1 : 0;
    }
}
