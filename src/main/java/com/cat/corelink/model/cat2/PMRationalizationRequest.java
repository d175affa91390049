package com.cat.corelink.model.cat2;

import java.io.Serializable;
import java.util.List;

/**
 * How the schedule after one occurrence is to be shifted: the chosen reset type and the due
 * parameters it starts from.
 */
public class PMRationalizationRequest implements Serializable {

    public String occurrenceId;
    public int resetType;
    public List<PMDueParameterModel> dueParameters;
}
