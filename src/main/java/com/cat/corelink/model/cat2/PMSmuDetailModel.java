/*
 * Serializable holder with one expected hour meter value per weekday, Sunday to Saturday, plus how
 * and whether the values were calculated.
 */
package com.cat.corelink.model.cat2;

import java.io.Serializable;

/**
 * Expected hour meter progress per weekday.
 */
public class PMSmuDetailModel implements Serializable {

    public String calculationOption;
    public boolean isCalculated;
    public String smuType;
    /**
     * The weekday values are kept as strings, not numbers.
     */
    public String expectedValueForSunday;
    public String expectedValueForMonday;
    public String expectedValueForTuesday;
    public String expectedValueForWednesday;
    public String expectedValueForThursday;
    public String expectedValueForFriday;
    public String expectedValueForSaturday;
}
