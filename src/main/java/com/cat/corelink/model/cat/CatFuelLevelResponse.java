/*
 * Wraps fuel level readings as a fuel module, taking id, make, serial and dates from the first
 * FuelLevelModel in fuelLevels. Only a created date is kept, in that entry's date field. The
 * updated and last-reported setters do nothing, and their getters return null. A null or empty
 * list gives the current time, an empty date string, a null id, or "Unknown" for make and serial.
 */
package com.cat.corelink.model.cat;

import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;
import java.util.List;

import o.AppUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CatFuelLevelResponse implements Serializable, IModule<List<FuelLevelModel>> {

    public List<FuelLevelModel> fuelLevels;

    String next;

    @Override
    public List<FuelLevelModel> getData() {
        return fuelLevels;
    }

    @Override
    public ModuleType getType() {
        return ModuleType.FUEL;
    }

    @Override
    public long getTimestamp() {
        if (fuelLevels == null || fuelLevels.isEmpty())
            return DateTime.now(DateTimeZone.UTC).getMillis();

        // Unlike the fault response there is no validity check first, so a first date that Joda
        // cannot parse makes this call throw.
        return DateTime.parse(fuelLevels.get(0).date).getMillis();
    }

    @Override
    public String getDate() {
        if (fuelLevels == null || fuelLevels.isEmpty()) return "";
        return fuelLevels.get(0).date;
    }

    @Override
    public void setCreatedDate(String date) {
        if (fuelLevels == null || fuelLevels.isEmpty()) return;
        // Changing the first entry's date also changes getTimestamp, and with it where this module
        // sorts in compareTo.
        fuelLevels.get(0).date = date;
    }

    @Override
    public void setUpdatedDate(String date) {

    }

    @Override
    public void setLastReportedDate(String date) {

    }

    @Override
    public String getCreatedDate() {
        if (fuelLevels == null || fuelLevels.isEmpty()) return null;
        return fuelLevels.get(0).date;
    }

    @Override
    public String getUpdatedDate() {
        return null;
    }

    @Override
    public String getLastReportedDate() {
        return null;
    }

    @Override
    public int compareTo(ITimestampedResource o) {
        return Long.signum(getTimestamp() - o.getTimestamp());
    }

    @Override
    public String getId() {
        if (fuelLevels != null && !fuelLevels.isEmpty()) return fuelLevels.get(0).id;
        return null;
    }

    @Override
    public String getMake() {
        if (fuelLevels != null && !fuelLevels.isEmpty()) {
            String make = AppUtils.checkIfValid(fuelLevels.get(0).make);
            if (make != null) return make;
        }

        return "Unknown";
    }

    @Override
    public String getModel() {
        return null;
    }

    @Override
    public String getSerial() {
        if (fuelLevels != null && !fuelLevels.isEmpty()) {
            String serial = AppUtils.checkIfValid(fuelLevels.get(0).serialNumber);
            if (serial != null) return serial;
        }

        return "Unknown";
    }
}
