package com.cat.corelink.model.cat2;

import java.io.Serializable;

/**
 * Answer of the maintenance report sums request.
 */
public class PMReportsSumResponse implements Serializable {

    public boolean success;
}
