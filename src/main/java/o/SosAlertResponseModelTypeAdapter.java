package o;

import com.cat.corelink.model.cat.sos.SOSAlertResponseModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

/**
 * Adapter for SOSAlertResponseModel, whose only serialized field is sosMap.
 */
public final class SosAlertResponseModelTypeAdapter extends TypeAdapterBase implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter fieldWriter;

    public SosAlertResponseModelTypeAdapter(Gson gson, FieldNameReader nameReader, FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(StreamJsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        SOSAlertResponseModel model = (SOSAlertResponseModel) value;
        Gson gson = this.gson;
        FieldNameWriter fieldWriter = this.fieldWriter;
        out.beginObject();
        // sosMap is written under index 9 but read back only from index 570. A new
        // StringBooleanMapTypeToken is built on every call to look up the map adapter.
        if (model != model.sosMap && !gson.setEventsFilter.getApp) {
            fieldWriter.writeFieldName(out, 9);
            RuntimeAdapters.forToken(gson, new StringBooleanMapTypeToken(), model.sosMap).write(out, model.sosMap);
        }
        out.endObject();
    }

    @Override
    public final Object read(StreamJsonReader in) throws IOException {
        boolean hasValue;
        if (in.peek() == StreamJsonToken.NULL) {
            in.skipValue();
            return null;
        }
        SOSAlertResponseModel model = new SOSAlertResponseModel();
        Gson gson = this.gson;
        FieldNameReader nameReader = this.nameReader;
        in.beginObject();
        while (in.hasNext()) {
            int readName = nameReader.readFieldIndex(in);
            if (in.peek() != StreamJsonToken.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            // The value is skipped for any name other than index 570, and for every name while the
            // filter is set.
            if (gson.setEventsFilter.getApp || readName != 570) {
                in.skipValue();
            } else if (hasValue) {
                model.sosMap = (Map) gson.getAdapter(new StringBooleanMapTypeToken()).read(in);
            } else {
                // A JSON null clears sosMap explicitly rather than leaving its earlier value.
                model.sosMap = null;
                in.nextNull();
            }
        }
        in.endObject();
        return model;
    }
}
