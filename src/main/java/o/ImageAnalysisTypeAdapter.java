/*
 * Streams a label and two byte arrays to and from a JSON object keyed by numeric field ids,
 * nesting the JsonModel parent's fields in the same object through writeFields and readField. When
 * gson.setEventsFilter.getApp is true, these three fields are neither written nor read, and their
 * values are passed to the parent's readField instead.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

public class ImageAnalysisTypeAdapter extends JsonModel {
    String label;
    byte[] primaryBytes;
    byte[] secondaryBytes;

    /**
     * Writes primaryBytes, secondaryBytes and label in that order, then the parent's fields, all
     * inside one object; null arrays are passed to the resolved adapter as they are.
     */
    public final void writeJson(Gson gson, JsonStreamWriter writer, FieldNameWriter fieldNameWriter) throws IOException {
        writer.beginObject();
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeName(writer, 420);
            byte[] bytes = this.primaryBytes;
            RuntimeAdapters.adapterFor(gson, byte[].class, bytes).write(writer, bytes);
        }
        if (!gson.setEventsFilter.getApp) {
            fieldNameWriter.writeName(writer, 523);
            byte[] bytes2 = this.secondaryBytes;
            RuntimeAdapters.adapterFor(gson, byte[].class, bytes2).write(writer, bytes2);
        }
        if (!((Object) this == this.label || gson.setEventsFilter.getApp)) {
            fieldNameWriter.writeName(writer, 581);
            String value = this.label;
            RuntimeAdapters.adapterFor(gson, String.class, value).write(writer, value);
        }
        writeFields(gson, writer, fieldNameWriter);
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonStreamReader reader, FieldNameReader fieldNameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = fieldNameReader.readName(reader);
            // Peeked once per field so a JSON null is consumed with nextNull and stored as null
            // instead of reaching the String or byte[] adapter.
            boolean hasValue = reader.peek() != JsonStreamToken.NULL;
            if (!gson.setEventsFilter.getApp) {
                if (fieldId == 152) {
                    String value = null;
                    if (hasValue) {
                        value = (String) gson.getAdapter(String.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    this.label = value;
                    continue;
                } else if (fieldId == 438) {
                    byte[] bytes = null;
                    if (hasValue) {
                        bytes = (byte[]) gson.getAdapter(byte[].class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    this.primaryBytes = bytes;
                    continue;
                } else if (fieldId == 747) {
                    byte[] bytes2 = null;
                    if (hasValue) {
                        bytes2 = (byte[]) gson.getAdapter(byte[].class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    this.secondaryBytes = bytes2;
                    continue;
                }
            }
            // Ids other than 152, 438 and 747, and every id while getApp is true, go to the
            // parent, which must consume the value for the loop to reach endObject.
            readField(gson, reader, fieldId);
        }
        reader.endObject();
    }
}
