/*
 * Serializable envelope that pairs a single occurrence body with a success flag.
 */
package com.cat.corelink.model.cat2;

import java.io.Serializable;

public class PMAssetOccurrenceResponse implements Serializable {
    public PMAssetOccurrenceModel body;
    public boolean success;
}
