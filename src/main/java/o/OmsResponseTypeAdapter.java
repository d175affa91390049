package o;

import com.cat.corelink.http.task.catapi.GetOmsTask;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * Converts GetOmsTask.OmsResponse to and from a JSON object holding its body and connected fields,
 * with field names handled by index through fieldNameWriter and fieldNameSelector.
 */
public final class OmsResponseTypeAdapter extends BaseTypeAdapter implements GeneratedAdapter {

    public OmsResponseTypeAdapter(Gson gson, NameSelector fieldNameSelector, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldNameSelector = fieldNameSelector;
        this.fieldNameWriter = fieldNameWriter;
    }

    private Gson gson;
    private NameSelector fieldNameSelector;
    private FieldNameWriter fieldNameWriter;

    @Override
    public final void write(JsonStreamWriter out, Object obj) throws IOException {
        // A null response is written as JSON null, not as an empty object.
        if (obj == null) {
            out.nullValue();
            return;
        }
        GetOmsTask.OmsResponse omsresponse = (GetOmsTask.OmsResponse) obj;
        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.fieldNameWriter;
        // While gson.setEventsFilter.getApp is true, both fields are left out and an empty object
        // is written.
        out.beginObject();
        // An object never equals one of its own fields, so each field is always written, null or not.
        if ((Object) omsresponse != omsresponse.body && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeName(out, 0xaa);
            Class<GetOmsTask.OmsResponse.Body> cls = GetOmsTask.OmsResponse.Body.class;
            GetOmsTask.OmsResponse.Body body = omsresponse.body;
            AdapterResolver.resolveAdapter(gson, cls, body).write(out, body);
        }
        if ((Object) omsresponse != omsresponse.connected && !gson.setEventsFilter.getApp) {
            fieldNameWriter.writeName(out, 0x125);
            Class<String> cls1 = String.class;
            String s = omsresponse.connected;
            AdapterResolver.resolveAdapter(gson, cls1, s).write(out, s);
        }
        out.endObject();
    }

    @Override
    public final Object read(JsonStreamReader in) throws IOException {
        // A JSON null gives a null response, and the token is consumed so the reader stays aligned
        // for the caller.
        if (in.peek() == JsonStreamToken.NULL) {
            in.skipValue();
            return null;
        }
        GetOmsTask.OmsResponse omsresponse = new GetOmsTask.OmsResponse();
        Gson gson = this.gson;
        NameSelector fieldNameSelector = this.fieldNameSelector;
        in.beginObject();
        do
        {
            if (!in.hasNext()) {
                break;
            }
            int i = fieldNameSelector.nextFieldIndex(in);
            boolean flag;
            if (in.peek() != JsonStreamToken.NULL) {
                flag = true;
            } else {
                flag = false;
            }
            // While getApp is true, every value is skipped and the result keeps its default
            // fields.
            if (!gson.setEventsFilter.getApp) {
                if (i == 0x142) {
                    if (flag) {
                        omsresponse.connected = (String)gson.getAdapter(String.class).read(in);
                    } else {
                        // An explicit null clears the field, and nextNull consumes the token
                        // before the next name is read.
                        omsresponse.connected = null;
                        in.nextNull();
                    }
                } else
                if (i == 0x2dd) {
                    if (flag) {
                        omsresponse.body = (GetOmsTask.OmsResponse.Body)gson.getAdapter(GetOmsTask.OmsResponse.Body.class).read(in);
                    } else {
                        omsresponse.body = null;
                        in.nextNull();
                    }
                } else
                {
                    // Unknown names are skipped along with their value; a repeated known name
                    // overwrites the earlier value.
                    in.skipValue();
                }
            } else
            {
                in.skipValue();
            }
        } while (true);
        in.endObject();
        return omsresponse;
    }
}
