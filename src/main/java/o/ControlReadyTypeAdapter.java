/*
 * Hands conversion to SelfSerializingModel, which reads and writes itself. The adapter handles
 * only JSON null and passes gson, the stream and the name reader or writer to the model.
 */
package o;

import com.google.gson.Gson;

import java.io.IOException;

public final class ControlReadyTypeAdapter extends TypeAdapterBase implements GeneratedTypeAdapter {
    private Gson gson;
    private FieldNameReader nameReader;
    private FieldNameWriter fieldWriter;

    public ControlReadyTypeAdapter(Gson gson, FieldNameReader nameReader, FieldNameWriter fieldWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(StreamJsonWriter out, Object value) throws IOException {
        // Non-null values must be SelfSerializingModel; writeTo receives fieldWriter to emit
        // member names.
        if (value == null) {
            out.nullValue();
        } else {
            ((SelfSerializingModel) value).writeTo(this.gson, out, this.fieldWriter);
        }
    }

    @Override
    public final Object read(StreamJsonReader in) throws IOException {
        if (in.peek() == StreamJsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // A new model fills itself from the stream through readFrom.
        SelfSerializingModel model = new SelfSerializingModel();
        model.readFrom(this.gson, in, this.nameReader);
        return model;
    }
}
