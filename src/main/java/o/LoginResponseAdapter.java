package o;

import com.cat.corelink.model.login.LoginResponse;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Gson adapter for LoginResponse that writes and reads field names as numeric ids through
 * FieldNameWriter and FieldNameReader.
 */
public final class LoginResponseAdapter extends TypeAdapter implements GeneratedJsonAdapter {
    private Gson gson;
    private FieldNameReader fieldNameReader;
    private FieldNameWriter idWriter;

    public LoginResponseAdapter(Gson gson2, FieldNameReader currentHeaderCategory, FieldNameWriter clearClipboardWrapper) {
        gson = gson2;
        fieldNameReader = currentHeaderCategory;
        idWriter = clearClipboardWrapper;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        LoginResponse loginResponse = (LoginResponse) obj;
        Gson gson2 = gson;
        FieldNameWriter animatedItemClickListener = idWriter;
        jsonWriter.beginObject();
        // loginID and ssoCookie are written only while setEventsFilter.getApp is false; other
        // fields follow through writeFields.
        if (!(obj == loginResponse.loginID || gson2.setEventsFilter.getApp)) {
            animatedItemClickListener.writeFieldName(jsonWriter, 51);
            String str = loginResponse.loginID;
            RuntimeTypeAdapters.adapterFor(gson2, String.class, str).write(jsonWriter, str);
        }
        if (!(obj == loginResponse.ssoCookie || gson2.setEventsFilter.getApp)) {
            animatedItemClickListener.writeFieldName(jsonWriter, 323);
            String str2 = loginResponse.ssoCookie;
            RuntimeTypeAdapters.adapterFor(gson2, String.class, str2).write(jsonWriter, str2);
        }
        loginResponse.writeFields(gson2, jsonWriter, animatedItemClickListener);
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null becomes a null LoginResponse; skipValue consumes the token.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        LoginResponse loginResponse = new LoginResponse();
        Gson gson2 = gson;
        FieldNameReader currentGroupValue = fieldNameReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = currentGroupValue.readFieldId(jsonReader);
            // Checked before reading so an explicit null sets the field to null and is consumed
            // with nextNull.
            boolean z = jsonReader.peek() != JsonToken.NULL;
            // With setEventsFilter.getApp set, ids 283 and 696 also go to readField, as do all
            // unknown ids.
            if (gson2.setEventsFilter.getApp) {
                loginResponse.readField(gson2, jsonReader, fieldId);
            } else if (fieldId != 283) {
                if (fieldId != 696) {
                    loginResponse.readField(gson2, jsonReader, fieldId);
                } else if (z) {
                    loginResponse.loginID = (String) gson2.getAdapter(String.class).read(jsonReader);
                } else {
                    loginResponse.loginID = null;
                    jsonReader.nextNull();
                }
            } else if (z) {
                loginResponse.ssoCookie = (String) gson2.getAdapter(String.class).read(jsonReader);
            } else {
                loginResponse.ssoCookie = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
        return loginResponse;
    }
}
