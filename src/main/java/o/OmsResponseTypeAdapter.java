/*
 * Converts GetOmsTask.OmsResponse to and from a JSON object holding its body and connected fields,
 * with member names read and written as integer ids through FieldIdReader and FieldNameWriter.
 * Writing hands each value to the adapter that TypeAdapterResolver.resolve picks for its declared
 * class and runtime value. Reading hands each value to the adapter that gson.getAdapter returns
 * for the field's class. Both directions check TypeAdapterResolver.requireExpose against the same
 * Gson instance.
 */
package o;

import com.cat.corelink.http.task.catapi.GetOmsTask;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import common.FieldIdReader;

import java.io.IOException;

public final class OmsResponseTypeAdapter extends TypeAdapter implements GeneratedAdapter {

    /**
     * The Gson instance is both the source of nested adapters and the argument to every
     * requireExpose check.
     */
    public OmsResponseTypeAdapter(Gson gson, FieldIdReader fieldNameSelector, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldNameSelector = fieldNameSelector;
        this.fieldNameWriter = fieldNameWriter;
    }

    private Gson gson;
    private FieldIdReader fieldNameSelector;
    private FieldNameWriter fieldNameWriter;

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        // A null response becomes a JSON null, matching read, which returns null for a JSON null.
        if (obj == null) {
            out.nullValue();
            return;
        }
        GetOmsTask.OmsResponse omsresponse = (GetOmsTask.OmsResponse) obj;
        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        // While TypeAdapterResolver.requireExpose(gson) is true, both fields are left out and an empty object
        // is written.
        out.beginObject();
        // An object never equals one of its own fields, so each field is always written, null or not.
        if ((Object) omsresponse != omsresponse.body && !TypeAdapterResolver.requireExpose(gson)) {
            // The member name is written from an id, and the value then goes to the adapter chosen
            // for the Body class and the actual body.
            fieldNameWriter.writeName(out, 0xaa);
            Class<GetOmsTask.OmsResponse.Body> cls = GetOmsTask.OmsResponse.Body.class;
            GetOmsTask.OmsResponse.Body body = omsresponse.body;
            TypeAdapterResolver.resolve(gson, cls, body).write(out, body);
        }
        if ((Object) omsresponse != omsresponse.connected && !TypeAdapterResolver.requireExpose(gson)) {
            fieldNameWriter.writeName(out, 0x125);
            Class<String> cls1 = String.class;
            String s = omsresponse.connected;
            TypeAdapterResolver.resolve(gson, cls1, s).write(out, s);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is consumed so the reader moves past it, and no response object is built.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Any field whose member is absent from the input keeps the value the no-argument
        // constructor gave it.
        GetOmsTask.OmsResponse omsresponse = new GetOmsTask.OmsResponse();
        Gson gson = this.gson;
        FieldIdReader fieldNameSelector = this.fieldNameSelector;
        in.beginObject();
        do
        {
            if (!in.hasNext()) {
                break;
            }
            // nextFieldId consumes the member name and returns its id; only 0x142 and 0x2dd are
            // mapped to fields.
            int i = fieldNameSelector.nextFieldId(in);
            boolean flag;
            // A null value is detected here so it can be consumed with nextNull and stored as an
            // explicit null, replacing any default.
            if (in.peek() != JsonToken.NULL) {
                flag = true;
            } else {
                flag = false;
            }
            // While requireExpose is true, every value is skipped and the result keeps its default
            // fields.
            if (!TypeAdapterResolver.requireExpose(gson)) {
                if (i == 0x142) {
                    if (flag) {
                        omsresponse.connected = gson.getAdapter(String.class).read(in);
                    } else {
                        omsresponse.connected = null;
                        in.nextNull();
                    }
                } else
                if (i == 0x2dd) {
                    if (flag) {
                        omsresponse.body = gson.getAdapter(GetOmsTask.OmsResponse.Body.class).read(in);
                    } else {
                        omsresponse.body = null;
                        in.nextNull();
                    }
                } else
                {
                    // Skipping an unmapped member's value leaves the reader at the next name, so
                    // the loop can continue.
                    in.skipValue();
                }
            } else
            {
                in.skipValue();
            }
        } while (true);
        // The loop stops once hasNext is false, so the closing brace is still unread and must be
        // consumed here.
        in.endObject();
        return omsresponse;
    }
}
