/*
 * Adds a user role string and an mdid byte array to the DeviceInfo parent and streams them to and
 * from a JSON object keyed by numeric field ids. The parent's fields are written and read in the
 * same object. When TypeAdapterResolver.requireExpose(gson) is true, both fields are skipped on
 * write and left to the parent on read.
 */
package o;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import com.google.gson.Gson;

import java.io.IOException;

public class ImageCaptureTypeAdapter extends DeviceInfo {
    String userRole;
    byte[] mdid;

    /**
     * Keeps the caller's array itself, so later changes to it show up in what writeJson emits.
     */
    public void setMDID(byte[] mdid) {
        this.mdid = mdid;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public final void writeJson(Gson gson, JsonWriter writer, FieldNameWriter fieldNameWriter) throws IOException {
        writer.beginObject();
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(writer, 420);
            byte[] bytes = this.mdid;
            TypeAdapterResolver.resolve(gson, byte[].class, bytes).write(writer, bytes);
        }
        if (!((Object) this == this.userRole || TypeAdapterResolver.requireExpose(gson))) {
            fieldNameWriter.writeName(writer, 581);
            String value = this.userRole;
            TypeAdapterResolver.resolve(gson, String.class, value).write(writer, value);
        }
        // Parent fields are written after mdid and userRole, before this method closes the object.
        writeFields(gson, writer, fieldNameWriter);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, FieldIdReader fieldNameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = fieldNameReader.nextFieldId(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (!TypeAdapterResolver.requireExpose(gson)) {
                if (fieldId == 152) {
                    String value = null;
                    if (hasValue) {
                        value = gson.getAdapter(String.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    this.userRole = value;
                    continue;
                } else if (fieldId == 438) {
                    byte[] bytes = null;
                    if (hasValue) {
                        bytes = gson.getAdapter(byte[].class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    this.mdid = bytes;
                    continue;
                }
            }
            // Any id but 152 and 438, and every id while requireExpose is true, is handed to the
            // parent's readField, which must consume its value.
            readField(gson, reader, fieldId);
        }
        reader.endObject();
    }
}
