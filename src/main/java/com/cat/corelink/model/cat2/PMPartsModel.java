package com.cat.corelink.model.cat2;

import java.io.Serializable;

/**
 * One part of a maintenance checklist.
 */
public class PMPartsModel implements Serializable {

    public String partId;
    public String number;
    public String description;
    public int quantity;
    public boolean isDeleted;
}
