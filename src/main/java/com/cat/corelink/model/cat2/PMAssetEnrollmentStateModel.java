/*
 * Serializable set of state, source and flag fields for an asset's enrollment; it holds data only
 * and has no behaviour.
 */
package com.cat.corelink.model.cat2;

import java.io.Serializable;

public class PMAssetEnrollmentStateModel implements Serializable {
    public String assetState;
    public String dataSource;
    public boolean isCustomized;
    public boolean isEnabled;
    public boolean isDeleted;
    public boolean isStart;
}
