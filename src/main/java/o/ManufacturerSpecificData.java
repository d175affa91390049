/*
 * Reads and writes a device's disconnection-reason byte and product-key int as one JSON object
 * with Gson's streaming API, alongside the fields handled by the DeviceInfo base class. Writing
 * opens the object, emits the two own fields under numeric ids through FieldNameWriter, then lets
 * writeFields add the inherited fields before closing. Reading walks every name, turns it into a
 * numeric id with FieldIdReader, consumes the two own fields itself and passes every other id to
 * readField. The setters only assign the fields that these two methods then serialize.
 */
package o;

import com.google.gson.Gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import common.FieldIdReader;

import java.io.IOException;

public class ManufacturerSpecificData extends DeviceInfo {
    private byte disconnectionReason;
    private int productKey;

    public void setProductKey(int productKey) {
        this.productKey = productKey;
    }

    public void setDisconnectionReason(byte disconnectionReason) {
        this.disconnectionReason = disconnectionReason;
    }

    /**
     * Own fields come before the base fields, and the object stays open until writeFields returns.
     */
    public final void writeManufacturerData(Gson gson, JsonWriter writer, FieldNameWriter nameWriter) throws IOException {
        writer.beginObject();
        // While gson.excluder().requireExpose is set, neither own field is written, and only the
        // base fields appear in the object.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 544);
            TypeAdapterResolver.resolve(gson, byte.class, Byte.valueOf(this.disconnectionReason)).write(writer, Byte.valueOf(this.disconnectionReason));
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            nameWriter.writeName(writer, 447);
            TypeAdapterResolver.resolve(gson, int.class, Integer.valueOf(this.productKey)).write(writer, Integer.valueOf(this.productKey));
        }
        writeFields(gson, writer, nameWriter);
        writer.endObject();
    }

    public final void readManufacturerData(Gson gson, JsonReader reader, FieldIdReader nameReader) throws IOException {
        boolean hasValue;
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = nameReader.nextFieldId(reader);
            // The token is peeked before it is consumed, so a JSON null can be skipped with
            // nextNull and the current field value is kept.
            if (reader.peek() != JsonToken.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            // While requireExpose is set, ids 131 and 212 are not matched here and reach readField
            // like any other id.
            if (!TypeAdapterResolver.requireExpose(gson)) {
                if (fieldId == 131) {
                    if (hasValue) {
                        this.productKey = gson.getAdapter(Integer.class).read(reader).intValue();
                    } else {
                        reader.nextNull();
                    }
                    continue;
                }
                if (fieldId == 212) {
                    if (hasValue) {
                        this.disconnectionReason = gson.getAdapter(Byte.class).read(reader).byteValue();
                    } else {
                        reader.nextNull();
                    }
                    continue;
                }
            }
            // Receives every id not consumed above, so the base class decides what to do with it.
            readField(gson, reader, fieldId);
        }
        reader.endObject();
    }
}
