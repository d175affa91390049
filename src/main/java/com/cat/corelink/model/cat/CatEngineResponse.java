/*
 * Wraps a page of engine start/stop records as a utilization module. Every module-level accessor
 * reads or writes the first record in engineStartStops. When that list is null or empty, they fall
 * back to the current time, an empty string, null or "Unknown". The nested record is an inner
 * class. Its date getters and setters also go through the enclosing response's first record, while
 * its getTimestamp and compareTo use the record's own reportedTime. Modules are ordered by the
 * sign of the difference between their millisecond timestamps.
 */
package com.cat.corelink.model.cat;

import com.cat.corelink.model.module.IModule;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;
import java.util.List;

import o.AppUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CatEngineResponse implements Serializable, IModule<List<CatEngineResponse.EngineStartStopsModel>> {

    /**
     * Index 0 supplies the id, make, serial and every date the response reports; the list may be
     * null.
     */
    public List<EngineStartStopsModel> engineStartStops;

    public String next;

    /**
     * Non-static inner class, so each record holds a reference to its response, and serializing a
     * record also serializes that response.
     */
    public class EngineStartStopsModel implements Serializable, ITimestampedResource {
        public String id;
        public String make;
        public long assetKey;
        public String assetKeyString;
        public String serialNumber;
        public String startTime;
        public String status;
        public String stopTime;
        public String self;
        public boolean isReadyToRun;
        public String reportedTime;

        @Override
        public long getTimestamp() {
            // Parses this record's own reportedTime. The default zone only matters for strings
            // without an offset, and such strings give different millis here than in the outer UTC
            // parse. A null reportedTime yields the current time under Joda's null-instant rule.
            return new DateTime(reportedTime, DateTimeZone.getDefault()).getMillis();
        }

        @Override
        public String getDate() {
            // Reads the enclosing response's first record, so every record returns the same date;
            // throws if that outer list is null or empty.
            return engineStartStops.get(0).reportedTime;
        }

        @Override
        public void setCreatedDate(String date) {
            // Writes to the enclosing list's first record, which is this instance only when it is
            // that first entry.
            engineStartStops.get(0).reportedTime = date;
        }

        @Override
        public void setUpdatedDate(String date) {
        }

        @Override
        public void setLastReportedDate(String date) {
            engineStartStops.get(0).reportedTime = date;
        }

        @Override
        public String getCreatedDate() {
            return engineStartStops.get(0).reportedTime;
        }

        @Override
        public String getUpdatedDate() {
            return null;
        }

        @Override
        public String getLastReportedDate() {
            return engineStartStops.get(0).reportedTime;
        }

        @Override
        public int compareTo(ITimestampedResource o) {
            // Signum of the millisecond gap: comparing 1000 with 4000 gives 1000 - 4000 = -3000,
            // so the result is -1 and the earlier record sorts first.
            return Long.signum(getTimestamp() - o.getTimestamp());
        }
    }

    @Override
    public List<EngineStartStopsModel> getData() {
        return engineStartStops;
    }

    @Override
    public ModuleType getType() {
        return ModuleType.UTILIZATION;
    }

    @Override
    public long getTimestamp() {
        // Offset-free strings are read as UTC here, unlike the nested record's default-zone parse.
        if (engineStartStops != null && !engineStartStops.isEmpty()) return new DateTime(engineStartStops.get(0).reportedTime, DateTimeZone.UTC).getMillis();
        // A missing or empty list counts as now, so such a response sorts after any module with an
        // earlier date.
        return DateTime.now(DateTimeZone.UTC).getMillis();
    }

    @Override
    public String getDate() {
        if (engineStartStops != null && !engineStartStops.isEmpty()) return engineStartStops.get(0).reportedTime;
        return "";
    }

    @Override
    public void setCreatedDate(String date) {
        if (engineStartStops != null && !engineStartStops.isEmpty()) engineStartStops.get(0).setCreatedDate(date);
    }

    @Override
    public void setUpdatedDate(String date) {
        // Delegates to the record's setter, which does nothing, so an updated date is never
        // stored.
        if (engineStartStops != null && !engineStartStops.isEmpty()) engineStartStops.get(0).setUpdatedDate(date);
    }

    @Override
    public void setLastReportedDate(String date) {
        if (engineStartStops != null && !engineStartStops.isEmpty()) engineStartStops.get(0).setLastReportedDate(date);
    }

    @Override
    public String getCreatedDate() {
        if (engineStartStops != null && !engineStartStops.isEmpty()) return engineStartStops.get(0).getCreatedDate();
        return null;
    }

    @Override
    public String getUpdatedDate() {
        if (engineStartStops != null && !engineStartStops.isEmpty()) return engineStartStops.get(0).getUpdatedDate();
        return null;
    }

    @Override
    public String getLastReportedDate() {
        if (engineStartStops != null && !engineStartStops.isEmpty()) return engineStartStops.get(0).getLastReportedDate();
        return null;
    }

    @Override
    public int compareTo(ITimestampedResource o) {
        return Long.signum(getTimestamp() - o.getTimestamp());
    }

    @Override
    public String getId() {
        if (engineStartStops != null && !engineStartStops.isEmpty()) return engineStartStops.get(0).id;
        return null;
    }

    @Override
    public String getMake() {
        if (engineStartStops != null && !engineStartStops.isEmpty()) {
            // If AppUtils.checkIfValid returns null for the first record's make, the result is
            // "Unknown", the same as for an empty list.
            String make = AppUtils.checkIfValid(engineStartStops.get(0).make);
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
        if (engineStartStops != null && !engineStartStops.isEmpty()) {
            String serial = AppUtils.checkIfValid(engineStartStops.get(0).serialNumber);
            if (serial != null) return serial;
        }

        return "Unknown";
    }
}
