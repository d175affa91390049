/*
 * Holds fault code entries grouped into low, medium and high lists. Each list has its own getter
 * and setter, and ofLevel picks one of them from a FaultCodeLevel. The lists start null and are
 * stored as given, so any getter, and ofLevel, may return null.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;
import java.util.List;

public class FaultCodes implements Serializable {
    public List<CatFaultCodesResponse.FaultCodeModel> lowLevel;
    public List<CatFaultCodesResponse.FaultCodeModel> mediumLevel;
    public List<CatFaultCodesResponse.FaultCodeModel> highLevel;

    /**
     * UNKNOWN reaches the default branch and throws IllegalArgumentException, while a null level
     * throws NullPointerException from the enum switch before any branch runs.
     */
    public List<CatFaultCodesResponse.FaultCodeModel> ofLevel(FaultCodeLevel level) {
        switch (level) {
            case LOW:
                return getLowLevel();
            case MEDIUM:
                return getMediumLevel();
            case HIGH:
                return getHighLevel();
            default:
                throw new IllegalArgumentException("Unknown fault code level provided");
        }
    }

    public List<CatFaultCodesResponse.FaultCodeModel> getLowLevel() {
        return lowLevel;
    }

    public void setLowLevel(List<CatFaultCodesResponse.FaultCodeModel> lowLevel) {
        this.lowLevel = lowLevel;
    }

    public List<CatFaultCodesResponse.FaultCodeModel> getMediumLevel() {
        return mediumLevel;
    }

    public void setMediumLevel(List<CatFaultCodesResponse.FaultCodeModel> mediumLevel) {
        this.mediumLevel = mediumLevel;
    }

    public List<CatFaultCodesResponse.FaultCodeModel> getHighLevel() {
        return highLevel;
    }

    public void setHighLevel(List<CatFaultCodesResponse.FaultCodeModel> highLevel) {
        this.highLevel = highLevel;
    }
}
