/*
 * Converts CatCredentials to and from JSON with Gson's streaming reader and writer. The Gson
 * instance and the numeric field-id reader and writer are stored once at construction and reused
 * by every call. write emits a JSON null for a null value; otherwise it writes one object holding
 * expires_in, then impersonated, then whatever the model's writeFields adds. read accepts a JSON
 * null as well, then walks the object's members by numeric id. It handles the two known ids itself
 * and passes every other id to the model's readField. Handling of each known field is checked
 * against TypeAdapterResolver.requireExpose(gson) on every pass.
 */
package o;

import com.cat.corelink.model.login.CatCredentials;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class CatCredentialsAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldIdReader fieldIdReader;
    private FieldNameWriter fieldNameWriter;


    public CatCredentialsAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIdReader = fieldIdReader;
        this.fieldNameWriter = fieldNameWriter;
    }


    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // The cast throws ClassCastException for any non-null value that is not a CatCredentials.
        CatCredentials object = (CatCredentials) value;

        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;

        out.beginObject();

        // Each field is written only while TypeAdapterResolver.requireExpose(gson) is false. The write ids 445
        // and 149 differ from the read ids 596 and 550.
        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 445);

            TypeAdapter adapter = TypeAdapterResolver.resolve(gson, long.class, object.expires_in);
            adapter.write(out, object.expires_in);
        }

        if (!TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 149);
            TypeAdapter adapter2 = TypeAdapterResolver.resolve(gson, boolean.class, object.impersonated);
            adapter2.write(out, object.impersonated);
        }
        // This runs after the two fields above and before endObject, so the model's own names land
        // inside the same JSON object.
        object.writeFields(gson, out, fieldNameWriter);
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // skipValue consumes the null token, so the caller's reader moves past this value.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        CatCredentials object = new CatCredentials();
        Gson gson = this.gson;
        FieldIdReader fieldIdReader = this.fieldIdReader;
        in.beginObject();
        while (in.hasNext()) {
            // The member's value is peeked and read right after this call, so the id reader must
            // leave the stream at the value and not at the name.
            int fieldId = fieldIdReader.nextFieldId(in);
            boolean peekNull = in.peek() != JsonToken.NULL; // Not a null.

            if (!TypeAdapterResolver.requireExpose(gson)) {
                if (fieldId == 596) {
                    if (peekNull) {
                        object.expires_in = gson.getAdapter(Long.class).read(in);
                    } else {
                        // A JSON null is consumed and the field keeps whatever value the new
                        // object already had.
                        in.nextNull();
                    }
                    // The continue stops a handled field from being passed on to
                    // readField.
                    continue;
                }
            }

            if (!TypeAdapterResolver.requireExpose(gson)) {
                if (fieldId == 550) {
                    if (peekNull) {
                        object.impersonated = gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    continue;
                }
            }

            // Fields not handled above are read by the model itself.
            object.readField(gson, in, fieldId);
        }
        // The loop ends only when hasNext is false, so this consumes the closing brace of the
        // object opened at beginObject.
        in.endObject();
        return object;
    }
}
