package com.cat.corelink.model.cat;

public class CustomerMigrationStatusResponse {

    public CustomerMigrationStatus migrationStatus;
    /** Whether to show the translated message. */
    public boolean showMessage;
    /** The message translated to the customers language. */
    public String translatedMessage;
    public boolean routeToFM;

    /**
     * Sets only the status; showMessage and routeToFM stay false, and translatedMessage stays
     * null.
     */
    public CustomerMigrationStatusResponse(CustomerMigrationStatus status) {
        migrationStatus = status;
    }

}
