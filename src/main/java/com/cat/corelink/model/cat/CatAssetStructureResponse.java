/*
 * Carries a list of asset structure records, each giving an asset's identity and site, together
 * with a next string.
 */
package com.cat.corelink.model.cat;

import java.io.Serializable;
import java.util.List;

public class CatAssetStructureResponse implements Serializable {

    public String next;
    public List<CatAssetStructureModel> assetStructures;

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing response.
     */
    public class CatAssetStructureModel {
        public String id;
        public String site;
        public String model;
        public String make;
        public String siteId;
        public String type;
        public String siteName;
        public String assetKeyString;
        public long assetKey;
        public String serialNumber;
    }
}
