/*
 * Serializable base-cycle entry. Instances sort by intervalRank, and an entry is valid only when
 * its name, id and description are all non-null.
 */
package com.cat.corelink.model.cat2;

import java.io.Serializable;

public class PMAssetBaseCycleModel implements Serializable, Comparable<PMAssetBaseCycleModel> {
    public int frequency;
    public int maintenanceIntervalRank;
    public int smuValue;
    public int occurrenceRank;
    public String intervalName;
    public String intervalId;
    public int intervalRank;
    public String intervalDescription;

    @Override
    public int compareTo(PMAssetBaseCycleModel pmAssetIntervalModel) {
        // The float subtraction followed by signum always gives -1, 0 or 1. For example, ranks 3
        // and 7 give signum(-4.0) = -1, so the lower rank sorts first.
        return (int) Math.signum((float) this.intervalRank - pmAssetIntervalModel.intervalRank);
    }

    public boolean isValid() {
        return (intervalName != null &&
                intervalId != null &&
                intervalDescription != null);
    }
}
