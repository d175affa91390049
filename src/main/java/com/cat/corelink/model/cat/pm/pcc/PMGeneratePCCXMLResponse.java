package com.cat.corelink.model.cat.pm.pcc;

import java.io.Serializable;

/**
 * Answer of the parts XML request.
 */
public class PMGeneratePCCXMLResponse implements Serializable {

    public boolean success;
    public String xml;
}
