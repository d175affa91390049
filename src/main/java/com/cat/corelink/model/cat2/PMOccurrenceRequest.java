/*
 * Serializable request with an occurrence's identifier, work order, service record and due
 * details; it has no behaviour, so callers set its public fields directly.
 */
package com.cat.corelink.model.cat2;

import java.io.Serializable;
import java.util.List;

/**
 * model class for occurrences due details.
 */
public class PMOccurrenceRequest implements Serializable {


    //occurrence identifier
    public String occurrenceId;
    public String workOrderNumber;
    public int intervalTypeId;
    //occurrence due details
    public List<PMDueDetailModel> dueDetails;
    public String servicedDate;
    public String servicedBy;
    public String serviceNotes;
    public String userComments;
    public String occurrenceUpdateType;
    public String SMUType_CompleteTriggeredBy;

    /**
     * Boxed Double, unlike the primitive fields, so it can be left null rather than zero.
     */
    public Double serviceMeter;


}
