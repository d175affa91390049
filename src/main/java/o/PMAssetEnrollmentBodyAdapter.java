/*
 * Converts PMAssetEnrollmentBody to and from JSON as a Gson TypeAdapter. Field names are handled
 * as numeric indices: FieldNameWriter emits them on write and FieldIdReader resolves them on read.
 * Nested values are delegated to adapters obtained from the shared Gson instance.
 * TypeAdapterResolver.requireExpose(gson) gates every field both ways, so with it set no fields
 * are written and every incoming value is skipped.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;
import com.cat.corelink.model.cat2.PMAssetResponse;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;
import java.util.List;

import java.io.IOException;

public final class PMAssetEnrollmentBodyAdapter extends TypeAdapter implements GeneratedAdapter {
    /**
     * Supplies delegate adapters and the requireExpose flag for both directions.
     */
    private final com.google.gson.Gson gson;
    private final FieldNameWriter fieldWriter;
    private final FieldIdReader nameSelector;

    public PMAssetEnrollmentBodyAdapter(com.google.gson.Gson gson, FieldIdReader nameSelector, FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.nameSelector = nameSelector;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(JsonWriter out, Object object) throws IOException {
        // A null body becomes a JSON null with no object braces.
        if (object == null) {
            out.nullValue();
            return;
        }
        PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody value = (PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody) object;
        com.google.gson.Gson gson = this.gson;
        FieldNameWriter fieldWriter = this.fieldWriter;
        // Every field is written only while TypeAdapterResolver.requireExpose(gson) is false, so with it set
        // the body becomes an empty object. The write order is asset, occurrence, success.
        out.beginObject();
        // Field names are written by their index in the shared name table.
        if ((Object) value != value.asset && !TypeAdapterResolver.requireExpose(gson)) {
            // The identity check against the body itself also passes for a null asset, so the
            // asset name is written even then and the resolved adapter gets the null.
            fieldWriter.writeName(out, 208);
            TypeAdapterResolver.resolve(gson, PMAssetResponse.class, value.asset).write(out, value.asset);
        }
        if ((Object) value != value.occurrence && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 679);
            // The anonymous TypeToken subclass keeps the List element type available at runtime
            // for adapter lookup.
            TypeAdapterResolver.resolve(gson, new TypeToken<List<PMAssetOccurrenceModel>>() {}, value.occurrence).write(out, value.occurrence);
        }
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 82);
            // No identity check guards success, so it is written whenever the flag is clear.
            TypeAdapterResolver.resolve(gson, boolean.class, value.success).write(out, value.success);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody pMAssetEnrollmentBody;
        boolean notNull;
        // Only the first token is inspected here. Any non-null token is then required by
        // beginObject to open an object.
        JsonToken peek = jsonReader.peek();
        if (peek == JsonToken.NULL) {
            // The null token is consumed so the caller's reader moves past this value.
            jsonReader.skipValue();
            pMAssetEnrollmentBody = null;
        } else {
            // Fields whose names never appear keep the defaults this constructor gives them.
            pMAssetEnrollmentBody = new PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody();
            com.google.gson.Gson gson = this.gson;
            FieldIdReader nameSelector = this.nameSelector;
            jsonReader.beginObject();
            // A repeated name is read again, and the later value overwrites the earlier one.
            while (jsonReader.hasNext()) {
                // Field names are matched by their index in the shared name table.
                int selectName = nameSelector.nextFieldId(jsonReader);
                if (jsonReader.peek() != JsonToken.NULL) {
                    notNull = true;
                } else {
                    notNull = false;
                }
                // 394 maps to success, 448 to asset and 625 to occurrence. Any other name, or any
                // name while requireExpose is set, is skipped.
                if (TypeAdapterResolver.requireExpose(gson) || selectName != 394) {
                    if (TypeAdapterResolver.requireExpose(gson) || selectName != 448) {
                        if (TypeAdapterResolver.requireExpose(gson) || selectName != 625) {
                            jsonReader.skipValue();
                        } else if (notNull) {
                            // The list adapter reads the whole array, leaving the reader at the
                            // next name.
                            pMAssetEnrollmentBody.occurrence = gson.getAdapter(new TypeToken<List<PMAssetOccurrenceModel>>() {}).read(jsonReader);
                        } else {
                            pMAssetEnrollmentBody.occurrence = null;
                            // nextNull consumes the null token. Without it, the next nextFieldId
                            // call would meet a value instead of a name.
                            jsonReader.nextNull();
                        }
                    } else if (notNull) {
                        pMAssetEnrollmentBody.asset = gson.getAdapter(PMAssetResponse.class).read(jsonReader);
                    } else {
                        pMAssetEnrollmentBody.asset = null;
                        jsonReader.nextNull();
                    }
                } else if (notNull) {
                    // The value is read as a boxed Boolean through Gson's adapter for that class.
                    pMAssetEnrollmentBody.success = gson.getAdapter(Boolean.class).read(jsonReader);
                } else {
                    // Unlike asset and occurrence, a JSON null for success assigns nothing, so
                    // success keeps its earlier value.
                    jsonReader.nextNull();
                }
            }
            // This consumes the closing brace after the last field; reading stops at the first
            // name-less position.
            jsonReader.endObject();
        }
        // The result is null for a JSON null, otherwise the filled body.
        return pMAssetEnrollmentBody;
    }
}
