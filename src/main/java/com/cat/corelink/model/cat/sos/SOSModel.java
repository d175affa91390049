/*
 * Holds one fluid sample record and adapts it to the ITimestampedResource interface. Its only time
 * source is sampleDate, a text field parsed with the Joda pattern "MMM d, yyyy hh:mm:ss a".
 * getSampleDateObject, getCreatedDate and getDisplaySampleDate all parse that text, while
 * setCreatedDate writes it back in the same pattern. Most other interface members return null or
 * 0, or do nothing.
 */
package com.cat.corelink.model.cat.sos;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;

import o.AppUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SOSModel implements Serializable, ITimestampedResource {

    public String meterUnits;
    public String interpretationText;
    public String labNumber;
    public String overallEvaluation;
    public String sampleDate; // "MMM d, yyyy hh:mm:ss a"
    public String componentDesc;
    public String componentId;
    public String interpretationDate;
    public int sampleStatus;
    public int sampleId;
    public String serialNumber;
    public String meter;

    public String getMeterUnits() {
        return meterUnits;
    }

    public String getInterpretationText() {
        return interpretationText;
    }

    public String getLabNumber() {
        return labNumber;
    }

    public String getOverallEvaluation() {
        return overallEvaluation;
    }

    public String getSampleDate() {
        return sampleDate;
    }

    public String getComponentDesc() {
        return componentDesc;
    }

    public String getMeter() {
        return meter;
    }

    /**
     * getCreatedDate
     *
     * @return the sample date as a DateTime string, or null if there is no sample date
     */
    @Override
    public String getCreatedDate() {
        // The empty check keeps an empty sampleDate from reaching the parser, which would throw on
        // it; this method returns null instead.
        if (sampleDate != null && !sampleDate.isEmpty()) {
            // DateTime.toString gives ISO 8601 text with the default zone's offset, which is a
            // different format from the stored sample text.
            return getSampleDateObject().toString();
        }
        return null;
    }

    public DateTime getSampleDateObject() {
        if (getSampleDate() != null) {
            // The pattern uses the default locale for the month name and the AM/PM marker, and hh
            // is the 1 to 12 clock hour. Text that does not match makes parseDateTime throw
            // IllegalArgumentException.
            DateTimeFormatter sampleFormatter = DateTimeFormat.forPattern("MMM d, yyyy hh:mm:ss a");
            return sampleFormatter.parseDateTime(getSampleDate());
        }
        return null;
    }

    /**
     * getDisplaySampleDate - This would display sample date in locale specific format
     *
     * @return the formatted sample date, or an empty string if there is no sample date
     */
    public String getDisplaySampleDate() {
        if (getSampleDate() != null) {
            DateTimeFormatter sampleFormatter = DateTimeFormat.forPattern("MMM d, yyyy hh:mm:ss a");
            DateTime sampleDateTime = sampleFormatter.parseDateTime(getSampleDate());
            // The parsed time goes to AppUtils as ISO 8601 text, the same form that getCreatedDate
            // returns.
            return AppUtils.getDateByLocaleFromDateTime(sampleDateTime.toString());
        }
        return "";
    }

    @Override
    public String getDate() {
        return null;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public String getLastReportedDate() {
        return null;
    }

    @Override
    public void setLastReportedDate(String lastReportedDate) {
    }

    @Override
    public String getUpdatedDate() {
        return null;
    }

    @Override
    public void setUpdatedDate(String updatedDate) {
    }

    @Override
    public void setCreatedDate(String createdDate) {
        // The DateTime constructor parses ISO 8601 text into the default zone, and the result is
        // stored in the sample pattern, which has no zone. A value from getCreatedDate therefore
        // round-trips only to whole seconds.
        sampleDate = new DateTime(createdDate).toString("MMM d, yyyy hh:mm:ss a");
    }

    @Override
    public int compareTo(ITimestampedResource obj) {
        // Always returns 0, so a sort treats every sample as equal and keeps their existing
        // relative order.
        return 0;
    }
}
