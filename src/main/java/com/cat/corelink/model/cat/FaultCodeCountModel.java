/*
 * Holds low, medium and high fault counts. Setters store raw values, but the getters clamp
 * negatives to 0, so only values read through the getters and the total are non-negative.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;

public class FaultCodeCountModel implements Serializable {
    public int lowFaultsCount;
    public int mediumFaultsCount;
    public int highFaultsCount;

    public int getLowFaultsCount() {
        return lowFaultsCount <= 0 ? 0 : lowFaultsCount;
    }

    public int getMediumFaultsCount() {
        return mediumFaultsCount <= 0 ? 0 : mediumFaultsCount;
    }

    public int getHighFaultsCount() {
        return highFaultsCount <= 0 ? 0 : highFaultsCount;
    }

    public int getTotalFaultsCount() {
        // Sums the clamped values: low -2, medium 3 and high 1 give 0 + 1 + 3 = 4.
        return getLowFaultsCount() + getHighFaultsCount() + getMediumFaultsCount();
    }

    public void setLowFaultsCount(int lowFaultsCount) {
        this.lowFaultsCount = lowFaultsCount;
    }

    public void setMediumFaultsCount(int mediumFaultsCount) {
        this.mediumFaultsCount = mediumFaultsCount;
    }

    public void setHighFaultsCount(int highFaultsCount) {
        this.highFaultsCount = highFaultsCount;
    }
}
