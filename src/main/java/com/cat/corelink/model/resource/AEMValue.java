/*
 * Immutable pair of a code and its description; toString returns only the description, so anything
 * that renders the object through toString shows the description text.
 */
package com.cat.corelink.model.resource;

public class AEMValue {

    private String aem_code;
    private String aem_description;

    public AEMValue(String aem_code, String aem_description) {
        this.aem_code = aem_code;
        this.aem_description = aem_description;
    }

    public String getAem_code() {
        return aem_code;
    }

    public String getAem_description() {
        return aem_description;
    }

    @Override
    public String toString() {
        return aem_description;
    }
}
