/*
 * Wraps a page of fault code records as a faults module. Every module-level accessor reads or
 * writes the first entry in faultCodes. When that list is null or empty, they fall back to the
 * current time, an empty string, null or "Unknown". Each record is a static nested class carrying
 * its own codes, lamp state, location and time series, and it answers its own date accessors from
 * startTime and updateTime. At response level the last-reported date maps to the first record's
 * createTime, whereas the record itself maps it to startTime.
 */
package com.cat.corelink.model.cat;

import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import o.AppUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CatFaultCodesResponse implements Serializable, IModule<List<CatFaultCodesResponse.FaultCodeModel>> {

    public List<FaultCodeModel> faultCodes;

    int totalCount;

    String next;

    /**
     * Static nested class, so records can be built and serialized without a response instance,
     * unlike the engine and equipment models.
     */
    public static class FaultCodeModel implements Serializable, ITimestampedResource {
        public String id;
        public long assetKey;
        public String assetKeyString;
        public int spnCode;
        public int fmiCode;
        public String formattedCode;
        public String description;
        public String startTime;
        public String updateTime;
        public int priority;
        public double worstValue;
        public String details;
        public int occurrenceCount;
        public int eidCode;
        public List<TimeSeries> timeSeries;
        public int channelId;
        public String operatorType;
        public String operatorId;
        public int ecuId;
        public int level;
        public int typeId;
        public double distance;
        public String type;
        public String descriptionId;
        public int lampStatusFlash;
        public String make;
        public int ecmId;
        public String ecm;
        public String self;
        /**
         * Boxed, so a missing cid code stays null instead of reading as 0.
         */
        public Integer cidCode;
        public double speed;
        public String durationUOM;
        /**
         * Location is kept as plain string pairs; which keys appear depends on the payload.
         */
        public Map<String, String> location;
        /**
         * Measured values pair with a separate UOM string field, such as duration with
         * durationUOM, so a number is only meaningful alongside its unit.
         */
        public int firstAcknowledgeTime;
        public int duration;
        public double serviceMeterReading;
        public String distanceUOM;
        public String speedUOM;
        public double actuateLimit;
        public String reportingMethod;
        public String createTime;
        public boolean active;
        public String serialNumber;
        public int lampStatus;
        public String firstAcknowledgeTimeUOM;
        public int acknowledgeCount;
        public String ecmDescription;
        public double firstValue;
        public String serviceMeterReadingUOM;
        public boolean hasSnapshot;
        public boolean isUTC;

        @Override
        public long getTimestamp() {
            // No zone is given, so an offset-free startTime is read in the device default zone,
            // and a null startTime gives the current time under Joda's null-instant rule.
            return new DateTime(startTime).getMillis();
        }

        @Override
        public String getDate() {
            return startTime;
        }

        @Override
        public void setCreatedDate(String date) {
            startTime = date;
        }

        @Override
        public void setUpdatedDate(String date) {
            updateTime = date;
        }

        /**
         * Does nothing, while getLastReportedDate returns startTime, so a record's last-reported
         * date changes only through setCreatedDate.
         */
        @Override
        public void setLastReportedDate(String date) {

        }

        @Override
        public String getCreatedDate() {
            return startTime;
        }

        @Override
        public String getUpdatedDate() {
            return updateTime;
        }

        @Override
        public String getLastReportedDate() {
            return startTime;
        }

        @Override
        public int compareTo(ITimestampedResource o) {
            // Sign of the millisecond gap: comparing 2500 with 2000 gives signum(500) = 1, so this
            // fault sorts after the other.
            return Long.signum(getTimestamp() - o.getTimestamp());
        }

        public boolean isValid() {
            return true;
        }
    }

    /**
     * One recorded series with its type, channels and time range, all held as strings.
     */
    public static class TimeSeries implements Serializable {
        public String type;
        public String channels;
        public String startTime;
        public String endTime;
        public String timeSeries;
    }

    @Override
    public List<FaultCodeModel> getData() {
        return faultCodes;
    }

    @Override
    public ModuleType getType() {
        return ModuleType.FAULTS;
    }

    @Override
    public long getTimestamp() {
        // With no faults the response counts as now, so it sorts after any earlier-dated module.
        if (faultCodes == null || faultCodes.isEmpty())
            return DateTime.now(DateTimeZone.UTC).getMillis();
        String time = faultCodes.get(0).startTime;
        // If AppUtils.checkIfValid returns null for the first startTime, the result is also now;
        // otherwise an offset-free string is read as UTC.
        return AppUtils.checkIfValid(time) == null ? DateTime.now(DateTimeZone.UTC).getMillis() : new DateTime(time, DateTimeZone.UTC).getMillis();
    }

    @Override
    public String getDate() {
        if (faultCodes == null || faultCodes.isEmpty()) return "";
        return faultCodes.get(0).startTime;
    }

    @Override
    public void setCreatedDate(String date) {
        if (faultCodes == null || faultCodes.isEmpty()) return;
        faultCodes.get(0).startTime = date;
    }

    @Override
    public void setUpdatedDate(String date) {
        if (faultCodes == null || faultCodes.isEmpty()) return;
        faultCodes.get(0).updateTime = date;
    }

    @Override
    public void setLastReportedDate(String date) {
        if (faultCodes == null || faultCodes.isEmpty()) return;
        // Targets createTime, which getLastReportedDate below reads back, not the startTime that
        // the record's own accessor uses.
        faultCodes.get(0).createTime = date;
    }

    @Override
    public String getCreatedDate() {
        if (faultCodes == null || faultCodes.isEmpty()) return null;
        return faultCodes.get(0).startTime;
    }

    @Override
    public String getUpdatedDate() {
        if (faultCodes == null || faultCodes.isEmpty()) return null;
        return faultCodes.get(0).updateTime;
    }

    @Override
    public String getLastReportedDate() {
        if (faultCodes == null || faultCodes.isEmpty()) return null;
        return faultCodes.get(0).createTime;
    }

    @Override
    public int compareTo(ITimestampedResource o) {
        return Long.signum(getTimestamp() - o.getTimestamp());
    }

    @Override
    public String getId() {
        if (faultCodes != null && !faultCodes.isEmpty()) return faultCodes.get(0).id;
        return null;
    }

    @Override
    public String getMake() {
        if (faultCodes != null && !faultCodes.isEmpty()) {
            // If AppUtils.checkIfValid rejects the first make, the result is "Unknown", the same
            // as for an empty list.
            String make = AppUtils.checkIfValid(faultCodes.get(0).make);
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
        if (faultCodes != null && !faultCodes.isEmpty()) {
            String serial = AppUtils.checkIfValid(faultCodes.get(0).serialNumber);
            if (serial != null) return serial;
        }

        return "Unknown";
    }
}
