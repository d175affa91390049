/*
 * Mutable Serializable bean that gathers what the parts-ordering requests need. It holds the
 * asset's serial number and model, the dealer code and dealer customer number, and the list of
 * parts. Its getters and setters only store and return values with no checks, so any field may be
 * null until it is set.
 */
package com.cat.corelink.model.cat.pm.pcc;

import java.io.Serializable;
import java.util.List;

/**
 * What the parts ordering requests are built from: the asset, its dealer and customer, and the
 * parts of its maintenance tasks.
 */
public class PMGeneratePCCRequest implements Serializable {

    private String assetSerialNumber;
    private String assetModel;
    private String dealerCode;
    private String dealerCustomerNumber;
    /**
     * The list is held by reference: setAssetPartsList stores the caller's list and
     * getAssetPartsList returns that same list, so a change made through either side shows in the
     * other.
     */
    private List<PCCPartsModel> assetPartsList;

    public String getAssetSerialNumber() {
        return assetSerialNumber;
    }

    public void setAssetSerialNumber(String assetSerialNumber) {
        this.assetSerialNumber = assetSerialNumber;
    }

    public String getAssetModel() {
        return assetModel;
    }

    public void setAssetModel(String assetModel) {
        this.assetModel = assetModel;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getDealerCustomerNumber() {
        return dealerCustomerNumber;
    }

    public void setDealerCustomerNumber(String dealerCustomerNumber) {
        this.dealerCustomerNumber = dealerCustomerNumber;
    }

    public List<PCCPartsModel> getAssetPartsList() {
        return assetPartsList;
    }

    public void setAssetPartsList(List<PCCPartsModel> assetPartsList) {
        this.assetPartsList = assetPartsList;
    }
}
