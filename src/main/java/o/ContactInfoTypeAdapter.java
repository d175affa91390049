/*
 * Gson TypeAdapter that converts ContactInfo to and from a JSON object holding four string fields.
 * Field names go through fieldWriter by numeric id when writing and through selector when reading,
 * and the string values go through adapters obtained from Gson. Both directions consult
 * TypeAdapterResolver.requireExpose(gson): when it is set, no field is written and every value
 * read is skipped.
 */
package o;

import com.cat.corelink.model.cat.ContactInfo;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class ContactInfoTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    /**
     * Consumes each property name in read and returns its id, which picks the target field.
     */
    private FieldIdReader selector;
    private Gson gson;
    /**
     * Writes a property name for a given id in write.
     */
    private FieldNameWriter fieldWriter;

    public ContactInfoTypeAdapter(final Gson gson, final FieldIdReader selector, final FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.selector = selector;
        this.fieldWriter = fieldWriter;
    }

    // Field names are written and matched through numeric ids.
    @Override
    public final void write(final JsonWriter out, final Object value) throws IOException {
    	// A null ContactInfo becomes a JSON null rather than an empty object.
    	if(value == null)
    	{
    		out.nullValue();
    		return;
    	}
    	final ContactInfo object = (ContactInfo)value;
        final Gson gson = this.gson;
        final FieldNameWriter fieldWriter = this.fieldWriter;
        out.beginObject();
        // A field is written only when requireExpose is unset and the object is not the same
        // reference as the field's value; the same test guards all four fields.
        if ((Object) object != object.email && !TypeAdapterResolver.requireExpose(gson)) {
        	fieldWriter.writeName(out, 221);
            // The adapter is resolved from the declared String type together with the actual
            // value, then writes that value, which may be null.
            TypeAdapterResolver.resolve(gson, String.class, object.email).write(out, object.email);
        }
        if ((Object) object != object.first_name && !TypeAdapterResolver.requireExpose(gson)) {
        	fieldWriter.writeName(out, 415);
            TypeAdapterResolver.resolve(gson, String.class, object.first_name).write(out, object.first_name);
        }
        if ((Object) object != object.last_name && !TypeAdapterResolver.requireExpose(gson)) {
        	fieldWriter.writeName(out, 108);
            TypeAdapterResolver.resolve(gson, String.class, object.last_name).write(out, object.last_name);
        }
        if ((Object) object != object.phone && !TypeAdapterResolver.requireExpose(gson)) {
        	fieldWriter.writeName(out, 604);
            TypeAdapterResolver.resolve(gson, String.class, object.phone).write(out, object.phone);
        }
        out.endObject();
    }

    /**
     * Reads one ContactInfo. A JSON null yields null and unknown names are skipped. When
     * TypeAdapterResolver.requireExpose(gson) is set, every value is skipped and the ContactInfo stays empty.
     */
    @Override
    public final Object read(final JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        ContactInfo object;
        object = new ContactInfo();
        final Gson gson = this.gson;
        final FieldIdReader selector = this.selector;
        in.beginObject();
        while (in.hasNext()) {
            // The name is consumed here, so the next token is the property's value.
            final int selectName = selector.nextFieldId(in);
            // Peeking after the name shows whether the value is a JSON null, which decides between
            // reading it and consuming it with nextNull.
            final boolean hasValue = in.peek() != JsonToken.NULL;
            if (!TypeAdapterResolver.requireExpose(gson)) {
                // Each id sets one field. A non-null value is read with the String adapter and the
                // loop continues; a null sets the field to null and falls through to nextNull.
                if (selectName == 55) {
                    if (hasValue) {
                        object.phone = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    object.phone = null;
                }
                else if (selectName == 92) {
                    if (hasValue) {
                        object.email = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    object.email = null;
                }
                else if (selectName == 575) {
                    if (hasValue) {
                        object.last_name = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    object.last_name = null;
                }
                else if (selectName == 606) {
                    if (hasValue) {
                        object.first_name = gson.getAdapter(String.class).read(in);
                        continue;
                    }
                    object.first_name = null;
                }
                else {
                    // An unrecognised id has its value skipped, whether or not it is null.
                    in.skipValue();
                    continue;
                }
                // Reached only in the null case of a known id; it consumes the null token so the
                // reader moves on to the next name.
                in.nextNull();
                continue;
            }
            // Reached when requireExpose is set, so the value is skipped without being assigned.
            in.skipValue();
        }
        in.endObject();
        return object;
    }
}
