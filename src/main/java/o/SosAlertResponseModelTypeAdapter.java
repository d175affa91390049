/*
 * Converts SOSAlertResponseModel, whose only member sosMap goes through the map type described by
 * MapStringBooleanTypeToken, to and from JSON. write emits sosMap under writeName id 9. read
 * accepts it only under nameReader id 570 and skips every other member.
 */
package o;

import com.cat.corelink.model.cat.sos.SOSAlertResponseModel;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;
import java.util.Map;

public final class SosAlertResponseModelTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldIdReader nameReader;
    private FieldNameWriter fieldWriter;

    public SosAlertResponseModelTypeAdapter(Gson gson, FieldIdReader nameReader, FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        SOSAlertResponseModel model = (SOSAlertResponseModel) value;
        Gson gson = this.gson;
        FieldNameWriter fieldWriter = this.fieldWriter;
        out.beginObject();
        // The model is compared with its own map, so a null sosMap still passes and is handed to
        // the resolved map adapter; only requireExpose(gson) drops the member.
        if (model != model.sosMap && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 9);
            // A new token is built on each call and passed to resolve together with the current
            // map.
            TypeAdapterResolver.resolve(gson, new MapStringBooleanTypeToken(), model.sosMap).write(out, model.sosMap);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        boolean hasValue;
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        SOSAlertResponseModel model = new SOSAlertResponseModel();
        Gson gson = this.gson;
        FieldIdReader nameReader = this.nameReader;
        in.beginObject();
        while (in.hasNext()) {
            int readName = nameReader.nextFieldId(in);
            if (in.peek() != JsonToken.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            // One test covers both skip cases: requireExpose(gson) returning true, or any id other
            // than 570. Either way the value is consumed, so the loop stays aligned.
            if (TypeAdapterResolver.requireExpose(gson) || readName != 570) {
                in.skipValue();
            } else if (hasValue) {
                // The map adapter's result is cast to a raw Map. A JSON null instead sets sosMap
                // to null, and a repeated member overwrites the earlier map.
                model.sosMap = (Map) gson.getAdapter(new MapStringBooleanTypeToken()).read(in);
            } else {
                model.sosMap = null;
                in.nextNull();
            }
        }
        in.endObject();
        return model;
    }
}
