/*
 * Converts PL161DCNsModel, a name plus a list of dealer customers, to and from JSON keyed by
 * numeric field ids. write names its fields through idWriter with ids 711 and 271 and serializes
 * the list through the adapter Gson resolves for PL161DealerCustomerListTypeToken. read maps each
 * key to an id with fieldNameReader, sending 288 to dealer_customers and 769 to name, and skips
 * any other value. Gson's requireExpose flag, checked for every field, decides whether anything is
 * written or assigned.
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
import java.util.List;

public final class PL161DCNsModelAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private FieldIdReader fieldNameReader;
    private FieldNameWriter idWriter;

    public PL161DCNsModelAdapter(Gson gson, FieldIdReader fieldNameReader, FieldNameWriter idWriter) {
        this.gson = gson;
        this.fieldNameReader = fieldNameReader;
        this.idWriter = idWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null model becomes JSON null, so readers of this output must accept a bare null.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        PL161GetDCNsTask.PL161DCNsModel pL161DCNsModel = (PL161GetDCNsTask.PL161DCNsModel) obj;
        Gson gson2 = gson;
        FieldNameWriter idWriter = this.idWriter;
        jsonWriter.beginObject();
        // Both fields are written only while requireExpose is false; otherwise the object
        // is written empty.
        if (!(obj == pL161DCNsModel.dealer_customers || TypeAdapterResolver.requireExpose(gson2))) {
            idWriter.writeName(jsonWriter, 711);
            List<PL161GetDCNsTask.PL161DealerCustomerModel> list = pL161DCNsModel.dealer_customers;
            // The whole list goes through the adapter for the list type token, so each element is
            // serialized by whatever Gson uses for PL161DealerCustomerModel.
            TypeAdapterResolver.resolve(gson2, new PL161DealerCustomerListTypeToken(), list).write(jsonWriter, list);
        }
        if (!(obj == pL161DCNsModel.name || TypeAdapterResolver.requireExpose(gson2))) {
            idWriter.writeName(jsonWriter, 271);
            String str = pL161DCNsModel.name;
            TypeAdapterResolver.resolve(gson2, String.class, str).write(jsonWriter, str);
        }
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // Consuming the null keeps the reader positioned for the enclosing structure.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Fields whose ids never appear in the input keep whatever value this constructor gives
        // them.
        PL161GetDCNsTask.PL161DCNsModel pL161DCNsModel = new PL161GetDCNsTask.PL161DCNsModel();
        Gson gson2 = gson;
        FieldIdReader fieldNameReader = this.fieldNameReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldId = fieldNameReader.nextFieldId(jsonReader);
            // Recorded before dispatch so a JSON null is consumed with nextNull and stored as null
            // instead of going through an adapter.
            boolean z = jsonReader.peek() != JsonToken.NULL;
            // With requireExpose set every value is skipped, so no field is assigned
            // here.
            if (TypeAdapterResolver.requireExpose(gson2)) {
                jsonReader.skipValue();
            } else if (fieldId != 288) {
                if (fieldId != 769) {
                    // Unknown ids are skipped, so extra keys in the input do not stop parsing and
                    // the loop lands on the next key.
                    jsonReader.skipValue();
                } else if (z) {
                    pL161DCNsModel.name = gson2.getAdapter(String.class).read(jsonReader);
                } else {
                    pL161DCNsModel.name = null;
                    jsonReader.nextNull();
                }
            } else if (z) {
                // The array is decoded through Gson's adapter for the list token; the unchecked
                // cast to List matches the field's declared type.
                pL161DCNsModel.dealer_customers = (List) gson2.getAdapter(new PL161DealerCustomerListTypeToken()).read(jsonReader);
            } else {
                pL161DCNsModel.dealer_customers = null;
                jsonReader.nextNull();
            }
        }
        jsonReader.endObject();
        return pL161DCNsModel;
    }
}
