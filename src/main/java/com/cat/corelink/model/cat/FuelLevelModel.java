/*
 * Fuel-level record whose public fields are filled directly and read through IFuelLevels and
 * ITimestampedResource. The percentage uses fuelLevel when it is set and falls back to
 * fuelPercentage. One date string serves as the date, the created date and the source of the
 * timestamp that compareTo sorts by. Last-reported and updated dates are not stored.
 */
package com.cat.corelink.model.cat;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import o.AppUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class FuelLevelModel implements ITimestampedResource, IFuelLevels {

    public String assetKeyString;
    public String fuelLevelUOM;
    public double fuelPercentage;
    public String levelUOM;
    public Double cumulativeFuel;
    public Double cumulativeFuelWithoutSubstitution;
    public Double cumulativeFuelDisplaced;
    public Double idleFuel;
    public Double workingFuel;
    public String fuelUOM;
    public String date;
    public String id;
    public Double fuelLevel;
    public Double daily_fuel_consumption;
    public String self;
    public String asset;
    public String serialNumber;
    public long assetKey;
    public Double weekly_fuel_consumption;
    public  String make;

    @Override
    public Double getDailyFuel() {

        return daily_fuel_consumption;
    }

    @Override
    public int getPercentage() {

        // fuelLevel wins when present and is truncated toward zero, so 42.7 gives 42; otherwise
        // fuelPercentage 57.9 gives 57.
        if (fuelLevel == null) {
            return (int) fuelPercentage;
        } else {
            return fuelLevel.intValue();
        }
    }

    @Override
    public long getTimestamp() {
        String dateStr = this.date;
        // When AppUtils.checkIfValid returns null for the date, the current UTC time is used, so
        // such a record takes the time of the call.
        if (AppUtils.checkIfValid(dateStr) == null) {
            return DateTime.now(DateTimeZone.UTC).getMillis();
        }
        // Joda parses the string as ISO-8601 in UTC; a string that passes the check but is not
        // ISO-8601 makes this throw IllegalArgumentException.
        return new DateTime(dateStr, DateTimeZone.UTC).getMillis();
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public void setCreatedDate(final String date) {
        this.date = date;
    }

    @Override
    public String getCreatedDate() {
        return this.date;
    }

    @Override
    public int compareTo(ITimestampedResource atr) {
        // Returns the sign of the millisecond difference: 1000 against 4000 gives -3000, so -1,
        // which sorts older records first.
        return Long.signum(getTimestamp() - atr.getTimestamp());
    }

    /**
     * The value is discarded; getLastReportedDate always returns null.
     */
    @Override
    public void setLastReportedDate(String date) {
    }

    @Override
    public String getLastReportedDate() {
        return null;
    }

    /**
     * Discarded like the last-reported date; getUpdatedDate always returns null.
     */
    @Override
    public void setUpdatedDate(String date) {
    }

    @Override
    public String getUpdatedDate() {
        return null;
    }
}
