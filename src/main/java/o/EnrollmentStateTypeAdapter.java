/*
 * Converts a PMAssetEnrollmentStateResponse to and from JSON with Gson's streaming API, handling
 * only its body field. write emits an object whose one possible entry is named by numeric index
 * through fieldWriter and written by the adapter that TypeAdapterResolver.resolve returns. read
 * builds a fresh response, asks fieldIndexReader for each field's numeric id and hands the body
 * value to Gson's adapter for PMAssetEnrollmentBody. Both directions consult
 * TypeAdapterResolver.requireExpose(gson), so while it is set an empty object is written and every
 * incoming field is dropped.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class EnrollmentStateTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    /**
     * Turns each incoming JSON name into a numeric id; read treats id 733 as body.
     */
    private FieldIdReader fieldIndexReader;
    /**
     * Writes a field name chosen by numeric index, as 170 for body.
     */
    private FieldNameWriter fieldWriter;

    public EnrollmentStateTypeAdapter(Gson gson, FieldIdReader fieldIndexReader, FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null response is written as JSON null, not as an empty object.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        PMAssetEnrollmentStateResponse pMAssetEnrollmentStateResponse = (PMAssetEnrollmentStateResponse) obj;
        Gson gson = this.gson;
        FieldNameWriter fieldWriter = this.fieldWriter;
        writer.beginObject();
        // The body entry, with name index 170, is skipped whenever TypeAdapterResolver.requireExpose(gson) is
        // set.
        if (!((Object) pMAssetEnrollmentStateResponse == pMAssetEnrollmentStateResponse.body || TypeAdapterResolver.requireExpose(gson))) {
            fieldWriter.writeName(writer, 170);
            // TypeAdapterResolver.resolve receives both the declared class and the body value
            // itself, and the adapter it returns writes that value.
            Class<PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody> cls = PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody.class;
            PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody pMAssetEnrollmentBody = pMAssetEnrollmentStateResponse.body;
            TypeAdapterResolver.resolve(gson, cls, pMAssetEnrollmentBody).write(writer, pMAssetEnrollmentBody);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        boolean hasValue;
        // A JSON null gives a null response; skipValue consumes the token so the reader moves past
        // it.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PMAssetEnrollmentStateResponse pMAssetEnrollmentStateResponse = new PMAssetEnrollmentStateResponse();
        Gson gson = this.gson;
        FieldIdReader fieldIndexReader = this.fieldIndexReader;
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldIndexReader.nextFieldId(reader);
            // The NULL check runs before any branch consumes the value, so an explicit null can
            // later be consumed with nextNull.
            if (reader.peek() != JsonToken.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            // Unknown fields are skipped, and so is every field while TypeAdapterResolver.requireExpose(gson)
            // is set.
            if (TypeAdapterResolver.requireExpose(gson) || fieldIndex != 733) {
                reader.skipValue();
            } else if (hasValue) {
                pMAssetEnrollmentStateResponse.body = gson.getAdapter(PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody.class).read(reader);
            } else {
                // An explicit JSON null clears body, and nextNull consumes the token to keep the
                // reader in step.
                pMAssetEnrollmentStateResponse.body = null;
                reader.nextNull();
            }
        }
        reader.endObject();
        return pMAssetEnrollmentStateResponse;
    }
}
