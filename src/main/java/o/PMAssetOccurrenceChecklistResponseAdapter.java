/*
 * Gson type adapter that writes and reads PMAssetOccurrenceChecklistResponse objects field by
 * field. On output it names fields through a FieldNameWriter; on input a FieldIdReader maps each
 * property name to an integer id. Both fields, name and parts, go through adapters taken from the
 * same Gson instance, with parts typed as a list of PMPartsModel. A null object maps to JSON null
 * and back.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;
import com.cat.corelink.model.cat2.PMPartsModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;
import java.util.List;

public final class PMAssetOccurrenceChecklistResponseAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldIdReader fieldSelector;
    private FieldNameWriter fieldNameWriter;

    public PMAssetOccurrenceChecklistResponseAdapter(Gson gson, FieldIdReader fieldSelector, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldSelector = fieldSelector;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        PMAssetOccurrenceChecklistResponse model = (PMAssetOccurrenceChecklistResponse) value;
        Gson gsonLocal = this.gson;
        FieldNameWriter fieldNameWriterLocal = this.fieldNameWriter;
        writer.beginObject();
        // When TypeAdapterResolver.requireExpose(gsonLocal) is true, no fields are written and the result is
        // an empty object.
        if ((Object) model != model.name && !TypeAdapterResolver.requireExpose(gsonLocal)) {
            // Output names come from the writer's ids (271, 3) and input matching uses the
            // reader's ids (769, 318); these are separate objects, so the numbers need not agree.
            fieldNameWriterLocal.writeName(writer, 271);
            TypeAdapterResolver.resolve(gsonLocal, String.class, model.name).write(writer, model.name);
        }
        if ((Object) model != model.parts && !TypeAdapterResolver.requireExpose(gsonLocal)) {
            fieldNameWriterLocal.writeName(writer, 3);
            // The anonymous TypeToken keeps the full generic type List<PMPartsModel>, which a
            // plain class literal would lose.
            TypeAdapterResolver.resolve(gsonLocal, new TypeToken<List<PMPartsModel>>() {}, model.parts).write(writer, model.parts);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PMAssetOccurrenceChecklistResponse model = new PMAssetOccurrenceChecklistResponse();
        Gson gsonLocal = this.gson;
        FieldIdReader fieldSelectorLocal = this.fieldSelector;
        reader.beginObject();
        while (reader.hasNext()) {
            // Each pass consumes one property name and exactly one value, by reading it, by
            // nextNull, or by skipValue.
            int id = fieldSelectorLocal.nextFieldId(reader);
            // Peeked before dispatch so that a JSON null sets the field to null and is consumed
            // with nextNull rather than being handed to the element adapter.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (!TypeAdapterResolver.requireExpose(gsonLocal)) {
                if (id == 318) {
                    if (hasValue) {
                        model.parts = gsonLocal.getAdapter(new TypeToken<List<PMPartsModel>>() {}).read(reader);
                    } else {
                        model.parts = null;
                        reader.nextNull();
                    }
                    // continue bypasses the trailing skipValue, which would otherwise consume the
                    // next property's name.
                    continue;
                } else if (id == 769) {
                    if (hasValue) {
                        model.name = gsonLocal.getAdapter(String.class).read(reader);
                    } else {
                        model.name = null;
                        reader.nextNull();
                    }
                    continue;
                }
            }
            // Unknown ids, and every field while requireExpose is set, are skipped so the
            // reader stays aligned.
            reader.skipValue();
        }
        reader.endObject();
        return model;
    }
}
