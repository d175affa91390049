/*
 * Converts one PL161DealerCustomerModel, a dcn and a name, to and from JSON keyed by numeric field
 * ids. write names its fields through idWriter as 406 and 271, while read maps id 61 to dcn and
 * 769 to name and skips every other value. For example, input whose two keys map to 61 with "123"
 * and 769 with null gives dcn "123" and name null. Gson's requireExpose flag, checked for each
 * field, turns off both writing and assignment.
 */
package o;

import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class PL161DealerCustomerModelAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldIdReader fieldNameReader;
    private FieldNameWriter idWriter;

    public PL161DealerCustomerModelAdapter(Gson gson, FieldIdReader fieldNameReader, FieldNameWriter idWriter) {
        this.gson = gson;
        this.fieldNameReader = fieldNameReader;
        this.idWriter = idWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null model is written as JSON null rather than an empty object.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        PL161GetDCNsTask.PL161DealerCustomerModel pL161DealerCustomerModel = (PL161GetDCNsTask.PL161DealerCustomerModel) obj;
        Gson gson2 = gson;
        FieldNameWriter idWriter = this.idWriter;
        jsonWriter.beginObject();
        // dcn and name are emitted only while requireExpose is false, under ids 406 and
        // 271.
        if (!(obj == pL161DealerCustomerModel.dcn || TypeAdapterResolver.requireExpose(gson2))) {
            idWriter.writeName(jsonWriter, 406);
            String str = pL161DealerCustomerModel.dcn;
            // The String adapter is resolved through TypeAdapterResolver with the value itself, so
            // a null dcn is written by that adapter.
            TypeAdapterResolver.resolve(gson2, String.class, str).write(jsonWriter, str);
        }
        if (!(obj == pL161DealerCustomerModel.name || TypeAdapterResolver.requireExpose(gson2))) {
            idWriter.writeName(jsonWriter, 271);
            String str2 = pL161DealerCustomerModel.name;
            TypeAdapterResolver.resolve(gson2, String.class, str2).write(jsonWriter, str2);
        }
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Fields not matched by any id keep their constructor values.
        PL161GetDCNsTask.PL161DealerCustomerModel pL161DealerCustomerModel = new PL161GetDCNsTask.PL161DealerCustomerModel();
        Gson gson2 = gson;
        FieldIdReader fieldNameReader = this.fieldNameReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = fieldNameReader.nextFieldId(jsonReader);
            // Taken before dispatch so a JSON null is consumed with nextNull and stored as null.
            boolean z = jsonReader.peek() != JsonToken.NULL;
            // When requireExpose is set every value is skipped and no field is assigned.
            if (TypeAdapterResolver.requireExpose(gson2)) {
                jsonReader.skipValue();
            } else if (fieldId != 61) {
                if (fieldId != 769) {
                    // Skipping unknown ids keeps the reader on the next key, so the hasNext loop
                    // stays in step.
                    jsonReader.skipValue();
                } else if (z) {
                    pL161DealerCustomerModel.name = gson2.getAdapter(String.class).read(jsonReader);
                } else {
                    pL161DealerCustomerModel.name = null;
                    jsonReader.nextNull();
                }
            } else if (z) {
                pL161DealerCustomerModel.dcn = gson2.getAdapter(String.class).read(jsonReader);
            } else {
                pL161DealerCustomerModel.dcn = null;
                // nextNull is required here because the null token has not been consumed by any
                // adapter.
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
        return pL161DealerCustomerModel;
    }
}
