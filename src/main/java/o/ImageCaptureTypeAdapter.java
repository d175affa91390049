package o;

import com.google.gson.Gson;

import java.io.IOException;

/**
 * JSON form of a user role and an MDID byte array, using numeric field ids that differ between
 * write and read.
 */
public class ImageCaptureTypeAdapter extends JsonModel {
    String userRole;
    byte[] mdid;

    public void setMDID(byte[] mdid) {
        this.mdid = mdid;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public final void writeJson(Gson gson, JsonStreamWriter writer, FieldNameWriter fieldNameWriter) throws IOException {
        writer.beginObject();
        // The MDID is written even when null, unless the filter flag is set.
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeName(writer, 420);
            byte[] bytes = this.mdid;
            RuntimeAdapters.adapterFor(gson, byte[].class, bytes).write(writer, bytes);
        }
        // A null role is written as well; only the filter flag skips it.
        if (!((Object) this == this.userRole || gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeName(writer, 581);
            String value = this.userRole;
            RuntimeAdapters.adapterFor(gson, String.class, value).write(writer, value);
        }
        // Inherited fields follow inside the same object.
        writeFields(gson, writer, fieldNameWriter);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonStreamReader reader, FieldNameReader fieldNameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = fieldNameReader.readName(reader);
            // Peeking first lets an explicit null be consumed by nextNull and stored as null.
            boolean hasValue = reader.peek() != JsonStreamToken.NULL;
            if (!gson.setEventsFilter.getApp) {
                if (fieldId == 152) {
                    String value = null;
                    if (hasValue) {
                        value = (String) gson.getAdapter(String.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    this.userRole = value;
                    continue;
                } else if (fieldId == 438) {
                    byte[] bytes = null;
                    if (hasValue) {
                        bytes = (byte[]) gson.getAdapter(byte[].class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    this.mdid = bytes;
                    continue;
                }
            }
            // Unmatched ids, and every id while the filter flag is set, go to the inherited
            // readField.
            readField(gson, reader, fieldId);
        }
        reader.endObject();
    }
}
