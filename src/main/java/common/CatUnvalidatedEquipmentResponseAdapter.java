/*
 * Converts CatUnvalidatedEquipmentResponse objects to and from JSON objects with two string
 * properties, guid and id, as a Gson TypeAdapter. write emits each property name through
 * fieldNameWriter from a numeric id, then serializes the value with an adapter from
 * TypeAdapterResolver.resolve. read gets a numeric id for each incoming property from
 * fieldIndexSelector and assigns the matching field. Both directions check
 * TypeAdapterResolver.requireExpose(gson) for every property.
 */
package common;

import com.cat.corelink.model.cat.CatUnvalidatedEquipmentResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.TypeAdapterResolver;

import java.io.IOException;

public final class CatUnvalidatedEquipmentResponseAdapter extends TypeAdapter implements GeneratedAdapter
{
    private Gson gson;
    /**
     * Consumes each property name during read and returns the int id that the comparisons in read
     * switch on.
     */
    private FieldIdReader fieldIndexSelector;
    /**
     * Writes a property name for a given numeric id during write.
     */
    private FieldNameWriter fieldNameWriter;
    
    public CatUnvalidatedEquipmentResponseAdapter(final Gson gson, final FieldIdReader fieldIndexSelector, final FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIndexSelector = fieldIndexSelector;
        this.fieldNameWriter = fieldNameWriter;
    }
    
    @Override
    public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
        if (o == null) {
            // A null response is written as JSON null, not as an empty object.
            jsonWriter.nullValue();
            return;
        }
        final CatUnvalidatedEquipmentResponse catUnvalidatedEquipmentResponse = (CatUnvalidatedEquipmentResponse)o;
        final Gson gson = this.gson;
        final FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        jsonWriter.beginObject();
        // While TypeAdapterResolver.requireExpose(gson) is set, this field is not written.
        if ((Object)catUnvalidatedEquipmentResponse != catUnvalidatedEquipmentResponse.guid && !TypeAdapterResolver.requireExpose(gson)) {
            // The property name is produced from a numeric id rather than from a literal string.
            fieldNameWriter.writeName(jsonWriter, 524);
            final Class<String> clazz = String.class;
            final String guid = catUnvalidatedEquipmentResponse.guid;
            // The adapter is looked up with both the declared String class and the value being
            // written.
            TypeAdapterResolver.resolve(gson, clazz, guid).write(jsonWriter, guid);
        }
        if ((Object)catUnvalidatedEquipmentResponse != catUnvalidatedEquipmentResponse.id && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(jsonWriter, 777);
            final Class<String> clazz2 = String.class;
            final String id = catUnvalidatedEquipmentResponse.id;
            TypeAdapterResolver.resolve(gson, clazz2, id).write(jsonWriter, id);
        }
        jsonWriter.endObject();
    }
    
    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // A JSON null is consumed and mapped to a null response.
            jsonReader.skipValue();
            return null;
        }
        final CatUnvalidatedEquipmentResponse catUnvalidatedEquipmentResponse = new CatUnvalidatedEquipmentResponse();
        final Gson gson = this.gson;
        final FieldIdReader fieldIndexSelector = this.fieldIndexSelector;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            final int fieldIndex = fieldIndexSelector.nextFieldId(jsonReader);
            // Whether the value is non-null is checked after the name is consumed and before any
            // value token is read.
            final boolean b = jsonReader.peek() != JsonToken.NULL;
            final boolean excluded = TypeAdapterResolver.requireExpose(gson);
            // While requireExpose is set every value is skipped, so the returned object keeps its
            // constructor defaults.
            if (excluded) {
                jsonReader.skipValue();
            }
            else if (fieldIndex == 329) {
                if (b) {
                    catUnvalidatedEquipmentResponse.guid = gson.getAdapter(String.class).read(jsonReader);
                }
                else {
                    // An explicit null clears the field, and nextNull consumes the token so the
                    // loop can move on to the next property.
                    catUnvalidatedEquipmentResponse.guid = null;
                    jsonReader.nextNull();
                }
            }
            else if (fieldIndex == 545) {
                if (b) {
                    catUnvalidatedEquipmentResponse.id = gson.getAdapter(String.class).read(jsonReader);
                }
                else {
                    catUnvalidatedEquipmentResponse.id = null;
                    jsonReader.nextNull();
                }
            }
            else {
                // Unrecognised properties are skipped, so extra JSON properties do not make
                // parsing fail.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return catUnvalidatedEquipmentResponse;
    }
}
