/*
 * Holds the Bluetooth LE GATT identifiers of one device profile: a service UUID, read and write
 * characteristic UUIDs, the client characteristic configuration descriptor and an optional list of
 * notification service UUIDs. Static factories choose this base class or a subclass, either by
 * device type or by matching a service UUID. A static currentDevice keeps the choice from
 * initializeDeviceConstant or setDeviceConstants for later no-argument lookups. The JSON methods
 * stream the five fields as an object keyed by numeric field ids, and handle none of them when
 * TypeAdapterResolver.requireExpose(gson) is true.
 */
package o;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

public class DeviceConstants {
    /**
     * Shared by all callers in the process; null until initializeDeviceConstant or
     * setDeviceConstants assigns it, and each later call replaces it.
     */
    private static DeviceConstants currentDevice;
    private String serviceUuid;
    private String rdCharacteristicUuid;
    private String wrCharacteristicUuid;
    private String clientCharacteristicConfig;
    /**
     * Not set by the constructor, so it stays null unless a subclass or readField with id 41 fills
     * it.
     */
    protected ArrayList<String> notificationServiceUuidList;

    /**
     * These defaults serve WTID, ECAP and every unmatched device type; the last value is the
     * standard Bluetooth descriptor UUID that clients write to enable notifications.
     */
    public DeviceConstants() {
        serviceUuid = "C359EDF0-3F3F-41E3-A739-EF94CCBB8924";
        rdCharacteristicUuid = "C359EDF2-3F3F-41E3-A739-EF94CCBB8924";
        wrCharacteristicUuid = "C359EDF1-3F3F-41E3-A739-EF94CCBB8924";
        clientCharacteristicConfig = "00002902-0000-1000-8000-00805f9b34fb";
    }

    /**
     * OpID selects GattUuids, SmartCAN selects SmartCanDeviceConstants, and WTID, ECAP and any
     * other type fall back to this base class; a null deviceType makes the switch throw
     * NullPointerException.
     */
    public static void initializeDeviceConstant(DeviceType deviceType) {
        switch (deviceType) {
            case WTID:
                currentDevice = new DeviceConstants();
                break;
            case OpID:
                currentDevice = new GattUuids();
                break;
            case ECAP:
                currentDevice = new DeviceConstants();
                break;
            case SmartCAN:
                currentDevice = new SmartCanDeviceConstants();
                break;
            default:
                currentDevice = new DeviceConstants();
                break;
        }
    }

    public static void setDeviceConstants(DeviceConstants deviceConstants) {
        currentDevice = deviceConstants;
    }

    /**
     * Never returns null: with nothing selected it builds a new base instance on every call
     * without storing it, so currentDevice stays null.
     */
    public static DeviceConstants getDeviceConstantsFromDeviceType() {
        if (currentDevice != null) {
            return currentDevice;
        } else {
            return new DeviceConstants();
        }
    }

    /**
     * Uses the same type-to-class mapping as initializeDeviceConstant, but returns a new instance
     * on each call and leaves currentDevice untouched.
     */
    public static DeviceConstants getDeviceConstantsFromDeviceType(DeviceType deviceType) {
        switch (deviceType) {
            case WTID:
                return new DeviceConstants();
            case OpID:
                return new GattUuids();
            case ECAP:
                return new DeviceConstants();
            case SmartCAN:
                return new SmartCanDeviceConstants();
            default:
                return new DeviceConstants();
        }
    }

    /**
     * Compares case-insensitively against the service UUID of a fresh instance of each candidate:
     * SmartCAN first, then the base class, then GattUuids. The first match wins, so a UUID shared
     * by two classes resolves to the earlier one; a null or unmatched id gives null.
     */
    public static DeviceConstants getDeviceConstantsFromProfileID(String profileID) {
        if (profileID == null) {
            return null;
        } else if (profileID.equalsIgnoreCase(new SmartCanDeviceConstants().getSERVICE_UUID())) {
            return new SmartCanDeviceConstants();
        } else if (profileID.equalsIgnoreCase(new DeviceConstants().getSERVICE_UUID())) {
            return new DeviceConstants();
        } else if (profileID.equalsIgnoreCase(new DeviceConstants().getSERVICE_UUID())) {
            return new DeviceConstants();
        } else if (profileID.equalsIgnoreCase(new GattUuids().getSERVICE_UUID())) {
            return new GattUuids();
        } else if (profileID.equalsIgnoreCase(new DeviceConstants().getSERVICE_UUID())) {
            return new DeviceConstants();
        }
        return null;
    }

    public ArrayList<String> getNotificationServiceUuidList() {
        return notificationServiceUuidList;
    }

    public String getSERVICE_UUID() {
        return serviceUuid;
    }

    public String getRD_CHARACTERISTIC_UUID() {
        return rdCharacteristicUuid;
    }

    public String getWR_CHARACTERISTIC_UUID() {
        return wrCharacteristicUuid;
    }

    public String getCLIENT_CHARACTERISTIC_CONFIG() {
        return clientCharacteristicConfig;
    }

    protected final void readField(Gson gson, JsonReader reader, int fieldId) throws IOException {
        // Peeked before reading so a JSON null is consumed with nextNull and stored as null rather
        // than passed to the string or list adapter.
        boolean hasValue = reader.peek() != JsonToken.NULL;
        if (!TypeAdapterResolver.requireExpose(gson)) {
            if (fieldId == 41) {
                ArrayList list = null;
                if (hasValue) {
                    list = (ArrayList) gson.getAdapter(new StringArrayListTypeToken()).read(reader);
                } else {
                    reader.nextNull();
                }
                this.notificationServiceUuidList = list;
                return;
            } else if (fieldId == 102) {
                String value = null;
                if (hasValue) {
                    value = gson.getAdapter(String.class).read(reader);
                } else {
                    reader.nextNull();
                }
                this.wrCharacteristicUuid = value;
                return;
            } else if (fieldId == 689) {
                String value2 = null;
                if (hasValue) {
                    value2 = gson.getAdapter(String.class).read(reader);
                } else {
                    reader.nextNull();
                }
                this.clientCharacteristicConfig = value2;
                return;
            } else if (fieldId == 721) {
                String value3 = null;
                if (hasValue) {
                    value3 = gson.getAdapter(String.class).read(reader);
                } else {
                    reader.nextNull();
                }
                this.serviceUuid = value3;
                return;
            } else if (fieldId == 734) {
                String value4 = null;
                if (hasValue) {
                    value4 = gson.getAdapter(String.class).read(reader);
                } else {
                    reader.nextNull();
                }
                this.rdCharacteristicUuid = value4;
                return;
            }
        }
        // Unmatched ids, and every id when requireExpose is true, land here; skipping keeps the
        // reader on the next name so readJson's loop can continue.
        reader.skipValue();
    }

    public final void writeJson(Gson gson, JsonWriter writer, FieldNameWriter fieldNameWriter) throws IOException {
        writer.beginObject();
        writeFields(gson, writer, fieldNameWriter);
        writer.endObject();
    }

    /**
     * Writes the five fields in a fixed order, each preceded by its numeric name, and writes none
     * when requireExpose is true; null values are handed to the resolved adapter as they are.
     */
    protected final void writeFields(Gson gson, JsonWriter writer, FieldNameWriter fieldNameWriter) throws IOException {
        if (!((Object) this == this.clientCharacteristicConfig || TypeAdapterResolver.requireExpose(gson))) {
            fieldNameWriter.writeName(writer, 354);
            String value = this.clientCharacteristicConfig;
            TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
        }
        if (!((Object) this == this.rdCharacteristicUuid || TypeAdapterResolver.requireExpose(gson))) {
            fieldNameWriter.writeName(writer, 511);
            String value2 = this.rdCharacteristicUuid;
            TypeAdapterResolver.resolve(gson, String.class, value2).write(writer, value2);
        }
        if (!((Object) this == serviceUuid || TypeAdapterResolver.requireExpose(gson))) {
            fieldNameWriter.writeName(writer, 507);
            String value3 = serviceUuid;
            TypeAdapterResolver.resolve(gson, String.class, value3).write(writer, value3);
        }
        if (!((Object) this == this.wrCharacteristicUuid || TypeAdapterResolver.requireExpose(gson))) {
            fieldNameWriter.writeName(writer, 129);
            String value4 = this.wrCharacteristicUuid;
            TypeAdapterResolver.resolve(gson, String.class, value4).write(writer, value4);
        }
        if (!((Object) this == this.notificationServiceUuidList || TypeAdapterResolver.requireExpose(gson))) {
            fieldNameWriter.writeName(writer, 58);
            TypeAdapterResolver.resolve(gson, new StringArrayListTypeToken(), this.notificationServiceUuidList).write(writer, this.notificationServiceUuidList);
        }
    }

    /**
     * Expects the reader at the start of an object; each name becomes a numeric id, and readField
     * must consume exactly one value per call or the endObject call fails.
     */
    public final void readJson(Gson gson, JsonReader reader, FieldIdReader fieldNameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            readField(gson, reader, fieldNameReader.nextFieldId(reader));
        }
        reader.endObject();
    }
}
