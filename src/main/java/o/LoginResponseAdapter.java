/*
 * Converts LoginResponse to and from JSON whose keys are numeric field ids rather than names.
 * Writing checks Gson's requireExpose flag before each of the two own fields, names them through
 * idWriter, and hands the rest to writeGenericFields on the response. Reading turns each key into
 * an id with fieldNameReader and dispatches on it. Write emits ids 51 and 323, while read matches
 * 696 for loginID and 283 for ssoCookie. All three collaborators are set once in the constructor
 * and shared by every call.
 */
package o;

import com.cat.corelink.model.login.LoginResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

/**
 * Gson adapter for LoginResponse that writes and reads field names as numeric ids through
 * FieldNameWriter and FieldIdReader.
 */
public final class LoginResponseAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldIdReader fieldNameReader;
    private FieldNameWriter idWriter;

    public LoginResponseAdapter(Gson gson2, FieldIdReader fieldNameReader, FieldNameWriter idWriter) {
        gson = gson2;
        this.fieldNameReader = fieldNameReader;
        this.idWriter = idWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null response is written as JSON null, with no object braces around it.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        LoginResponse loginResponse = (LoginResponse) obj;
        Gson gson2 = gson;
        FieldNameWriter nameWriter = idWriter;
        jsonWriter.beginObject();
        // loginID and ssoCookie are written only while requireExpose is false; other
        // fields follow through writeFields.
        if (!(obj == loginResponse.loginID || TypeAdapterResolver.requireExpose(gson2))) {
            nameWriter.writeName(jsonWriter, 51);
            String str = loginResponse.loginID;
            TypeAdapterResolver.resolve(gson2, String.class, str).write(jsonWriter, str);
        }
        if (!(obj == loginResponse.ssoCookie || TypeAdapterResolver.requireExpose(gson2))) {
            nameWriter.writeName(jsonWriter, 323);
            String str2 = loginResponse.ssoCookie;
            TypeAdapterResolver.resolve(gson2, String.class, str2).write(jsonWriter, str2);
        }
        // Called whatever requireExpose says, inside the same object, so its fields follow loginID
        // and ssoCookie.
        loginResponse.writeGenericFields(gson2, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null yields null, and the token is consumed so the caller's reader stays aligned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        LoginResponse loginResponse = new LoginResponse();
        Gson gson2 = gson;
        FieldIdReader idReader = fieldNameReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = idReader.nextFieldId(jsonReader);
            // Checked before dispatch so an explicit null sets the field to null and is consumed
            // with nextNull rather than handed to the String adapter.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            // With requireExpose set, ids 283 and 696 also go to readField, as do all
            // unknown ids.
            if (TypeAdapterResolver.requireExpose(gson2)) {
                loginResponse.readGenericField(gson2, jsonReader, fieldId);
            } else if (fieldId != 283) {
                if (fieldId != 696) {
                    // readGenericField must consume the value, or the next nextFieldId call would
                    // read a value where a key is expected.
                    loginResponse.readGenericField(gson2, jsonReader, fieldId);
                } else if (hasValue) {
                    loginResponse.loginID = gson2.getAdapter(String.class).read(jsonReader);
                } else {
                    loginResponse.loginID = null;
                    jsonReader.nextNull();
                }
            } else if (hasValue) {
                loginResponse.ssoCookie = gson2.getAdapter(String.class).read(jsonReader);
            } else {
                loginResponse.ssoCookie = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
        return loginResponse;
    }
}
