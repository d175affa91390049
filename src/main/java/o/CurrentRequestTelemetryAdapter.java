/*
 * Serialises CurrentRequestTelemetry by handing the stream to the object itself. write calls its
 * restart method with gson and the name writer, while read builds an empty instance and lets its
 * ABBI method fill it from the reader using the name reader. Nulls are handled here in both
 * directions before any delegation.
 */
package o;

import com.google.gson.Gson;
import com.microsoft.identity.common.internal.eststelemetry.CurrentRequestTelemetry;

import java.io.IOException;

public final class CurrentRequestTelemetryAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    
    private FieldNameWriter writer;
    private FieldNameReader selectable;
    private Gson gson;

    public CurrentRequestTelemetryAdapter(Gson gson, FieldNameReader selectable, FieldNameWriter writer) {
        this.gson = gson;
        this.selectable = selectable;
        this.writer = writer;
    }


    @Override
    public final void write(JsonStreamWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((CurrentRequestTelemetry) value).restart(gson, out, writer);
    }

    @Override
    public final Object read(JsonStreamReader reader) throws IOException {
        if (reader.peek() == JsonStreamToken.NULL) {
            reader.skipValue();
            return null;
        }
        // The instance is created first because ABBI fills it in place and this same object is
        // returned.
        CurrentRequestTelemetry target = new CurrentRequestTelemetry();
        target.ABBI(gson, reader, selectable);

        return target;
    }
}
