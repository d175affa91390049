/*
 * Converts CatAddUnvalidatedAssetResponse to and from JSON with Gson's streaming API. It handles
 * two members: the emailSentInfo string and the nested unvalidatedEquipment object, whose
 * conversion goes to whatever adapter gson supplies for CatUnvalidatedEquipmentResponse. Names go
 * out through fieldWriter as numeric ids, and come in through nameReader as numeric ids.
 */
package o;

import com.cat.corelink.model.cat.CatAddUnvalidatedAssetResponse;
import com.cat.corelink.model.cat.CatUnvalidatedEquipmentResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class CatAddUnvalidatedAssetResponseTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldIdReader nameReader;
    private FieldNameWriter fieldWriter;

    public CatAddUnvalidatedAssetResponseTypeAdapter(Gson gson, FieldIdReader nameReader, FieldNameWriter fieldWriter) {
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
        CatAddUnvalidatedAssetResponse model = (CatAddUnvalidatedAssetResponse) value;
        Gson gson = this.gson;
        FieldNameWriter fieldWriter = this.fieldWriter;
        out.beginObject();
        // The identity test compares the model with its own field, so it passes even when the
        // field is null and the null still reaches the resolved adapter; only requireExpose(gson)
        // keeps a member out of the output.
        if ((Object) model != model.emailSentInfo && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 464);
            TypeAdapterResolver.resolve(gson, String.class, model.emailSentInfo).write(out, model.emailSentInfo);
        }
        if ((Object) model != model.unvalidatedEquipment && !TypeAdapterResolver.requireExpose(gson)) {
            fieldWriter.writeName(out, 324);
            TypeAdapterResolver.resolve(gson, CatUnvalidatedEquipmentResponse.class, model.unvalidatedEquipment).write(out, model.unvalidatedEquipment);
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
        CatAddUnvalidatedAssetResponse model = new CatAddUnvalidatedAssetResponse();
        Gson gson = this.gson;
        FieldIdReader nameReader = this.nameReader;
        in.beginObject();
        while (in.hasNext()) {
            // The ids tested below (184 and 586) are nameReader's numbering, separate from the 464
            // and 324 passed to writeName, so an id cannot be copied from one direction to the
            // other.
            int readName = nameReader.nextFieldId(in);
            // A JSON null is detected before dispatch, so it clears the field with nextNull
            // instead of passing through the member's adapter.
            if (in.peek() != JsonToken.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            // While requireExpose(gson) is true, every member is skipped and the model keeps its
            // constructor values. Unknown ids are skipped too, and a repeated member overwrites
            // the earlier value.
            if (TypeAdapterResolver.requireExpose(gson)) {
                in.skipValue();
            } else if (readName != 184) {
                if (readName != 586) {
                    in.skipValue();
                } else if (hasValue) {
                    model.unvalidatedEquipment = gson.getAdapter(CatUnvalidatedEquipmentResponse.class).read(in);
                } else {
                    model.unvalidatedEquipment = null;
                    in.nextNull();
                }
            } else if (hasValue) {
                model.emailSentInfo = gson.getAdapter(String.class).read(in);
            } else {
                model.emailSentInfo = null;
                in.nextNull();
            }
        }
        in.endObject();
        return model;
    }
}
