/*
 * Supplies fixed UUID strings for a Bluetooth GATT service, its read and write characteristics and
 * the client configuration descriptor, overriding the DeviceConstants getters.
 */
package o;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class GattUuids extends DeviceConstants {
    @NotNull private String serviceUuid = "C359FBF0-3F3F-41E3-A739-EF94CCBB8924";
    @NotNull private String rdCharacteristicUuid = "C359FEF1-3F3F-41E3-A739-EF94CCBB8924";
    @NotNull private String wrCharacteristicUuid = "C359FBF2-3F3F-41E3-A739-EF94CCBB8924";

    /**
     * Written in the standard Bluetooth base UUID form.
     */
    @NotNull private String clientConfigUuid = "00002902-0000-1000-8000-00805f9b34fb";

    @Override
    @NotNull
    public String getSERVICE_UUID() {
        return this.serviceUuid;
    }

    @Override
    @NotNull
    public String getRD_CHARACTERISTIC_UUID() {
        return this.rdCharacteristicUuid;
    }

    @Override
    @NotNull
    public String getWR_CHARACTERISTIC_UUID() {
        return this.wrCharacteristicUuid;
    }

    @Override
    @NotNull
    public String getCLIENT_CHARACTERISTIC_CONFIG() {
        return this.clientConfigUuid;
    }

    @Override
    @NotNull
    public ArrayList<String> getNotificationServiceUuidList() {
        // Replaces the inherited field with a new list on each call, so a list returned earlier is
        // not changed; only the read characteristic is added.
        notificationServiceUuidList = new ArrayList<>();
        notificationServiceUuidList.add(this.getRD_CHARACTERISTIC_UUID());
        return notificationServiceUuidList;
    }
}
