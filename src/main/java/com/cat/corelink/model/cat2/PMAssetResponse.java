/*
 * Serializable asset summary covering identity, model, make, dealer, state and source flags, the
 * service meter, and power, distance and fuel totals. Each of these measures has its own
 * unit-of-measure string.
 */
package com.cat.corelink.model.cat2;

import java.io.Serializable;

public class PMAssetResponse implements Serializable {
    public String assetState;
    public String assetSerialNumber;
    public boolean hasFixedOccurrences;
    /**
     * A boxed Double, unlike the other measures, which are primitives, so this field may hold
     * null.
     */
    public Double serviceMeter;
    public String serviceMeterUnitOfMeasure;
    /**
     * PMAssetsResponse reads and writes this field and parses it with DateTime.parse as a fallback
     * timestamp.
     */
    public String lastReportedDate;
    public String customerAssetId;
    public String model;
    public String ucid;
    public String imageUrl;
    public boolean isEnabled;
    public boolean isStart;
    public double powerGenerated;
    public double distanceTravelled;
    public String powerGeneratedUnitOfMeasure;
    public String distanceTravelledUnitOfMeasure;
    public boolean isMultipleModelImported;
    public boolean isApiFeed;
    public String createdBy;
    public String dealerCode;
    public double fuelConsumed;
    public String fuelConsumedUnitOfMeasure;
    public boolean isDeleted;
    public String sourceType;
    public String dataSource;
    public String manufacturerURL;
    public boolean isManualMaintenance;
    public String assetMake;
    public boolean isCustomized;
    public boolean isRationalized;
}
