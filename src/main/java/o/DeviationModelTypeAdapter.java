/*
 * Reads and writes a DeviationModel as a JSON object holding deviationValue and smuType, using the
 * shared Gson for the values. Member names go through the field-id reader and writer rather than
 * plain strings. A null model maps to a JSON null in both directions.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class DeviationModelTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldIdReader fieldIdReader;
    private FieldNameWriter fieldIdWriter;

    public DeviationModelTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldIdWriter) {
        this.gson = gson;
        this.fieldIdReader = fieldIdReader;
        this.fieldIdWriter = fieldIdWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        // Any object that is not a DeviationModel fails here with a ClassCastException.
        PMAssetOccurrenceRationalizationResponse.DeviationModel deviationModel = (PMAssetOccurrenceRationalizationResponse.DeviationModel) obj;
        Gson gson = this.gson;
        FieldNameWriter fieldIdWriter = this.fieldIdWriter;
        writer.beginObject();
        // With requireExpose on gson.excluder() set, both fields are omitted and the output
        // is {}.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldIdWriter.writeName(writer, 209);
            Double d = deviationModel.deviationValue;
            // deviationValue is a boxed Double, but the adapter is resolved by the runtime value
            // with double.class as the declared type.
            TypeAdapterResolver.resolve(gson, double.class, d).write(writer, d);
        }
        // the model is never the same object as its string, so only the exclusion flag decides
        if ((Object) deviationModel != deviationModel.smuType && !TypeAdapterResolver.requireExpose(gson)) {
            fieldIdWriter.writeName(writer, 504);
            String str = deviationModel.smuType;
            TypeAdapterResolver.resolve(gson, String.class, str).write(writer, str);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PMAssetOccurrenceRationalizationResponse.DeviationModel deviationModel = new PMAssetOccurrenceRationalizationResponse.DeviationModel();
        Gson gson = this.gson;
        FieldIdReader fieldIdReader = this.fieldIdReader;
        reader.beginObject();
        while (reader.hasNext()) {
            // The member name is turned into an int id. On read, id 36 selects smuType and id 190
            // selects deviationValue, and any other id reaches skipValue.
            int fieldId = fieldIdReader.nextFieldId(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // With requireExpose set, nothing is assigned and the model keeps its defaults.
            if (!TypeAdapterResolver.requireExpose(gson)) {
                if (fieldId == 36) {
                    if (hasValue) {
                        // A non-null string replaces smuType, while a JSON null sets it to null.
                        deviationModel.smuType = gson.getAdapter(String.class).read(reader);
                    } else {
                        deviationModel.smuType = null;
                        reader.nextNull();
                    }
                    continue;
                }
                if (fieldId == 190) {
                    if (hasValue) {
                        // The value goes through the boxed Double adapter and is then unboxed.
                        // This only runs when the token is not null.
                        deviationModel.deviationValue = gson.getAdapter(Double.class).read(reader).doubleValue();
                    } else {
                        // For a null deviation value the token is consumed but deviationValue
                        // keeps its current value, unlike smuType, which is cleared.
                        reader.nextNull();
                    }
                    continue;
                }
            }
            // unknown or excluded field
            reader.skipValue();
        }
        reader.endObject();
        return deviationModel;
    }
}
