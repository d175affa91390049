/*
 * Holds a device's address, names, connection state, signal strength, last-seen time and raw
 * manufacturer data, and moves them to and from a JSON object through Gson's streaming reader and
 * writer. readFields opens the object, turns each name into a numeric id with FieldIdReader, then
 * calls readField once per id. write opens the object around writeFields, which names each field
 * by id through FieldNameWriter. Subclasses reuse writeFields and readField for the inherited
 * fields inside their own object. While TypeAdapterResolver.requireExpose(gson) is true, no field
 * is written and every value read is skipped.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.FieldIdReader;

import java.io.IOException;
import java.util.Date;

public class DeviceInfo {

    private String address;
    private String displayName;
    /**
     * Stored separately from lastSeen; nothing in this class keeps the two in step.
     */
    private long lastSeenInMilliseconds;
    private Date lastSeen;
    private String name;
    private boolean connected;
    private int rssi;
    private byte[] manufacturerData;
    
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLastSeenInMilliseconds(long lastSeenInMilliseconds) {
        this.lastSeenInMilliseconds = lastSeenInMilliseconds;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setLastSeen(Date lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setManufacturerData(byte[] manufacturerData) {
        this.manufacturerData = manufacturerData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public final void readFields(
            final Gson gson, 
            final JsonReader jsonReader, 
            final FieldIdReader fieldSelector)
            throws IOException {
        // Must be balanced by endObject after the loop; ids not known here are consumed by
        // readField, so hasNext stays aligned on names.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            this.readField(
                gson, jsonReader, fieldSelector.nextFieldId(jsonReader)
            );
        }
        jsonReader.endObject();
    }

    // <typeAdapter>
    protected final void writeFields(
            final Gson gson, 
            final JsonWriter jsonWriter,
            final FieldNameWriter fieldNameWriter) throws IOException {
        // Writes names and values only, without beginObject or endObject, so callers must wrap it;
        // subclasses call it after their own fields. The identity tests against this cannot fail
        // for these String and Date fields. Each is written, null included, unless
        // TypeAdapterResolver.requireExpose(gson) is set.
        if ((Object) this != this.displayName && !TypeAdapterResolver.requireExpose(gson)) {
            // Each field name is given to FieldNameWriter as a number, not as text, and these
            // write ids are not the ids readField switches on: displayName is written as 496 but
            // read as 347.
            fieldNameWriter.writeName(jsonWriter, 496);
            TypeAdapterResolver.resolve(
                gson, String.class, this.displayName)
            .write(jsonWriter, this.displayName);
        }
        if ((Object) this != this.address && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 168);
            TypeAdapterResolver.resolve(
                gson, String.class, this.address
            ).write(jsonWriter, this.address);
        }
        // Primitive fields have no identity test, so they are written whenever requireExpose is
        // false.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 454);
            TypeAdapterResolver.resolve(
                gson, boolean.class, 
                this.connected).write(jsonWriter, this.connected);
        }
        if ((Object) this != this.lastSeen && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 585);
            TypeAdapterResolver.resolve(
                gson,
                Date.class,
                this.lastSeen
            ).write(jsonWriter, this.lastSeen);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 657);
            TypeAdapterResolver.resolve(
                gson,
                long.class,
                this.lastSeenInMilliseconds
            ).write(jsonWriter, this.lastSeenInMilliseconds);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 102);
            TypeAdapterResolver.resolve(
                gson,
                byte[].class,
                this.manufacturerData
            ).write(jsonWriter, this.manufacturerData);
        }
        if ((Object) this != this.name && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 271);
            TypeAdapterResolver.resolve(
                gson,
                String.class,
                this.name
            ).write(jsonWriter, this.name);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 687);
            TypeAdapterResolver.resolve(
                gson, 
                int.class, 
                this.rssi
            ).write(jsonWriter, this.rssi);
        }
    }

    protected final void readField(
            final Gson gson,
            final JsonReader jsonReader, 
            final int i)
            throws IOException {

        // peek only looks at the next token, so the value is still there for the adapter, nextNull
        // or skipValue below.
        boolean present = true;
        if (jsonReader.peek() == JsonToken.NULL) {
            present = false;
        }
        // When this is true every id, known or not, ends at skipValue.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            // Id 11 is checked before the switch but follows the same rule as the other reference
            // fields: a JSON null clears manufacturerData.
            if (i == 11) {
                if (present) {
                    this.manufacturerData = gson.getAdapter(byte[].class).read(jsonReader);
                    return;
                }
                this.manufacturerData = null;
                jsonReader.nextNull();
                return;
            }
            switch (i) {
                // For the primitive fields (this one, connected and rssi) a JSON null is consumed
                // but the previous value is kept, since a primitive cannot hold null.
                case 29:
                    if (present) {
                        // The adapter returns a boxed Long that is unboxed into the long field;
                        // null never reaches here because present was tested.
                        this.lastSeenInMilliseconds = gson.getAdapter(Long.class).read(jsonReader);
                        return;
                    }
                    jsonReader.nextNull();
                    return;
                case 133:
                    if (present) {
                        this.address = gson.getAdapter(String.class).read(jsonReader);
                        return;
                    }
                    // For reference fields a JSON null clears the field before the token is
                    // consumed.
                    this.address = (String) null;
                    jsonReader.nextNull();
                    return;
                case 347:
                    if (present) {
                        this.displayName = gson.getAdapter(String.class).read(jsonReader);
                        return;
                    }
                    this.displayName = null;
                    jsonReader.nextNull();
                    return;
                case 434:
                    if (present) {
                        this.connected = gson.getAdapter(Boolean.class).read(jsonReader);
                        return;
                    }
                    jsonReader.nextNull();
                    return;
                case 634:
                    if (present) {
                        this.rssi = gson.getAdapter(Integer.class).read(jsonReader);
                        return;
                    }
                    jsonReader.nextNull();
                    return;
                case 761:
                    if (present) {
                        this.lastSeen = gson.getAdapter(Date.class).read(jsonReader);
                        return;
                    }
                    this.lastSeen = null;
                    jsonReader.nextNull();
                    return;
                case 769:
                    if (present) {
                        this.name = gson.getAdapter(String.class).read(jsonReader);
                        return;
                    }
                    this.name = (String) null;
                    jsonReader.nextNull();
                    return;
                // Unknown ids, for example 999, leave the switch and reach skipValue.
                default:
                    break;
            }
        }
        // skipValue consumes the whole value, nested arrays and objects included, so the caller's
        // next hasNext lands on a name.
        jsonReader.skipValue();
    }

    /**
     * Entry point for writing a plain DeviceInfo; subclasses open their own object instead and
     * call writeFields inside it.
     */
    public final void write(Gson gson, JsonWriter jsonWriter,
            FieldNameWriter fieldNameWriter) throws IOException {
        jsonWriter.beginObject();
        this.writeFields(gson, jsonWriter, fieldNameWriter);
        jsonWriter.endObject();
    }

    // </typeAdapter>

}
