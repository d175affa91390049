package com.cat.corelink.model.cat2;

import java.io.Serializable;
import java.util.List;

/**
 * Expected utilization of an asset for one interval.
 */
public class PMUtilizationModel implements Serializable {

    public List<PMSmuDetailModel> smuDetails;
}
