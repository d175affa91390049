/*
 * Models one equipment detail payload: its ownership record, a rental request id and a time series
 * of daily utilization readings. The nested time series holds its own created and updated stamps
 * and supplies the ordering and date accessors, parsing created_at as UTC. Daily entries hold
 * percentages and hours as strings, each with an optional callout. The hours type adds supported
 * and received flags.
 */
package com.cat.corelink.model.cat;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CatEquipmentDetailsItem implements Serializable {

    public VLTimeSeries vision_link_time_series;

    /**
     * Reuses the list item's ownership type, which is an inner class, so each ownership object is
     * bound to an enclosing CatEquipmentListItem.
     */
    public CatEquipmentListItem.EquipmentOwnership equipment_ownership;

    public int rental_request_id;

    public class VLTimeSeries implements Serializable, ITimestampedResource {

        public int id;

        public int equipment_ownership_id;

        public String serial_no;

        /**
         * Typed by the interface, so any ITSDailyUtilization fits here; TSDailyUtilization is one
         * such type.
         */
        public List<ITSDailyUtilization> data;

        public String created_at;

        public String updated_at;

        public class TSDailyUtilization implements Serializable, ITSDailyUtilization {

            public String CalendarDayAssetLocalTime;

            public String ExpectedRuntimeHours;

            public String WorkDefinition;

            public TSUtilizationPercentage EfficiencyPercentage;

            public TSUtilizationPercentage RunningUtilizationPercentage;

            public TSUtilizationPercentage WorkingUtilizationPercentage;

            public TSHoursItem RuntimeHours;

            public TSHoursItem WorkingHours;

            public TSHoursItem IdleHours;
        }

        public class TSUtilizationPercentage implements Serializable {

            public String Value;

            public TSCalloutItem Callout;
        }

        /**
         * Inherits Value and Callout and adds whether the hours are supported and whether they
         * were received.
         */
        public class TSHoursItem extends TSUtilizationPercentage {

            public boolean supported;

            public boolean received;
        }

        public class TSCalloutItem implements Serializable {

            public String Value;

            public String messageUrl;
        }

        @Override
        public long getTimestamp() {
            // An offset-free created_at is read as UTC, and a null value gives the current time
            // under Joda's null-instant rule.
            return new DateTime(created_at, DateTimeZone.UTC).getMillis();
        }

        @Override
        public String getDate() {
            return created_at;
        }

        @Override
        public void setCreatedDate(String date) {
            created_at = date;
        }

        @Override
        public void setUpdatedDate(String date) {
            updated_at = date;
        }

        /**
         * There is no last-reported field, so this setter drops the value and getLastReportedDate
         * returns null.
         */
        @Override
        public void setLastReportedDate(String date) {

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
        public String getLastReportedDate() {
            return null;
        }

        @Override
        public int compareTo(ITimestampedResource o) {
            return Long.signum(getTimestamp() - o.getTimestamp());
        }
    }
}
