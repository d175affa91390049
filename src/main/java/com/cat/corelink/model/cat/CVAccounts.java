/*
 * Holds accounts grouped by dealer code, together with a base code, base group id and list of
 * dealer codes, all fixed at construction. The constructor keeps the given map and list references
 * as they are, so the getters return those same objects.
 */
package com.cat.corelink.model.cat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * model for holding accounts grouped by dealer code and the list of dealer codes.
 */
public class CVAccounts {

    private final Map<String, List<CVAccountModel>> accounts;
    private final String baseCode;
    private final String baseGroupId;
    private final List<String> dealerCodes;

    public CVAccounts(Map<String, List<CVAccountModel>> accounts, String baseCode, String baseGroupId, List<String> dealerCodes) {

        this.accounts = accounts;
        this.baseCode = baseCode;
        this.baseGroupId = baseGroupId;
        this.dealerCodes = dealerCodes;
    }

    /**
     * Returns the stored map itself, which may be null if null was passed in.
     */
    public Map<String, List<CVAccountModel>> getAccountsMap() {
        return accounts;
    }

    /**
     * Returns a new empty list when the map is null or empty or lacks the dealer code. A code
     * present in the map but mapped to null still yields null.
     */
    public List<CVAccountModel> getDealerAccounts(String dealerCode) {

        if (accounts != null && !accounts.isEmpty() && accounts.containsKey(dealerCode)) {
            return accounts.get(dealerCode);
        }

        return new ArrayList<>();
    }

    public String getBaseCode() {
        return this.baseCode;
    }

    public String getBaseGroupId() {
        return this.baseGroupId;
    }

    public List<String> getDealerCodes() {
        return this.dealerCodes;
    }

}
