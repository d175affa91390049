/*
 * Converts DealerModel objects to and from JSON for Gson. write emits an object with seven fields,
 * each named by fieldNameWriter from a numeric id and encoded by an adapter that
 * TypeAdapterResolver picks from the shared Gson. read walks an object, turns each property name
 * into an int id through fieldNameMapper, and switches on that id to fill a fresh model. Each
 * method keeps its own table of ids. TypeAdapterResolver.requireExpose(gson) is checked for every
 * field, so its state gates both directions.
 */
package support;

import com.cat.corelink.model.cat.AddressInfo;
import com.cat.corelink.model.cat.ContactInfo;
import com.cat.corelink.model.cat.DealerModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.TypeAdapterResolver;

import java.io.IOException;

public final class DealerModelTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    /**
     * Supplies the adapters for nested AddressInfo, ContactInfo and String values, and is the
     * argument passed to requireExpose.
     */
    private Gson gson;
    /**
     * Used only by read, to turn each JSON property name into the int id the switch dispatches on.
     */
    private FieldIdReader fieldNameMapper;
    /**
     * Used only by write, to emit the property name for a given int id.
     */
    private FieldNameWriter fieldNameWriter;

    public DealerModelTypeAdapter(Gson gson, FieldIdReader fieldNameMapper, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldNameMapper = fieldNameMapper;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null model is written as JSON null rather than as an object, so no field ids are used.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        // Any non-null value that is not a DealerModel fails here with ClassCastException.
        DealerModel dealerModel = (DealerModel) obj;
        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        // While requireExpose is set, the result is always an empty object.
        writer.beginObject();
        // The self-comparison is never true, so each field is written unless
        // TypeAdapterResolver.requireExpose(gson) is set. Null fields are still handed to the resolved
        // adapter.
        if (dealerModel.address != dealerModel.address || TypeAdapterResolver.requireExpose(gson)) {
        } else {
            // The name must go out before its value, because JsonWriter rejects a value inside an
            // object that has no preceding name.
            fieldNameWriter.writeName(writer, 157);
            TypeAdapterResolver.resolve(gson, AddressInfo.class, dealerModel.address).write(writer, dealerModel.address);
        }
        if (dealerModel.corelink_rep != dealerModel.corelink_rep || TypeAdapterResolver.requireExpose(gson)) {
        } else {
            fieldNameWriter.writeName(writer, 416);
            TypeAdapterResolver.resolve(gson, ContactInfo.class, dealerModel.corelink_rep).write(writer, dealerModel.corelink_rep);
        }
        if (dealerModel.created_at != dealerModel.created_at || TypeAdapterResolver.requireExpose(gson)) {
        } else {
            fieldNameWriter.writeName(writer, 295);
            TypeAdapterResolver.resolve(gson, String.class, dealerModel.created_at).write(writer, dealerModel.created_at);
        }
        if (dealerModel.dealer_code != dealerModel.dealer_code || TypeAdapterResolver.requireExpose(gson)) {
        } else {
            fieldNameWriter.writeName(writer, 495);
            TypeAdapterResolver.resolve(gson, String.class, dealerModel.dealer_code).write(writer, dealerModel.dealer_code);
        }
        if (dealerModel.id != dealerModel.id || TypeAdapterResolver.requireExpose(gson)) {
        } else {
            fieldNameWriter.writeName(writer, 73);
            TypeAdapterResolver.resolve(gson, String.class, dealerModel.id).write(writer, dealerModel.id);
        }
        if (dealerModel.name != dealerModel.name || TypeAdapterResolver.requireExpose(gson)) {
        } else {
            fieldNameWriter.writeName(writer, 271);
            TypeAdapterResolver.resolve(gson, String.class, dealerModel.name).write(writer, dealerModel.name);
        }
        if (dealerModel.updated_at != dealerModel.updated_at || TypeAdapterResolver.requireExpose(gson)) {
        } else {
            fieldNameWriter.writeName(writer, 455);
            TypeAdapterResolver.resolve(gson, String.class, dealerModel.updated_at).write(writer, dealerModel.updated_at);
        }
        // Closes the object opened above even when every field was skipped.
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null becomes a null model, and skipValue consumes the token so the stream stays
        // positioned after it.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Properties absent from the JSON leave these fields at whatever DealerModel's constructor
        // sets.
        DealerModel dealerModel = new DealerModel();
        Gson gson = this.gson;
        FieldIdReader fieldNameMapper = this.fieldNameMapper;
        reader.beginObject();
        while (reader.hasNext()) {
            // Consumes the property name, so the reader now sits on that property's value.
            int fieldIndex = fieldNameMapper.nextFieldId(reader);
            // Computed before the switch so each case can choose between reading with its adapter
            // and consuming a null.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // While requireExpose is set, every value is skipped and the model keeps its default
            // field values.
            if (!TypeAdapterResolver.requireExpose(gson)) {
                // Unknown field indices fall through to skipValue below.
                switch (fieldIndex) {
                    // Example: a property whose id is 157 with the value null sets dealer_code to
                    // null and consumes the null with nextNull, which leaves the reader at the
                    // next name.
                    case 157: {
                        if (hasValue) {
                            dealerModel.dealer_code = gson.getAdapter(String.class).read(reader);
                            // continue goes back to hasNext, so the skipValue below never runs
                            // after a value has been read; falling through would discard the
                            // following property.
                            continue;
                        }
                        dealerModel.dealer_code = null;
                        reader.nextNull();
                        continue;
                    }
                    case 189: {
                        if (hasValue) {
                            dealerModel.id = gson.getAdapter(String.class).read(reader);
                            continue;
                        }
                        dealerModel.id = null;
                        reader.nextNull();
                        continue;
                    }
                    case 341: {
                        if (hasValue) {
                            dealerModel.corelink_rep = gson.getAdapter(ContactInfo.class).read(reader);
                            continue;
                        }
                        dealerModel.corelink_rep = null;
                        reader.nextNull();
                        continue;
                    }
                    case 398: {
                        if (hasValue) {
                            dealerModel.updated_at = gson.getAdapter(String.class).read(reader);
                            continue;
                        }
                        dealerModel.updated_at = null;
                        reader.nextNull();
                        continue;
                    }
                    case 590: {
                        if (hasValue) {
                            dealerModel.created_at = gson.getAdapter(String.class).read(reader);
                            continue;
                        }
                        dealerModel.created_at = null;
                        reader.nextNull();
                        continue;
                    }
                    case 769: {
                        if (hasValue) {
                            dealerModel.name = gson.getAdapter(String.class).read(reader);
                            continue;
                        }
                        dealerModel.name = null;
                        reader.nextNull();
                        continue;
                    }
                    case 795: {
                        if (hasValue) {
                            dealerModel.address = gson.getAdapter(AddressInfo.class).read(reader);
                            continue;
                        }
                        dealerModel.address = null;
                        reader.nextNull();
                        continue;
                    }
                }
            }
            // Reached only for unmatched indices or while requireExpose is set. It discards the
            // whole value, including nested objects or arrays.
            reader.skipValue();
        }
        // The loop ends only when hasNext is false, so the next token is the end of this object.
        reader.endObject();
        return dealerModel;
    }
}
