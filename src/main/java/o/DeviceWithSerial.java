/*
 * Adds a raw asset serial number to the device record and carries it in the same JSON object as
 * the inherited fields. writeWithSerial writes the serial first and then the inherited fields.
 * readWithSerial handles read id 235 itself and passes every other id to readField.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public class DeviceWithSerial extends DeviceInfo {
    /**
     * Package-private, unlike the inherited fields, so classes in package o can read it directly.
     */
    byte[] assetSerialNo;

    public void setAssetSerialNo(byte[] assetSerialNo) {
        this.assetSerialNo = assetSerialNo;
    }

    // <typeAdapter>
    public final void writeWithSerial(
            final Gson gson,
            final JsonWriter jsonWriter,
            final FieldNameWriter fieldNameWriter)
            throws IOException {
        jsonWriter.beginObject();
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 738);
            TypeAdapterResolver.resolve(gson, byte[].class, this.assetSerialNo)
                    .write(jsonWriter, this.assetSerialNo);
        }
        writeFields(gson, jsonWriter, fieldNameWriter);
        jsonWriter.endObject();
    }

    public final void readWithSerial(
            final Gson gson,
            final JsonReader jsonReader,
            final FieldIdReader fieldSelector)
            throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            final int i = fieldSelector.nextFieldId(jsonReader);
            final boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            final boolean flag = TypeAdapterResolver.requireExpose(gson);
            // Id 235 is taken here only while requireExpose is false; otherwise readField skips it
            // like any other value.
            if (flag || i != 235) {
                readField(
                    gson, jsonReader, i
                );
                continue;
            }
            if (hasValue) {
                this.assetSerialNo = gson.getAdapter(byte[].class).read(jsonReader);
                continue;
            }
            // A JSON null clears the serial before the token is consumed.
            this.assetSerialNo = null;
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }
    // </typeAdapter>
}
