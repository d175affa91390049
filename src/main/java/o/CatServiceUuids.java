/*
 * Ties DeviceConstants to one fixed service UUID string and to a notification UUID list that is
 * always empty.
 */
package o;

import java.util.ArrayList;

public final class CatServiceUuids extends DeviceConstants {
    @Override public final String getSERVICE_UUID() {
        return SERVICE_UUID;
    }

    @Override
    public final ArrayList<String> getNotificationServiceUuidList() {
        // Replaces the inherited field with a new empty list on every call, so anything added to
        // an earlier returned list is no longer in the field.
        notificationServiceUuidList = new ArrayList<>();
        return notificationServiceUuidList;
    }

    /**
     * Set during construction, so getSERVICE_UUID sees it even though it is declared after the
     * methods.
     */
    private String SERVICE_UUID = "C359ECF0-3F3F-41E3-A739-EF94CCBB8924";
    private String UUID_ALT1 = "C359EDF7-3F3F-41E3-A739-EF94CCBB8924";
    private String UUID_ALT2 = "C359EDF9-3F3F-41E3-A739-EF94CCBB8924";
    private String UUID_ALT3 = "C359EDF9-3F3F-41E3-A739-EF94CCBB8924";
    private String UUID_ALT4 = "C359EDFA-3F3F-41E3-A739-EF94CCBB8924";
    private String UUID_ALT5 = "C359EDFA-3F3F-41E3-A739-EF94CCBB8924";
    private String UUID_ALT6 = "C359FBF2-3F3F-41E3-A739-EF94CCBB8924";

}
