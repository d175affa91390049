/*
 * Gson TypeAdapter that writes a PMPartsModel as a JSON object and reads one back. Field names
 * pass through integer ids: FieldNameWriter turns an id into the written name, and FieldIdReader
 * turns each read name into an id. Each field's value goes through an adapter from
 * TypeAdapterResolver.resolve on write and from gson.getAdapter on read. A null model is written
 * as JSON null, and a JSON null reads back as null.
 */
package o;

import com.cat.corelink.model.cat2.PMPartsModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class PMPartsModelAdapter extends TypeAdapter implements GeneratedAdapter {

    /**
     * Used for value adapters and for the requireExpose check that guards every field in both
     * directions.
     */
    private Gson gson;
    private FieldIdReader fieldNameReader;
    private FieldNameWriter fieldNameWriter;

    public PMPartsModelAdapter(
            Gson gson,
            FieldIdReader fieldNameReader,
            FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldNameReader = fieldNameReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    // Field names are written and read through numeric indices.
    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        // A null model becomes a JSON null, and no object is opened.
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        PMPartsModel pMPartsModel = (PMPartsModel) o;

        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;

        jsonWriter.beginObject();
        // Each String field is written only when both this reference check and the requireExpose
        // check let it through.
        if ((Object) pMPartsModel != pMPartsModel.description) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
                // The name that appears in the JSON is whatever fieldNameWriter produces for this
                // id.
                fieldNameWriter.writeName(jsonWriter, 531);
                Class<String> boundType = String.class;
                String value = pMPartsModel.description;
                TypeAdapterResolver.resolve(gson, boundType, value).write(jsonWriter, value);
            }
        }
        // isDeleted and quantity have no reference check, only the requireExpose guard; their
        // values are boxed, while boundType names the primitive class.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 232);
            Class<Boolean> boundType = boolean.class;
            Boolean value = pMPartsModel.isDeleted;
            TypeAdapterResolver.resolve(gson, boundType, value).write(jsonWriter, value);
        }
        if ((Object) pMPartsModel != pMPartsModel.number) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
                fieldNameWriter.writeName(jsonWriter, 207);
                Class<String> boundType = String.class;
                String value = pMPartsModel.number;
                TypeAdapterResolver.resolve(gson, boundType, value).write(jsonWriter, value);
            }
        }
        if ((Object) pMPartsModel != pMPartsModel.partId) {
            if (!TypeAdapterResolver.requireExpose(gson)) {
                fieldNameWriter.writeName(jsonWriter, 756);
                Class<String> boundType = String.class;
                String value = pMPartsModel.partId;
                TypeAdapterResolver.resolve(gson, boundType, value).write(jsonWriter, value);
            }
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 308);
            Class<Integer> boundType = int.class;
            Integer value = pMPartsModel.quantity;
            TypeAdapterResolver.resolve(gson, boundType, value).write(jsonWriter, value);
        }

        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed so the reader stays positioned after it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }

        PMPartsModel pMPartsModel = new PMPartsModel();

        Gson gson = this.gson;
        FieldIdReader fieldNameReader = this.fieldNameReader;

        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Reads the next property name and yields its id; z records whether the value that
            // follows is non-null, and this is checked before any value is consumed.
            int i = fieldNameReader.nextFieldId(jsonReader);
            boolean z = jsonReader.peek() != JsonToken.NULL;
            // When requireExpose returns true, no branch runs and every value falls through to
            // skipValue.
            if (!TypeAdapterResolver.requireExpose(gson)) {
                // For the String fields, an explicit JSON null sets the field to null and consumes
                // the token.
                if (i == 20) {
                    if (z) {
                        pMPartsModel.number = gson.getAdapter(String.class).read(jsonReader);
                        continue;
                    } else {
                        pMPartsModel.number = null;
                        jsonReader.nextNull();
                        continue;
                    }
                }
                if (i == 376) {
                    if (z) {
                        pMPartsModel.description = gson.getAdapter(String.class).read(jsonReader);
                        continue;
                    } else {
                        pMPartsModel.description = null;
                        jsonReader.nextNull();
                        continue;
                    }
                }
                if (i == 385) {
                    if (z) {
                        pMPartsModel.partId = gson.getAdapter(String.class).read(jsonReader);
                        continue;
                    } else {
                        pMPartsModel.partId = null;
                        jsonReader.nextNull();
                        continue;
                    }
                }
                if (i == 452) {
                    if (z) {
                        // The adapter reads a boxed Integer, which is unboxed into the int field.
                        pMPartsModel.quantity = gson.getAdapter(Integer.class).read(jsonReader).intValue();
                        continue;
                    } else {
                        // A null quantity is consumed but leaves the field at the value the new
                        // model already held; isDeleted is handled the same way.
                        jsonReader.nextNull();
                        continue;
                    }
                }
                if (i == 528) {
                    if (z) {
                        pMPartsModel.isDeleted = gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    } else {
                        jsonReader.nextNull();
                        continue;
                    }
                }
            }
            // Reached for ids that match no field or when the guard blocks; skipping the whole
            // value keeps the reader aligned on the next name.
            jsonReader.skipValue();
        }
        jsonReader.endObject();
        return pMPartsModel;
    }
}
