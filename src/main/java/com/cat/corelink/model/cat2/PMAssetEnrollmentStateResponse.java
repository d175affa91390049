/*
 * Wraps an enrollment response body that holds occurrences, the asset and a success flag, and
 * exposes it as an ITimestampedResource. The timestamp and created date both come from the first
 * occurrence in the body, so the list order decides them. Updated and last-reported dates are
 * always null, and their setters do nothing. The body also splits occurrences into due and
 * upcoming lists by comparing the first due detail's dueIn with 24.
 */
package com.cat.corelink.model.cat2;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class PMAssetEnrollmentStateResponse implements Serializable, ITimestampedResource {
    /**
     * Initialised here so a newly built response always has a body to read; the fields inside the
     * body start out null.
     */
    public PMAssetEnrollmentBody body = new PMAssetEnrollmentBody();

    @Override
    public long getTimestamp() {
        // With no occurrences the timestamp is 0, so getDate then renders the epoch.
        if (body.occurrence != null && !body.occurrence.isEmpty()) {
            return this.body.occurrence.get(0).getTimestamp();
        } else
            return 0;
    }

    @Override
    public String getDate() {
        return new DateTime(getTimestamp()).toString();
    }

    @Override
    public void setCreatedDate(String string) {
        if (body.occurrence != null && !body.occurrence.isEmpty())
            this.body.occurrence.get(0).servicedDate = string;
    }

    @Override
    public String getCreatedDate() {
        return (body.occurrence != null && !body.occurrence.isEmpty()) ? this.body.occurrence.get(0).servicedDate : null;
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

    @Override
    public int compareTo(ITimestampedResource o) {
        // Every instance compares equal, so a stable sort keeps these responses in their existing
        // order.
        return 0;
    }

    public static class PMAssetEnrollmentBody implements Serializable {
        public List<PMAssetOccurrenceModel> occurrence;
        public PMAssetResponse asset;
        public boolean success;

        public List<PMAssetOccurrenceModel> getDueOccurrences() {
            List<PMAssetOccurrenceModel> dueList = new ArrayList<>();
            if (occurrence != null && !occurrence.isEmpty()) {
                for (PMAssetOccurrenceModel model : occurrence) {
                    // dueIn is truncated to int before the test, so 24.9 becomes 24 and counts as
                    // due. Occurrences with an empty dueDetails list are skipped, but the list
                    // itself must be non-null here.
                    if (!model.dueDetails.isEmpty() && (int) model.dueDetails.get(0).dueIn <= 24) {
                        dueList.add(model);
                    }
                }
            }
            return dueList;
        }

        public List<PMAssetOccurrenceModel> getUpcomingOccurrences() {
            List<PMAssetOccurrenceModel> dueList = new ArrayList<>();

            if (occurrence != null && !occurrence.isEmpty()) {
                for (PMAssetOccurrenceModel model : occurrence) {
                    // For occurrences that have due details, this is the exact complement of
                    // getDueOccurrences. After truncation only 25 and above land here, so 24.9
                    // stays in the due list.
                    if (!model.dueDetails.isEmpty() && (int) model.dueDetails.get(0).dueIn > 24) {
                        dueList.add(model);
                    }
                }
            }
            return dueList;
        }
    }
}
