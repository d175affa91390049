package com.cat.corelink.model.cat2;

import java.io.Serializable;

/**
 * contains the set of data which can be used to update an occurrence.
 *
 * <p><ul><b>Contains:</b>
 * <li>(String) actualSmuValue
 * <li>(double) actualLogValue
 * <li>(double) dueAt
 * <li>(String) smuType
 * <li>(String)dueStatus
 * <li>(double) dueIn
 * <li>(String)actualDueDate
 * <li>(String)dueDate
 * <li>(double) intervalDuration
 * </ul></p>
 */

public class PMDueDetailModel implements Serializable {
    /**
     * PMDataModel reads dueIn from the first detail of the first sorted occurrence to set its
     * overdue flag; values above -1 do not count.
     */
    public String actualSmuValue;
    public double actualLogValue;
    public double dueAt;
    //type of SMU value
    public String smuType;
    //current status of the interval
    public String dueStatus;
    //remaining amount until the occurrence is due; negative when overdue
    public double dueIn;
    public String actualDueDate;
    public String dueDate;
    public double intervalDuration;
}
