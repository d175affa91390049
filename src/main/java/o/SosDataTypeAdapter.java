/*
 * Gson TypeAdapter that converts an SOSDataResponseModel to and from a JSON object holding its
 * sosDataList. Field names go through numeric ids: FieldNameWriter is given id 9 on write, and
 * FieldIdReader maps each incoming name to an id, of which only 570 is kept. Both directions defer
 * to TypeAdapterResolver.requireExpose(gson): when it is true, the list is neither written nor
 * read. The list's adapter is obtained through the SosModelList type token.
 */
package o;

import com.cat.corelink.model.cat.sos.SOSDataResponseModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;
import java.util.List;

public final class SosDataTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldIdReader fieldNameSelector;
    private FieldNameWriter fieldWriter;

    public SosDataTypeAdapter(Gson gson, FieldIdReader fieldNameSelector, FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.fieldNameSelector = fieldNameSelector;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null model is written as JSON null, matching how read handles NULL.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        SOSDataResponseModel model = (SOSDataResponseModel) obj;
        Gson gson = this.gson;
        FieldNameWriter fieldWriter = this.fieldWriter;
        writer.beginObject();
        // When the flag on gson's excluder is set, the list is omitted and an empty object
        // is written.
        if (model != model.sosDataList && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(writer, 9);
            // A null list is still handed to the resolved adapter.
            TypeAdapterResolver.resolve(gson, new SosModelList(), model.sosDataList).write(writer, model.sosDataList);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // The null token is consumed so the reader advances past it.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        SOSDataResponseModel model = new SOSDataResponseModel();
        Gson gson = this.gson;
        FieldIdReader fieldNameSelector = this.fieldNameSelector;
        reader.beginObject();
        while (reader.hasNext()) {
            // The name is consumed before peeking, so notNull refers to this field's value.
            int fieldIndex = fieldNameSelector.nextFieldId(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            // Unknown ids, and every field when requireExpose is true, are skipped, so extra JSON
            // fields don't fail parsing.
            if (TypeAdapterResolver.requireExpose(gson) || fieldIndex != 570) {
                reader.skipValue();
            } else if (notNull) {
                model.sosDataList = (List) gson.getAdapter(new SosModelList()).read(reader);
            } else {
                // An explicit null clears the list, and nextNull consumes the token so the loop
                // can move on.
                model.sosDataList = null;
                reader.nextNull();
            }
        }
        reader.endObject();
        return model;
    }
}
