package com.cat.corelink.model.cat.pm.pcc;

import java.io.Serializable;
import java.util.List;

/**
 * The asked parts, each with its dealer alternatives.
 */
public class PCCGenericPartsResponse implements Serializable {

    public List<PCCPartsModel> partsList;
}
