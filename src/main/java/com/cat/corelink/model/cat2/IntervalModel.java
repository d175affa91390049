/*
 * Serializable data holder for one maintenance interval setting: first occurrence, interval and
 * occurrence ranks, an SmuType and an IntervalUpdateType from PMEnums, a reason and an enabled
 * flag.
 */
package com.cat.corelink.model.cat2;

import java.io.Serializable;

import common.PMEnums;

public class IntervalModel implements Serializable {
    public int firstOccurrence;
    public String maintenanceIntervalRank;
    public PMEnums.SmuType smuType;
    public PMEnums.IntervalUpdateType intervalUpdateType;
    public String Reason;
    public String occurrenceRank;
    public boolean isEnabled;
}
