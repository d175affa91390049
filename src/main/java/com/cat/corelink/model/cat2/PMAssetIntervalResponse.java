/*
 * Serializable response whose body carries an asset's interval list and base-cycle list;
 * PMInternalBody is an inner, non-static class.
 */
package com.cat.corelink.model.cat2;

import java.io.Serializable;
import java.util.List;

public class PMAssetIntervalResponse implements Serializable {
    public PMInternalBody body;

    public class PMInternalBody implements Serializable {
        public List<PMAssetIntervalModel> intervals;
        public List<PMAssetBaseCycleModel> basecycle;
    }
}
