package common;

import com.cat.corelink.model.cat.CatUnvalidatedEquipmentResponse;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Streams CatUnvalidatedEquipmentResponse to and from JSON field by field; guid and id are the
 * only fields it reads or writes.
 */
public final class CatUnvalidatedEquipmentResponseAdapter extends ValueAdapter implements AdapterFactory
{
    private Gson gson;
    private FieldIndexSelector fieldIndexSelector;
    private FieldNameWriter fieldNameWriter;
    
    public CatUnvalidatedEquipmentResponseAdapter(final Gson gson, final FieldIndexSelector fieldIndexSelector, final FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIndexSelector = fieldIndexSelector;
        this.fieldNameWriter = fieldNameWriter;
    }
    
    @Override
    public final void write(final ValueWriter jsonWriter, final Object o) throws IOException {
        // A null response is written as a JSON null, not as an empty object.
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        final CatUnvalidatedEquipmentResponse catUnvalidatedEquipmentResponse = (CatUnvalidatedEquipmentResponse)o;
        final Gson gson = this.gson;
        final FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        jsonWriter.beginObject();
        // While gson.setEventsFilter.getApp is set, this field is not written.
        if ((Object)catUnvalidatedEquipmentResponse != catUnvalidatedEquipmentResponse.guid && !gson.setEventsFilter.getApp) {
            // Field names go through fieldNameWriter as numeric keys, not literal strings; the
            // reader matches guid by 329, a different number, so both sides change together.
            fieldNameWriter.writeName(jsonWriter, 524);
            final Class<String> clazz = String.class;
            final String guid = catUnvalidatedEquipmentResponse.guid;
            AdapterLookup.adapterFor(gson, clazz, guid).write(jsonWriter, guid);
        }
        if ((Object)catUnvalidatedEquipmentResponse != catUnvalidatedEquipmentResponse.id && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeName(jsonWriter, 777);
            final Class<String> clazz2 = String.class;
            final String id = catUnvalidatedEquipmentResponse.id;
            AdapterLookup.adapterFor(gson, clazz2, id).write(jsonWriter, id);
        }
        jsonWriter.endObject();
    }
    
    @Override
    public final Object read(final ValueReader jsonReader) throws IOException {
        // The null token is consumed here, so the reader is left after it and no object is built.
        if (jsonReader.peek() == ValueToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        final CatUnvalidatedEquipmentResponse catUnvalidatedEquipmentResponse = new CatUnvalidatedEquipmentResponse();
        final Gson gson = this.gson;
        final FieldIndexSelector fieldIndexSelector = this.fieldIndexSelector;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The key is resolved to an index before the value is peeked, so the peek below sees
            // the value token.
            final int fieldIndex = fieldIndexSelector.selectFieldIndex(jsonReader);
            // An explicit null sets the field to null and is consumed with nextNull instead of
            // going through the String adapter.
            final boolean b = jsonReader.peek() != ValueToken.NULL;
            final boolean excluded = gson.setEventsFilter.getApp;
            // While getApp is set every value is skipped, so the returned object keeps its
            // constructor defaults.
            if (excluded) {
                jsonReader.skipValue();
            }
            else if (fieldIndex == 329) {
                if (b) {
                    catUnvalidatedEquipmentResponse.guid = (String) gson.getAdapter(String.class).read(jsonReader);
                }
                else {
                    catUnvalidatedEquipmentResponse.guid = null;
                    jsonReader.nextNull();
                }
            }
            else if (fieldIndex == 545) {
                if (b) {
                    catUnvalidatedEquipmentResponse.id = (String) gson.getAdapter(String.class).read(jsonReader);
                }
                else {
                    catUnvalidatedEquipmentResponse.id = null;
                    jsonReader.nextNull();
                }
            }
            else {
                // Unknown keys are skipped so extra input fields do not stop parsing.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return catUnvalidatedEquipmentResponse;
    }
}
