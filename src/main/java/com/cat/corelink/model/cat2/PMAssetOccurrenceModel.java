/*
 * Serializable maintenance occurrence of an asset, holding service, interval, due and checklist
 * data, and usable as an ITimestampedResource. Its timestamp comes from the first due detail's
 * dueDate, or from servicedDate when there are no due details. The created date maps directly to
 * servicedDate. compareTo orders occurrences by overdue status, then by the interval number that
 * parseIntervalNumber reads from the name, then by dueIn. Both names must be non-null for
 * compareTo to work.
 */
package com.cat.corelink.model.cat2;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;
import java.util.List;

import common.PMEnums;
import o.AppUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class PMAssetOccurrenceModel implements Serializable, ITimestampedResource {

    public String status;
    public String servicedDate;
    public String servicedBy;
    public String occurrenceId;
    public String workOrderNumber;
    public String currentIntervalId;
    public String nextIntervalId;
    public String assetSerialNumber;
    public String dataSource;
    public String assets;
    public boolean isEditable;
    public String intervalName;
    public String intervalId;
    public PMAssetOccurrenceRationalizationResponse rationalizationResponse;
    public String self;
    public String checkListUrl;
    public boolean isAdditional;
    public boolean isShiftable;
    public String userComments;
    public boolean isCompleted;
    public boolean isCarryOver;
    public List<PMDueDetailModel> dueDetails;
    public int intervalTypeId;
    public boolean isLatestCompletedOccurrence;
    public List<PMAssetOccurrenceChecklistResponse> checklists;
    public String serviceNotes;
    public String parentId;
    public boolean isSkipped;
    public String smuType_CompleteTriggeredBy;
    public String assetMake;
    public String intervalUrl;


    /**
     * Returns only the first due detail, or null when the list is null or empty; despite the name,
     * it does not return the list.
     */
    public PMDueDetailModel getDueDetails() {
        return (this.dueDetails != null && !this.dueDetails.isEmpty()) ? this.dueDetails.get(0) : null;
    }

    @Override
    public long getTimestamp() {
        DateTime date;
        if (this.dueDetails != null && !this.dueDetails.isEmpty()) {
            date = new DateTime(this.dueDetails.get(0).dueDate, DateTimeZone.UTC);
        } else {
            // With no due details, servicedDate must be a string Joda can parse as an instant.
            date = new DateTime(servicedDate, DateTimeZone.UTC);
        }
        return date.getMillis();
    }

    @Override
    public String getDate() {
        return new DateTime(getTimestamp()).toString();
    }

    @Override
    public void setCreatedDate(String string) {
        this.servicedDate = string;
    }

    @Override
    public String getCreatedDate() {
        return this.servicedDate;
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
        // dueDetails must be non-null, but an empty list still passes.
        return (intervalName != null &&
                intervalId != null &&
                dueDetails != null);
    }

    @Override
    public int compareTo(ITimestampedResource o) {
        if (o instanceof PMAssetOccurrenceModel) {
            PMAssetOccurrenceModel otherModel = (PMAssetOccurrenceModel) o;
            // Without due details on both sides, occurrences are ordered by name
            int defaultScore = this.intervalName.compareToIgnoreCase(otherModel.intervalName);
            if (this.dueDetails != null && !this.dueDetails.isEmpty()) {
                if (otherModel.dueDetails != null && !otherModel.dueDetails.isEmpty()) {
                    // A status counts as overdue when it contains the Overdue enum name in any
                    // letter case, so any status text with that word inside matches.
                    int mine = this.dueDetails.get(0).dueStatus.toLowerCase().contains(PMEnums.DueStatus.Overdue.toString().toLowerCase()) ? 1 : 0;
                    int other = otherModel.dueDetails.get(0).dueStatus.toLowerCase().contains(PMEnums.DueStatus.Overdue.toString().toLowerCase()) ? 1 : 0;

                    int xVal = parseIntervalNumber(this.intervalName);
                    int yVal = parseIntervalNumber(otherModel.intervalName);

                    // The arguments are reversed so that a larger interval number gives a negative
                    // diff and sorts first. For example, ranks 200000 and 100000 give -1.
                    int intervalNameDiff = Integer.compare(yVal, xVal);
                    int dueDetailsDiff = Double.compare(this.dueDetails.get(0).dueIn, otherModel.dueDetails.get(0).dueIn);

                    // When both sides are overdue, the name diff is weighted by 10 so it outweighs
                    // the dueIn diff, which is -1, 0 or 1. For example, a name diff of -1 and a
                    // dueIn diff of 1 give signum(-10 + 1) = -1. When neither side is overdue,
                    // dueIn alone decides, and the smaller value sorts first.
                    if (mine == other) {
                        if (this.dueDetails.get(0).dueStatus.toLowerCase().contains(PMEnums.DueStatus.Overdue.toString().toLowerCase())) {
                            return Integer.signum((intervalNameDiff * 10) + dueDetailsDiff);
                        } else {
                            return dueDetailsDiff;
                        }
                    } else {
                        // When the overdue states differ, the overdue occurrence sorts first. For
                        // example, mine = 1 and other = 0 returns -1.
                        return -(mine - other);
                    }
                }
            }
            return defaultScore;
        }

        // Resources of other types are ordered by the sign of their timestamp difference.
        return Long.signum(getTimestamp() - o.getTimestamp());
    }

    /*
    Extract the interval number from the interval name.
    Only names of at most 4 characters with a number from 1 to 4 get a rank; all others get -1.
     */
    private static int parseIntervalNumber(String intervalName) {

        // Only the text before the first '(' is searched for digits.
        int indexOfStartBracket = intervalName.indexOf("(");
        String intervalStr = indexOfStartBracket == -1 ? intervalName : intervalName.substring(0, indexOfStartBracket);
        // Removes everything except digits and dots; for example, 'PM2' becomes '2'.
        String digits = intervalStr.replaceAll("[^0-9.]", "");
        // The length limit applies to the whole name, so 'PM2 (A)' is rejected even though its
        // prefix is short. Only a non-null result from AppUtils.checkIfValid lets the parse go
        // ahead.
        if (AppUtils.checkIfValid(digits) != null && intervalName.length() <= 4) {
            int val = Integer.parseInt(digits);
            // Scales the number by 100000, so 'PM3' gives 300000; 0 and values of 5 or more give
            // -1.
            return (val > 0 && val <= 4) ? val * 100000 : -1;
        }
        return -1;
    }
}
