/*
 * Plain mutable holder of asset details with no validation logic; every field is a String except
 * acquiredDate, a java.util.Date.
 */
package com.cat.corelink.model.cat;

import java.util.Date;

public class UnvalidatedAsset {
    public String name;
    public String aem_code;
    public String make;
    public String model;
    public String manufactureYear;
    public String ownership;
    public String productFamily;
    public Date acquiredDate;
    public String smr;
    public String smu;
    public String serialNumber;
    public String assetId;
}
