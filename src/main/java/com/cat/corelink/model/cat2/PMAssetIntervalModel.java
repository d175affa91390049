/*
 * Serializable maintenance interval with due parameters that also serves as an
 * ITimestampedResource. Its timestamp and created date both read the first due parameter's
 * startDate. When there are no parameters, the timestamp falls back to the current UTC time, so it
 * changes between calls. Ordering compares the first due parameters' firstOccurrence values and
 * otherwise falls back to timestamps. Validity needs a name, an id and a non-null dueParameters
 * list.
 */
package com.cat.corelink.model.cat2;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class PMAssetIntervalModel implements Serializable, ITimestampedResource {
    public String intervalId;
    public String intervalName;
    public String intervalDescription;
    public String intervalType;
    public String intervalUpdateType;
    public String reason;
    public int maintenanceIntervalRank;
    public int occurrenceRank;
    public boolean isEnabled;
    public List<PMDueParameterModel> dueParameters;

    @Override
    public int compareTo(ITimestampedResource o) {
        if (o instanceof PMAssetIntervalModel) {
            PMAssetIntervalModel otherModel = (PMAssetIntervalModel) o;
            if (this.dueParameters != null && !this.dueParameters.isEmpty()) {
                if (otherModel.dueParameters != null && !otherModel.dueParameters.isEmpty()) {
                    // For example, firstOccurrence values 250 and 500 give signum(-250.0) = -1, so
                    // the interval with the earlier first occurrence sorts first.
                    return (int) Math.signum((float) (this.dueParameters.get(0).firstOccurrence - otherModel.dueParameters.get(0).firstOccurrence));
                }
            }
        }
        // Reached when either side has no due parameters or when o is another resource type;
        // Long.signum keeps the result in the range -1 to 1.
        return Long.signum(getTimestamp() - o.getTimestamp());
    }

    @Override
    public long getTimestamp() {
        DateTime date;
        if (this.dueParameters != null && !this.dueParameters.isEmpty()) {
            // startDate goes to Joda's DateTime constructor, so it must be a string Joda can read
            // as an instant, such as ISO-8601.
            date = new DateTime(this.dueParameters.get(0).startDate, DateTimeZone.UTC);
        } else {
            date = DateTime.now(DateTimeZone.UTC);
        }
        return date.getMillis();
    }

    @Override
    public String getDate() {
        return new DateTime(getTimestamp()).toString();
    }

    @Override
    public void setCreatedDate(String string) {
        // Does nothing when there are no due parameters, so getCreatedDate still returns null
        // afterwards.
        if (this.dueParameters != null && !this.dueParameters.isEmpty())
            this.dueParameters.get(0).startDate = string;
    }

    @Override
    public String getCreatedDate() {
        if (this.dueParameters != null && !this.dueParameters.isEmpty()) {
            return this.dueParameters.get(0).startDate;
        }
        return null;
    }

    @Override
    public String getUpdatedDate() {
        return null;
    }

    @Override
    public void setUpdatedDate(String string) {
    }

    @Override
    public String getLastReportedDate() {
        return null;
    }

    @Override
    public void setLastReportedDate(String string) {
    }

    public boolean isValid() {
        return (intervalName != null &&
                intervalId != null &&
                dueParameters != null);
    }
}
