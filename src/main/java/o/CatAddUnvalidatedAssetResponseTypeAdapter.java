package o;

import com.cat.corelink.model.cat.CatAddUnvalidatedAssetResponse;
import com.cat.corelink.model.cat.CatUnvalidatedEquipmentResponse;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Adapter for CatAddUnvalidatedAssetResponse, which has two fields: emailSentInfo as a string and
 * unvalidatedEquipment as a nested CatUnvalidatedEquipmentResponse.
 */
public final class CatAddUnvalidatedAssetResponseTypeAdapter extends TypeAdapterBase implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter fieldWriter;

    public CatAddUnvalidatedAssetResponseTypeAdapter(Gson gson, FieldNameReader nameReader, FieldNameWriter fieldWriter) {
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
        CatAddUnvalidatedAssetResponse model = (CatAddUnvalidatedAssetResponse) value;
        Gson gson = this.gson;
        FieldNameWriter fieldWriter = this.fieldWriter;
        out.beginObject();
        // The write indices 464 and 324 do not match the read indices 184 and 586, so changing a
        // name on one side does not change it on the other.
        if ((Object) model != model.emailSentInfo && !gson.setEventsFilter.getApp) {
            fieldWriter.writeFieldName(out, 464);
            RuntimeAdapters.forClass(gson, String.class, model.emailSentInfo).write(out, model.emailSentInfo);
        }
        // A null unvalidatedEquipment is not skipped; it is passed to the nested adapter as is.
        if (model != model.unvalidatedEquipment && !gson.setEventsFilter.getApp) {
            fieldWriter.writeFieldName(out, 324);
            RuntimeAdapters.forClass(gson, CatUnvalidatedEquipmentResponse.class, model.unvalidatedEquipment).write(out, model.unvalidatedEquipment);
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
        CatAddUnvalidatedAssetResponse model = new CatAddUnvalidatedAssetResponse();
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
            // While the filter is set, every value is discarded and the model keeps its
            // constructor values.
            if (gson.setEventsFilter.getApp) {
                in.skipValue();
            } else if (readName != 184) {
                if (readName != 586) {
                    in.skipValue();
                } else if (hasValue) {
                    model.unvalidatedEquipment = (CatUnvalidatedEquipmentResponse) gson.getAdapter(CatUnvalidatedEquipmentResponse.class).read(in);
                } else {
                    model.unvalidatedEquipment = null;
                    in.nextNull();
                }
            } else if (hasValue) {
                model.emailSentInfo = (String) gson.getAdapter(String.class).read(in);
            } else {
                model.emailSentInfo = null;
                in.nextNull();
            }
        }
        in.endObject();
        return model;
    }
}
