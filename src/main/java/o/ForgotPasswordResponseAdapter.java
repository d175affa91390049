/*
 * Gson type adapter that maps JSON null to and from a null ForgotPasswordResponse. Otherwise it
 * delegates the fields to the model's writeOptionFields and readOptionFields, passing along its
 * gson and the field-id reader or field-name writer.
 */
package o;

import com.cat.corelink.model.cat.needhelp.ForgotPasswordResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

/**
 * Field handling lives in the model's own readJson and writeJson. This adapter only handles JSON
 * null and supplies gson, fieldIdReader and fieldNameWriter.
 */
public final class ForgotPasswordResponseAdapter extends TypeAdapter implements GeneratedAdapter {
    private FieldIdReader fieldIdReader;
    private FieldNameWriter fieldNameWriter;
    private Gson gson;

    public ForgotPasswordResponseAdapter (Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super();
        this.gson = gson;
        this.fieldIdReader = fieldIdReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            ((ForgotPasswordResponse) value).writeOptionFields(gson, out, fieldNameWriter);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // A JSON null is consumed with skipValue so the reader moves past it before null is
        // returned.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // A blank instance is filled in place by readOptionFields, which is handed the reader
        // positioned at the value.
        ForgotPasswordResponse instance = new ForgotPasswordResponse();
        instance.readOptionFields(gson, in, fieldIdReader);
        return instance;
    }
}
