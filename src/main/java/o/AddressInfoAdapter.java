/*
 * Serialises AddressInfo to JSON and back for Gson, writing address1, city, state and zip in that
 * order under names that FieldNameWriter produces from numeric ids. On read, FieldIdReader turns
 * each key into an id that selects the field. The Gson instance is used twice per field:
 * TypeAdapterResolver.requireExpose decides whether the field is handled at all, and a Gson
 * adapter converts the String value. Reading a JSON object returns a newly built AddressInfo whose
 * unmatched fields keep their constructor defaults.
 */
package o;

import com.cat.corelink.model.cat.AddressInfo;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

// Field names are written and read by numeric index instead of by reflection.
public final class AddressInfoAdapter extends TypeAdapter implements GeneratedAdapter {
    /**
     * Supplies the String adapters and is the argument every requireExpose check receives.
     */
    private Gson gson;
    /**
     * Turns each key of an incoming object into the int id matched in read.
     */
    private FieldIdReader selector;
    /**
     * Emits a field name given its numeric id.
     */
    private FieldNameWriter fieldWriter;

    /**
     * The same three instances serve every write and read call made on this adapter.
     */
    public AddressInfoAdapter(Gson gson, FieldIdReader selector, FieldNameWriter fieldAppender) {
        this.gson = gson;
        this.selector = selector;
        this.fieldWriter = fieldAppender;
    }

    @Override
    public final void write(JsonWriter out, Object model) throws IOException {
        // Null input is written as JSON null instead of an object.
        if (model == null) {
            out.nullValue();
            return;
        }
        AddressInfo addressInfo = (AddressInfo) model;
        Gson gson = this.gson;
        FieldNameWriter fieldWriterCopy = this.fieldWriter;
        // While requireExpose is true no field is written and the output is an empty
        // object.
        out.beginObject();
        // Each field repeats both the reference check and a fresh requireExpose call, so the flag
        // is evaluated per field rather than once per object.
        if ((Object) addressInfo != addressInfo.address1 && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriterCopy.writeName(out, 489);
            Class<String> address1Type = String.class;
            String address1 = addressInfo.address1;
            // resolve gets both the declared String type and the runtime value, and the adapter it
            // returns writes the value.
            TypeAdapterResolver.resolve(gson, address1Type, address1).write(out, address1);
        }
        if ((Object) addressInfo != addressInfo.city && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriterCopy.writeName(out, 776);
            Class<String> cityType = String.class;
            String city = addressInfo.city;
            TypeAdapterResolver.resolve(gson, cityType, city).write(out, city);
        }
        if ((Object) addressInfo != addressInfo.state && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriterCopy.writeName(out, 164);
            Class<String> stateType = String.class;
            String state = addressInfo.state;
            TypeAdapterResolver.resolve(gson, stateType, state).write(out, state);
        }
        if ((Object) addressInfo != addressInfo.zip && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriterCopy.writeName(out, 211);
            Class<String> zipType = String.class;
            String zip = addressInfo.zip;
            TypeAdapterResolver.resolve(gson, zipType, zip).write(out, zip);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        AddressInfo addressInfoInstance = new AddressInfo();
        Gson gson = this.gson;
        FieldIdReader selectorCopy = this.selector;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int constantPoolIndex = selectorCopy.nextFieldId(jsonReader);
            // value_ records whether the pending value is JSON null before any branch consumes it.
            boolean value_ = true;
            if (jsonReader.peek() == JsonToken.NULL) {
                value_ = false;
            }
            if (!TypeAdapterResolver.requireExpose(gson)) {
                // Read ids differ from write ids for the same field (zip is 211 when written, 209
                // here), so changing one set does not change the other.
                if (constantPoolIndex == 209) {
                    if (value_) {
                        addressInfoInstance.zip = gson.getAdapter(String.class).read(jsonReader);
                    } else {
                        // An explicit null overwrites the constructor's value, and nextNull
                        // consumes the token so the loop moves to the next key.
                        addressInfoInstance.zip = null;
                        jsonReader.nextNull();
                    }
                } else if (constantPoolIndex == 410) {
                    if (value_) {
                        addressInfoInstance.city = gson.getAdapter(String.class).read(jsonReader);
                    } else {
                        addressInfoInstance.city = null;
                        jsonReader.nextNull();
                    }
                } else if (constantPoolIndex == 687) {
                    if (value_) {
                        addressInfoInstance.address1 = gson.getAdapter(String.class).read(jsonReader);
                    } else {
                        addressInfoInstance.address1 = null;
                        jsonReader.nextNull();
                    }
                } else if (constantPoolIndex == 773) {
                    if (value_) {
                        addressInfoInstance.state = gson.getAdapter(String.class).read(jsonReader);
                    } else {
                        addressInfoInstance.state = null;
                        jsonReader.nextNull();
                    }
                } else {
                    // Unrecognised keys, and every key while requireExpose is set, are
                    // skipped rather than failing the read.
                    jsonReader.skipValue();
                }
            } else {
                jsonReader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the caller's reader positioned just after this
        // object.
        jsonReader.endObject();
        return addressInfoInstance;
    }
}
