package com.cat.corelink.model.cat.pm.pcc;

import java.io.Serializable;

/**
 * A dealer part that can replace a generic part.
 */
public class AlternativePartsModel implements Serializable {

    public String dealerPartNumber;
    public String description;

    /**
     * Only alternatives with a dealer part number can be ordered.
     */
    public boolean isValid() {
        return dealerPartNumber != null && !dealerPartNumber.isEmpty();
    }
}
