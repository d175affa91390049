package com.cat.corelink.model.cat.pm.pcc;

import java.io.Serializable;
import java.util.List;

/**
 * One part of a maintenance task, with the dealer's alternatives for it when it is a generic part.
 */
public class PCCPartsModel implements Serializable {

    public String partNumber;
    public String name;
    public int quantity;
    public String pmTaskName;
    public List<AlternativePartsModel> alternativePartsList;

    public int getNumberOfAlternativeParts() {
        return alternativePartsList == null ? 0 : alternativePartsList.size();
    }
}
