package com.cat.corelink.model.cat2;

import java.io.Serializable;

/**
 * contains the due parameter and value.
 *
 * <p><ul><b>Contains:</b>
 * <li>(double) firstOccurrence
 * <li>(String) startDate
 * <li>(int) smuValue
 * <li>(int) frequency
 * <li>(String) smuType
 * </ul></p>
 */

public class PMDueParameterModel implements Serializable {

    public double firstOccurrence;
    /**
     * Dates are plain strings; nothing in this class parses or checks their format.
     */
    public String startDate;
    public int smuValue;
    public int frequency;
    public String smuType;
}
