/*
 * Serializable checklist made of a name and its list of parts.
 */
package com.cat.corelink.model.cat2;

import java.io.Serializable;
import java.util.List;

public class PMAssetOccurrenceChecklistResponse implements Serializable {
    public List<PMPartsModel> parts;
    public String name;
}
